/*
 * Binds five views of CollectFailureActivity by id from a source view into its fields, and unbind
 * clears those fields again.
 */
package com.garlenor.love.project.module.mine;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mahua.appname.R;

public class CollectFailureActivity_ViewBinding implements Unbinder {
    public CollectFailureActivity target;

    public CollectFailureActivity_ViewBinding(CollectFailureActivity target, View source) {
        this.target = target;

        // Each lookup must find a view of the given type; the quoted field name is used in the
        // error that is thrown when it is missing.
        target.mTextErrMessage = Utils.findRequiredViewAsType(source, R.id.text_err_message, "field 'mTextErrMessage'", TextView.class);
        target.mTextErrTips = Utils.findRequiredViewAsType(source, R.id.text_err_tips, "field 'mTextErrTips'", TextView.class);
        target.mBtnReturnHome = Utils.findRequiredViewAsType(source, R.id.btn_return_home, "field 'mBtnReturnHome'", Button.class);
        target.mBtnReCollect = Utils.findRequiredViewAsType(source, R.id.btn_recollect, "field 'mBtnReCollect'", Button.class);
        target.mImageError = Utils.findRequiredViewAsType(source, R.id.image_failure_icon, "field 'mImageError'", ImageView.class);
    }

    @Override
    public void unbind() {
        CollectFailureActivity target = this.target;
        // A second unbind fails here, because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropping the reference before clearing the fields makes any later unbind call fail at
        // the check above.
        this.target = null;

        target.mTextErrMessage = null;
        target.mTextErrTips = null;
        target.mBtnReturnHome = null;
        target.mBtnReCollect = null;
        target.mImageError = null;
    }
}
