package com.oblevel.app.ui.data;

/**
 * The face service's verdict on a liveness-vs-ID check: the similarity of the face to the ID
 * card's photo (0-100), the service's own status, the risk level (1 high, 2 medium, 3 low) and the
 * ID card's photo as base64.
 */
public class LivenessVsIdcardResult {
    private final double score;
    private final int verifyStatus;
    private final int riskLevel;
    private final String idcardImage;

    public LivenessVsIdcardResult(double score, int verifyStatus, int riskLevel, String idcardImage) {
        this.score = score;
        this.verifyStatus = verifyStatus;
        this.riskLevel = riskLevel;
        this.idcardImage = idcardImage;
    }

    public double getScore() {
        return score;
    }

    public int getVerifyStatus() {
        return verifyStatus;
    }

    public int getRiskLevel() {
        return riskLevel;
    }

    public String getIdcardImage() {
        return idcardImage;
    }
}
