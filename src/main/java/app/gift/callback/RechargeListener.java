package app.gift.callback;

/**
 * Told when the recharge dialog shows and when it goes away.
 */
public interface RechargeListener {
    void onDialogShow();

    void onDialogDismiss();
}
