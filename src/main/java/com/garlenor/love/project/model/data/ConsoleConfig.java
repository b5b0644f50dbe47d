/*
 * Fixes the defaults for face capture and liveness in private fields that have getters and no
 * setters, so each value stays as initialised for the object's whole life. To change a limit, edit
 * its initialiser here.
 */
package com.garlenor.love.project.model.data;

import com.baidu.idl.face.platform.LivenessTypeEnum;

import java.util.Arrays;
import java.util.List;

/**
 * The face check's settings, as the face console sets up a plan: the plan and the quality asked of
 * the online check, the capture limits of the camera step (blur, light, occlusion 0-1, head
 * angles in degrees), the liveness check (0 colour, 1 action, 2 silent) and the lowest score that
 * passes.
 */
public class ConsoleConfig {
    private String planId = "YOUR_FACE_PLAN_ID";
    private String onlineImageQuality = "NORMAL";
    private String onlineLivenessQuality = "NORMAL";
    /**
     * A double at 80, while liveScore is a float at 0.8: the two pass limits are on different
     * scales, so a value from one must not be copied into the other.
     */
    private double riskScore = 80;
    private float blur = 0.8f;
    /**
     * Lower light bound, paired with maxIllumination as the upper one; with 40 and 220, a frame at
     * 30 or 230 falls outside, so keep this below the maximum.
     */
    private float illumination = 40f;
    private float maxIllumination = 220f;
    private float leftEyeOcclu = 0.8f;
    private float rightEyeOcclu = 0.8f;
    private float noseOcclu = 0.8f;
    private float mouthOcclu = 0.8f;
    private float leftCheekOcclu = 0.8f;
    private float rightCheekOcclu = 0.8f;
    /**
     * Looser than the 0.8 used for the other parts of the face, so a partly covered chin is
     * tolerated less.
     */
    private float chinOcclu = 0.6f;
    private int pitch = 20;
    private int yaw = 18;
    private int roll = 20;
    /**
     * Value 1 selects the action check, which is the only case where actions and faceActionNum
     * come into play.
     */
    private int faceLiveType = 1;
    /**
     * Arrays.asList gives a fixed-size list, so add or remove on it throws
     * UnsupportedOperationException.
     */
    private List<LivenessTypeEnum> actions = Arrays.asList(LivenessTypeEnum.Eye, LivenessTypeEnum.Mouth);
    /**
     * Equals the two entries in actions; change both together when editing the list.
     */
    private int faceActionNum = 2;
    private float liveScore = 0.8f;

    public String getPlanId() {
        return planId;
    }

    public String getOnlineImageQuality() {
        return onlineImageQuality;
    }

    public String getOnlineLivenessQuality() {
        return onlineLivenessQuality;
    }

    public double getRiskScore() {
        return riskScore;
    }

    public float getBlur() {
        return blur;
    }

    public float getIllumination() {
        return illumination;
    }

    public float getMaxIllumination() {
        return maxIllumination;
    }

    public float getLeftEyeOcclu() {
        return leftEyeOcclu;
    }

    public float getRightEyeOcclu() {
        return rightEyeOcclu;
    }

    public float getNoseOcclu() {
        return noseOcclu;
    }

    public float getMouthOcclu() {
        return mouthOcclu;
    }

    public float getLeftCheekOcclu() {
        return leftCheekOcclu;
    }

    public float getRightCheekOcclu() {
        return rightCheekOcclu;
    }

    public float getChinOcclu() {
        return chinOcclu;
    }

    public int getPitch() {
        return pitch;
    }

    public int getYaw() {
        return yaw;
    }

    public int getRoll() {
        return roll;
    }

    public int getFaceLiveType() {
        return faceLiveType;
    }

    public List<LivenessTypeEnum> getActions() {
        // Returns the field itself, so a set on the result changes the list every later caller
        // sees.
        return actions;
    }

    public int getFaceActionNum() {
        return faceActionNum;
    }

    public float getLiveScore() {
        return liveScore;
    }
}
