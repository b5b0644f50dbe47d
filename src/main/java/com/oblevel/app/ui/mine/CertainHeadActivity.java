/*
 * Step in real-person verification that shows the user's current avatar from UserPrefs user data
 * in ivCover. One button opens EditUserInfoActivity to change the avatar; the other continues to
 * RealCertificationActivity.
 */
package com.oblevel.app.ui.mine;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mahua.appname.R;
import com.blankj.utilcode.util.ActivityUtils;

import app.util.UserPrefs;
import app.image.ImageLoader;
import app.ui.base.BaseActivity;

public class CertainHeadActivity extends BaseActivity {
    @BindView(R.id.img_head)
    public ImageView ivCover;
    @BindView(R.id.btn_change)
    public Button btnChange;
    @BindView(R.id.btn_next)
    public Button btnNext;

    /**
     * This starts empty and is loaded in initView. It is reloaded in onResume after
     * EditUserInfoActivity returns.
     */
    public String headUrl = "";


    @Override
    public int getLayout() {
        return R.layout.activity_certain_head;
    }


    @Override
    public void initView() {
        setCenterTitle("真人认证");

        headUrl = UserPrefs.getUserData().getHeadUrl();
        // ImageLoader receives the activity, the URL just read and the target view. onResume
        // repeats this same pair of steps.
        ImageLoader.load(this,headUrl,ivCover);
    }


    @Override
    public void onResume() {
        super.onResume();
        headUrl = UserPrefs.getUserData().getHeadUrl();
        ImageLoader.load(this,headUrl,ivCover);
    }


    /**
     * Neither button finishes this screen, so going back from either started activity returns here
     * and triggers onResume.
     */
    @OnClick({R.id.btn_change,R.id.btn_next})
    public void onClickViewed(View view) {
        switch (view.getId()) {
            case R.id.btn_change://更换头像
                ActivityUtils.startActivity(EditUserInfoActivity.class);
                break;
            case R.id.btn_next://下一步
                ActivityUtils.startActivity(RealCertificationActivity.class);
                break;
        }
    }

}
