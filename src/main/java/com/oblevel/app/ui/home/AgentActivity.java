/*
 * Shows one screen with a single action view. Tapping it closes this activity and opens
 * SetAgentPwdActivity.
 */
package com.oblevel.app.ui.home;

import android.view.View;
import android.widget.TextView;

import app.ui.base.BaseActivity;

import butterknife.BindView;

import com.mahua.appname.R;
import com.blankj.utilcode.util.ActivityUtils;

public class AgentActivity extends BaseActivity {

    @BindView(R.id.tv_go)
    public TextView tvGo;

    @Override
    public int getLayout() {
        return R.layout.activity_agent;
    }

    @Override
    public void initView() {
        setCenterTitle("青少年模式");

        tvGo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing here keeps this screen off the back stack once the password screen
                // opens.
                AgentActivity.this.finish();
                ActivityUtils.startActivity(SetAgentPwdActivity.class);
            }
        });
    }
}
