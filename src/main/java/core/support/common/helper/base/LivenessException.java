package core.support.common.helper.base;

/**
 * The face service refused a liveness-vs-ID check, with its error code.
 */
public class LivenessException extends Exception {
    private final int errorCode;

    public LivenessException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
