/*
 * Starts in-app payments through the Alipay and WeChat SDKs. The Alipay path runs payV2, which
 * returns its result map directly, on a new thread and passes that map to the shared payHandler as
 * a message with what = 1. The handler reads the status, shows a toast and, on success, posts
 * PayState(1) on the default EventBus. The WeChat path only builds and sends a PayReq, and no
 * outcome is reported in this file.
 */
package app.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.sdk.app.PayTask;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.garlenor.love.project.model.data.ThirdPayData;
import com.garlenor.love.project.model.event.PayState;
import com.oblevel.app.ui.data.PayResult;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class PayUtils {

    /**
     * Built with the no-argument constructor, so it is bound to the Looper of the thread that
     * first loads PayUtils, and handleMessage, toasts included, runs on that thread.
     */
    @SuppressLint("HandlerLeak")
    public static final Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                Log.d("print", "handleMessage: " + payResult.getResult());
                payResult.getResult();
                String resultStatus = payResult.getResultStatus();
                //zhifubao
                LogUtils.e("resultStatus = " + resultStatus);

                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    ToastUtils.showShort("支付成功");
                    EventBus.getDefault().post(new PayState(1));
                } else {
                    // Any status other than the success code ends here: the memo from the result
                    // is appended to the fixed prefix and no event is posted.
                    ToastUtils.showShort("支付失败" + "," + payResult.getMemo());
                }
            }
        }
    }

            ;

    public static void payWithAlipay(Activity activity, String orderInfo) {
        Runnable payRunnable = () -> {
            PayTask alipay = new PayTask(activity);
            Map<String, String> result = alipay.payV2(orderInfo, true);
            final Message message = new Message();
            message.what = 1;
            LogUtils.e("result = " + result);
            message.obj = result;
            payHandler.sendMessage(message);
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();

    }

    public static void payWithWechat(Activity activity, ThirdPayData orderData) {
      IWXAPI api = WXAPIFactory.createWXAPI(activity, null);
      // 将该app注册到微信
      String appId = "YOUR_WECHAT_APP_ID";
      api.registerApp(appId);
      // Every PayReq field, the signature included, is copied unchanged from the order data, and
      // nothing is computed on the device.
      PayReq request = new PayReq();
      request.appId = orderData.getAppid();
      request.partnerId = orderData.getPartnerid();
      request.prepayId = orderData.getPrepayid();
      request.packageValue = orderData.getPackageX();
      request.nonceStr = orderData.getNoncestr();
      request.timeStamp = orderData.getTimestamp();
      request.sign = orderData.getSign();
      api.sendReq(request);
    }
}
