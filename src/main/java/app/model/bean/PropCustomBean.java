/*
 * Mutable holder of an icon id, path, type, description id and icon path. Its equals, hashCode and
 * toString all cover these five fields in declaration order.
 */
package app.model.bean;

import kotlin.jvm.internal.Intrinsics;

public final class PropCustomBean {
    public int iconId;
    public String path;
    public int type;
    public int descId;
    public String iconPath;
    public final int getIconId() {
        return this.iconId;
    }


    public final String getIconPath() {
        return this.iconPath;
    }


    public final int getType() {
        return this.type;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PropCustomBean)) {
            return false;
        }
        PropCustomBean propCustomBean = (PropCustomBean) obj;
        if (this.iconId != propCustomBean.iconId) {
            return false;
        }
        // Both string fields go through Intrinsics.areEqual, so null equals null; the int fields
        // use ==.
        if (!Intrinsics.areEqual(this.path, propCustomBean.path)) {
            return false;
        }
        if (this.type != propCustomBean.type) {
            return false;
        }
        if (this.descId != propCustomBean.descId) {
            return false;
        }
        if (Intrinsics.areEqual(this.iconPath, propCustomBean.iconPath)) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        int i = this.iconId * 31;
        String str = this.path;
        int i2 = 0;
        // Builds the 31-multiplier chain iconId, path, type, descId, then adds iconPath's hash, or
        // 0 if it is null; reordering the terms changes every hash.
        int hashCode = ((((((i + (str == null ? 0 : str.hashCode())) * 31) + this.type) * 31) + this.descId) * 31);
        String str2 = this.iconPath;
        if (str2 != null) {
            i2 = str2.hashCode();
        }
        return hashCode + i2;
    }

    public String toString() {
        return "PropCustomBean(iconId=" + this.iconId + ", path=" + this.path + ", type=" + this.type + ", descId=" + this.descId + ", iconPath=" + this.iconPath + ')';
    }
}
