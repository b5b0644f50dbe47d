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

import i.e0.c.a.f.a;
import i.e0.c.a.f.d_2;

import java.util.Map;

import q.c.a.c_2;

public class PayUtils {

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
                    c_2.c().l(new PayState(1));
                } else {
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
      a api = d_2.a(activity, null);
      // 将该app注册到微信
      String appId = "YOUR_WECHAT_APP_ID";
      api.a(appId);
      i.e0.c.a.e.a request = new i.e0.c.a.e.a();
      request.c = orderData.getAppid();
      request.d = orderData.getPartnerid();
      request.e = orderData.getPrepayid();
      request.h = orderData.getPackageX();
      request.f = orderData.getNoncestr();
      request.g = orderData.getTimestamp();
      request.i_4 = orderData.getSign();
      api.b(request);
    }
}
