/*
 * Confirmation page whose tv_logout button counts down for 20 seconds before it can be used. An
 * RxTimer ticks every 1000 ms and rewrites the label with the seconds left. At tick 20 it enables
 * the button, sets the final text and cancels itself. A click opens LogoutReasonActivity, and
 * onDestroy cancels the timer.
 */
package com.garlenor.love.project.module.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mahua.appname.R;
import com.blankj.utilcode.util.ActivityUtils;
import com.oblevel.app.utils.RxTimer;

import app.ui.base.BaseActivity;

public class LogoutActivity extends BaseActivity {
    @BindView(R.id.tv_logout)
    public TextView tvLogout;

    /**
     * Held as a field so both the tick callback and onDestroy can cancel it.
     */
    public RxTimer timer;

    @Override
    public int getLayout() {
        return R.layout.activity_logout;
    }

    @Override
    public void initView() {
        setCenterTitle("注销账号");

        timer = new RxTimer();
        timer.interval(1000L, new RxTimer.TimerCallback() {
            @Override
            public void action(long number) {
                // The label shows 20 minus the tick number, so tick 5 reads 15s. Any tick of 20 or
                // more enables the button and stops the timer.
                if (number >= 20L) {
                    tvLogout.setEnabled(true);
                    tvLogout.setText("我同意");

                    if (timer != null) {
                        timer.cancel();
                    }
                } else {
                    tvLogout.setText("我同意（" + (20L - number) + "s)");
                }
            }
        });
    }

    @OnClick(R.id.tv_logout)
    public void onClickViewed(View sender) {
        if (sender.getId() == R.id.tv_logout) {
            ActivityUtils.startActivity(LogoutReasonActivity.class);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops further ticks once the activity is destroyed, so the callback no longer updates
        // its views.
        if (timer != null) {
            timer.cancel();
        }
    }
}
