/*
 * Lets the user switch foreground message sound and vibration on or off. Each switch starts from a
 * stored preference and falls back to the current RongConfigCenter feature setting when nothing is
 * stored. A user toggle saves the new value; sound is also applied to the feature config at once,
 * while vibration is only saved.
 */
package com.oblevel.app.ui.mine;

import android.widget.CompoundButton;
import android.widget.Switch;

import butterknife.BindView;

import com.mahua.appname.R;
import com.blankj.utilcode.util.SPStaticUtils;

import app.ui.base.BaseActivity;

import io.rong.imkit.config.RongConfigCenter;

public class NoticeSettingActivity extends BaseActivity {

    @BindView(R.id.switch3)
    public Switch aSwitch3;

    @BindView(R.id.switch4)
    public Switch aSwitch4;

    @Override
    public int getLayout() {
        return R.layout.activity_notice_setting;
    }

    @Override
    public void initView() {
        setCenterTitle("新消息通知");

        // The stored value wins, and the live feature setting is used only when the key is absent.
        boolean vibrate = SPStaticUtils.getBoolean("vibrateInForeground", RongConfigCenter.featureConfig().isVibrateInForeground());
        boolean sound = SPStaticUtils.getBoolean("soundInForeground", RongConfigCenter.featureConfig().isSoundInForeground());

        // switch3 controls sound and switch4 controls vibration.
        aSwitch3.setChecked(sound);
        aSwitch4.setChecked(vibrate);

        aSwitch3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only a touch by the user is acted on, so programmatic changes to the checked
                // state are not saved.
                if (!buttonView.isPressed()) {
                    return;
                }

                RongConfigCenter.featureConfig().setSoundInForeground(isChecked);
                SPStaticUtils.put("soundInForeground", isChecked);
            }
        });

        aSwitch4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!buttonView.isPressed()) {
                    return;
                }

                // Only the preference changes here; the feature config keeps its vibration setting
                // until something reads this key.
                SPStaticUtils.put("vibrateInForeground", isChecked);
            }
        });
    }
}
