/*
 * Stand-in for the Baidu face SDK (com.baidu.idl.facelive, a vendor file that no registry
 * serves): only the members that this app calls. The capture limits of the camera step (blur,
 * light, occlusion, head angles) and the kind of liveness check with its settings.
 */
package com.baidu.idl.facelive.api.entity;

import java.util.EnumMap;
import java.util.Map;

public class FaceLiveConfig {
    public boolean showResultView = true;
    public float blurnessValue;
    public float brightnessValue;
    public float brightnessMaxValue;
    public float occlusionLeftEyeValue;
    public float occlusionRightEyeValue;
    public float occlusionNoseValue;
    public float occlusionMouthValue;
    public float occlusionLeftContourValue;
    public float occlusionRightContourValue;
    public float occlusionChinValue;
    public int headPitchValue;
    public int headYawValue;
    public int headRollValue;
    public FaceLivenessType livenessType;
    private final Map<FaceLivenessType, LivenessValueModel> models = new EnumMap<>(FaceLivenessType.class);

    public void setShowResultView(boolean show) { showResultView = show; }
    public void setBlurnessValue(float value) { blurnessValue = value; }
    public void setBrightnessValue(float value) { brightnessValue = value; }
    public void setBrightnessMaxValue(float value) { brightnessMaxValue = value; }
    public void setOcclusionLeftEyeValue(float value) { occlusionLeftEyeValue = value; }
    public void setOcclusionRightEyeValue(float value) { occlusionRightEyeValue = value; }
    public void setOcclusionNoseValue(float value) { occlusionNoseValue = value; }
    public void setOcclusionMouthValue(float value) { occlusionMouthValue = value; }
    public void setOcclusionLeftContourValue(float value) { occlusionLeftContourValue = value; }
    public void setOcclusionRightContourValue(float value) { occlusionRightContourValue = value; }
    public void setOcclusionChinValue(float value) { occlusionChinValue = value; }
    public void setHeadPitchValue(int value) { headPitchValue = value; }
    public void setHeadYawValue(int value) { headYawValue = value; }
    public void setHeadRollValue(int value) { headRollValue = value; }

    /** The settings of this kind of check, made on first use. */
    public LivenessValueModel getLivenessValueModel(FaceLivenessType type) {
        return models.computeIfAbsent(type, t -> new LivenessValueModel());
    }

    public void setFaceLivenessType(FaceLivenessType type, LivenessValueModel model) {
        livenessType = type;
        if (type != null && model != null) {
            models.put(type, model);
        }
    }
}
