/*
 * Mutable holder for an icon id plus two strings, with equals, hashCode and toString built over
 * all three fields. No constructor is declared, so fields start as 0 and null and are assigned
 * directly.
 */
package app.model.bean;

import kotlin.jvm.internal.Intrinsics;

public final class MusicFilterBean {
    public int iconId;
    public String path;
    public String music;


    public final int getIconId() {
        return this.iconId;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MusicFilterBean)) {
            return false;
        }
        MusicFilterBean musicFilterBean = (MusicFilterBean) obj;
        if (this.iconId != musicFilterBean.iconId) {
            return false;
        }
        // Intrinsics.areEqual treats two nulls as equal, so null strings compare without throwing.
        if (!Intrinsics.areEqual(this.path, musicFilterBean.path)) {
            return false;
        }
        if (Intrinsics.areEqual(this.music, musicFilterBean.music)) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        int i = this.iconId * 31;
        String str = this.path;
        int i2 = 0;
        // Null strings contribute 0; for example, iconId 1 with both strings null hashes to
        // 1*31*31 = 961.
        int hashCode = (i + (str != null ? str.hashCode() : 0)) * 31;
        String str2 = this.music;
        if (str2 != null) {
            i2 = str2.hashCode();
        }
        return hashCode + i2;
    }

    public String toString() {
        return "MusicFilterBean(iconId=" + this.iconId + ", path=" + this.path + ", music=" + this.music + ')';
    }
}
