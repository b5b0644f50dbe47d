/*
 * Stand-in for the Alipay SDK's PayTask (a vendor file, not on any registry): billing can't be had
 * here, so every payment answers unpaid (resultStatus 6001, cancelled); only a test may set
 * another answer through resultStatus.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    /** The status that payV2 answers: "6001" (not paid) unless a test sets another. */
    public static volatile String resultStatus = "6001";

    public PayTask(Activity activity) {
    }

    /** Answers at once with resultStatus, result and memo, as Alipay's result map does. */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        String status = resultStatus;
        result.put("resultStatus", status);
        result.put("result", "9000".equals(status) ? orderInfo : "");
        result.put("memo", "9000".equals(status) ? "" : "支付未完成");
        return result;
    }
}
