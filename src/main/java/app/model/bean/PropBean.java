/*
 * Mutable holder of an icon id, a path and a description id, with equality, hashing and toString
 * over all three public fields.
 */
package app.model.bean;

import kotlin.jvm.internal.Intrinsics;

public final class PropBean {
    public int iconId;
    public String path;
    public int descId;

    public final int getIconId() {
        return this.iconId;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PropBean)) {
            return false;
        }
        PropBean propBean = (PropBean) obj;
        if (this.iconId != propBean.iconId) {
            return false;
        }
        if (!Intrinsics.areEqual(this.path, propBean.path)) {
            return false;
        }
        if (this.descId == propBean.descId) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        int i = this.iconId * 31;
        String str = this.path;
        // A null path counts as 0; for example, iconId 2, path null and descId 5 give (2*31*31)+5
        // = 1927.
        return ((i + (str == null ? 0 : str.hashCode())) * 31) + this.descId;
    }

    public String toString() {
        return "PropBean(iconId=" + this.iconId + ", path=" + this.path + ", descId=" + this.descId + ')';
    }
}
