/*
 * Holds four immutable doubles: a default value, a stand value and a min/max range. It has
 * value-based equals, hashCode and toString. Every constructor ends in the four-argument one. The
 * masked constructor swaps chosen arguments for fixed fallbacks, and the no-argument constructor
 * calls it with every bit set.
 */
package app.model.bean;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ModelAttributeData {
    public final double defaultValue;
    public final double minRange;
    public final double maxRange;
    public final double stand;

    public ModelAttributeData() {
        // Mask 15 sets all four bits, so this yields defaultValue 0, stand 0, minRange 0 and
        // maxRange 1.
        this(0.0d, 0.0d, 0.0d, 0.0d, 15, (DefaultConstructorMarker) null);
    }

    // mask 中对应位被置位时，该参数使用默认值
    public ModelAttributeData(double defaultValue, double stand, double minRange, double maxRange, int mask, DefaultConstructorMarker marker) {
        // Bits follow parameter order: 1 is defaultValue, 2 stand, 4 minRange, 8 maxRange, and a
        // cleared bit keeps the passed value. Example: mask 8 with (3, 2, 1, 9) gives (3, 2, 1,
        // 1.0), because a masked maxRange falls back to 1 while the other three fall back to 0.
        this((mask & 1) != 0 ? 0.0d : defaultValue, (mask & 2) != 0 ? 0.0d : stand, (mask & 4) != 0 ? 0.0d : minRange, (mask & 8) != 0 ? 1.0d : maxRange);
    }

    /**
     * The argument order is defaultValue, stand, minRange, maxRange, which differs from the order
     * the fields are declared in; callers must follow the parameter order.
     */
    public ModelAttributeData(double defaultValue, double stand, double minRange, double maxRange) {
        this.defaultValue = defaultValue;
        this.stand = stand;
        this.minRange = minRange;
        this.maxRange = maxRange;
    }

    public final double getDefaultValue() {
        return this.defaultValue;
    }

    public final double getMaxRange() {
        return this.maxRange;
    }

    public final double getStand() {
        return this.stand;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ModelAttributeData)) {
            return false;
        }
        ModelAttributeData modelAttributeData = (ModelAttributeData) obj;
        // Fields are compared as boxed Double values, so Double.equals rules apply: NaN equals
        // NaN, while 0.0 and -0.0 are unequal.
        if (!Intrinsics.areEqual(Double.valueOf(this.defaultValue), Double.valueOf(modelAttributeData.defaultValue))) {
            return false;
        }
        if (!Intrinsics.areEqual(Double.valueOf(this.stand), Double.valueOf(modelAttributeData.stand))) {
            return false;
        }
        if (!Intrinsics.areEqual(Double.valueOf(this.minRange), Double.valueOf(modelAttributeData.minRange))) {
            return false;
        }
        if (Intrinsics.areEqual(Double.valueOf(this.maxRange), Double.valueOf(modelAttributeData.maxRange))) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        // Double.hashCode hashes the same bits that Double.equals compares, which keeps hashCode
        // consistent with equals.
        return (((((Double.hashCode(this.defaultValue) * 31) + Double.hashCode(this.stand)) * 31) + Double.hashCode(this.minRange)) * 31) + Double.hashCode(this.maxRange);
    }

    public String toString() {
        return "ModelAttributeData(default=" + this.defaultValue + ", stand=" + this.stand + ", minRange=" + this.minRange + ", maxRange=" + this.maxRange + ')';
    }
}
