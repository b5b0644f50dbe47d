/*
 * Static helpers that drive navigation: they start activities, post EventBus events and read
 * settings stored through SPStaticUtils. handleJumpAction maps a numeric jump type to a screen or
 * action. openPersonCenter opens a profile behind a one-second tap guard kept in lastClickTime.
 * getRegVerifyMode derives a count from stored JSON and, as a side effect, writes intervalSeconds.
 * handleCertificationResult pulls an href out of an HTML fragment and posts its parts as a
 * CertificationEvent.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.JsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.garlenor.love.project.model.event.HomeEvent;
import com.garlenor.love.project.module.web.H5WebActivity;
import com.oblevel.app.ui.dynamic.PublishActivity;
import com.oblevel.app.ui.home.PersonCenterActivity;
import com.oblevel.app.ui.mine.BindAlipayActivity;
import com.oblevel.app.ui.mine.BindPhoneActivity;
import com.oblevel.app.ui.mine.CertainHeadActivity;
import com.oblevel.app.ui.mine.EditUserInfoActivity;
import com.oblevel.app.ui.mine.GuestCertificationActivity;
import com.oblevel.app.ui.mine.HeartBeatActivity;
import com.oblevel.app.ui.mine.ImagePhotoActivity;
import com.oblevel.app.ui.mine.IncomeAndExpendDetailsActivity;
import com.oblevel.app.ui.mine.RechargeCoinsActivity;

import app.config.UrlConfig;
import app.ui.callback.DismissListener;
import app.ui.dialog.DialogUtils;

import io.rong.imkit.event.CertificationEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

public class AppRouter {
    public static List<String> pendingKeys = new ArrayList<>();
    public static long lastClickTime;
    public static int maxCount = 100000000;
    public static int intervalSeconds = 60;
    public static int retryCount = 0;
    public static int failCount = 0;

    /**
     * Returns 0 at once when sys_channel_client_call is 1 or 2. Otherwise it reads two JSON
     * settings in which "a" is an interval and "b" a count, and picks one by account age. It
     * stores the chosen "a" in intervalSeconds and returns the chosen "b". When the keys are
     * absent the defaults apply: an account created two hours ago gives intervalSeconds 60 and a
     * return of 3, while an older account gives 60 and 1.
     */
    public static int getRegVerifyMode() {
        int clientCall = SPStaticUtils.getInt("sys_channel_client_call", 0);
        if (clientCall == 1 || clientCall == 2) {
            return 0;
        }
        int verifyMode = 0;
        // A:间隔 B:触发这里的次数
        String regString = SPStaticUtils.getString("sys_strange_reg", "");
        String cb0String = SPStaticUtils.getString("sys_strange_on_time", "");

        int reg_A = JsonUtils.getInt(regString,"a",60);
        int reg_cB = JsonUtils.getInt(regString,"b",1);
        int r0_A = JsonUtils.getInt(cb0String,"a",60);
        int r0_cB = JsonUtils.getInt(cb0String,"b",3);


        // The creation time is multiplied by 1000 to compare it with milliseconds; an account
        // counts as new when it was created within the last 86,400,000 ms (24 hours).
        boolean newUser = System.currentTimeMillis() - UserPrefs.getUserData().getCreateTime() * 1000L <= 1000 * 60 * 60 * 24;
        if (newUser) {
            intervalSeconds = r0_A;
            verifyMode += r0_cB;
        } else {
            intervalSeconds = reg_A;
            verifyMode += reg_cB;
        }

        return verifyMode;
    }

    public static void openPersonCenter(Context context, String userId) {
        // Ignores a call that comes less than 1000 ms after the last accepted one, so a double tap
        // opens only one profile page.
        if (System.currentTimeMillis() - lastClickTime < 1000)
            return;
        lastClickTime = System.currentTimeMillis();
        Bundle bundle = new Bundle();
        bundle.putString("USER_ID", userId);
        // The target activity reads the profile id from the "USER_ID" extra.
        ActivityUtils.startActivity(bundle, PersonCenterActivity.class);
    }

    /**
     * Types not listed in the switch, such as 3, 13 and 18, do nothing. Types 4 and 16 share the
     * VIP web page, and 5, 6 and 15 all fall through to the same home-switch branch.
     */
    public static void handleJumpAction(Activity activity, int jumpType, String jumpParam) {
        switch (jumpType) {
            case 1: //跳转到H5
                H5WebActivity.open(jumpParam);
                break;
            case 2:
                ActivityUtils.startActivity(CertainHeadActivity.class);
                break;
            case 4: //跳转到VIP页面
            case 16:
                H5WebActivity.open(UrlConfig.vipPageUrl);
                break;
            case 5:
                // 关闭弹窗跳转到首页
            case 6:
            case 15:
                // Sends HomeEvent(1) to the registered subscribers and then closes the calling
                // activity, so these types need a live activity.
                EventBus.getDefault().post(new HomeEvent(1));
                activity.finish();
                break;
            case 7: //跳转到编辑资料页面
                ActivityUtils.startActivity(EditUserInfoActivity.class);
                break;
            case 8: //跳转到头像相册
                ActivityUtils.startActivity(ImagePhotoActivity.class);
                break;
            case 9: //跳转到钻石购买页面
                ActivityUtils.startActivity(RechargeCoinsActivity.class);
                break;
            case 10: //跳转到手机绑定页面
                ActivityUtils.startActivity(BindPhoneActivity.class);
                break;
            case 11: //跳转到实名认证页面
                 // A stored value of 0, which is also the default, means no phone is bound. In
                 // that case the user is shown a dialog and then sent to phone binding instead of
                 // to certification.
                 if (SPStaticUtils.getInt(UserPrefs.bindPhone, 0) == 0) {
                    // 显示未绑定手机弹窗
                    DialogUtils.showUnboundPhoneDialog(activity, new DismissListener() {
                        @Override
                        public void onDismiss() {
                            ActivityUtils.startActivity(BindPhoneActivity.class);
                        }
                    });
                }else{
                    ActivityUtils.startActivity(GuestCertificationActivity.class);
                }


                break;
            case 12: //跳转绑定支付宝页面
                ActivityUtils.startActivity(BindAlipayActivity.class);
                break;
            case 14: //跳转到自己的心率页面
                ActivityUtils.startActivity(HeartBeatActivity.class);
                break;
            case 17:
                ActivityUtils.startActivity(PublishActivity.class);
                //发布动态
                break;
            case 19:
                //跳转到个人中心金币流水记录界面
                ActivityUtils.startActivity(IncomeAndExpendDetailsActivity.class);
                break;
            default:break;

        }
    }

    /**
     * Each pass of the loop overwrites dateStr, so only the last href in the fragment is used. Its
     * value is a numeric code, optionally followed by '*' and a message. For example, href="1*ok"
     * posts CertificationEvent(1, "ok"), and a fragment with no href posts (0, ""). A code that is
     * not numeric makes parseInt throw NumberFormatException.
     */
    public static void handleCertificationResult(String params) {
        String htmlFragment = params;//这里传入字符串
        Pattern pattern = Pattern.compile("href=\"(.*?)\"");
        Matcher matcher = pattern.matcher(htmlFragment);

        String dateStr = "";
        while (matcher.find()) {
            // group(0) is the whole match, including href= and the quotes, so both are stripped to
            // leave the bare value.
            dateStr = Objects.requireNonNull(matcher.group(0)).replace("href=", "").replaceAll("\"", "");
            LogUtils.e("dateStr = " + dateStr);
        }
        int code = 0;
        String massage = "";
        if (ObjectUtils.isNotEmpty(dateStr)) {
            // The '*' is escaped because split takes a regex. Any parts after the second are
            // ignored.
            String[] split = dateStr.split("\\*");
            if (split.length == 1)
                code = Integer.parseInt(split[0]);
            else if (split.length > 1) {
                code = Integer.parseInt(split[0]);
                massage = split[1];
            }
        }
        EventBus.getDefault().post(new CertificationEvent(code, massage));
    }

}
