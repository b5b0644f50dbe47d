/*
 * Extends the HTTP callback so that a loading dialog is shown over the given activity when a
 * request starts and dismissed when it completes.
 */
package app.base;

import android.app.Activity;

import app.lib.base.dialog.LoadingDialog;

public abstract class ProgressObserver<T> extends HttpCallback<T> {

   public LoadingDialog mProgressDialog;
   public Activity mContext;
    public ProgressObserver(Activity activity) {
        this.mContext = activity;
    }

    @Override
    public void onStart() {
        showProgress();
    }

    @Override
    public void onComplete() {
        dismissProgress();
    }

    private void dismissProgress() {
       hideDialogLoading();
    }

    private void showProgress() {
        // Dismissing any earlier dialog first keeps a repeated onStart from leaving an older
        // dialog stuck on screen.
        hideDialogLoading();
        mProgressDialog = new LoadingDialog(mContext);
        mProgressDialog.show();
    }

   public void hideDialogLoading() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }
}
