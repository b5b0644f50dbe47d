/*
 * Stand-in for FaceUnity's beauty UI module (com.faceunity.ui), a vendor library that no registry
 * serves: the data behind FaceBeautyControlView, written from its callers. The page's beauty
 * intensities by name (0 to 1), and the switch and reset that the panel offers.
 */
package com.faceunity.ui.infe;

import java.util.Map;

public abstract class AbstractFaceBeautyDataFactory {
    /** The intensities in force, by name, in the order the panel shows them. */
    public abstract Map<String, Float> getParams();

    public abstract void updateParamIntensity(String name, float intensity);

    public abstract void enableFaceBeauty(boolean enable);

    /** Puts every intensity back to its default. */
    public abstract void reset();
}
