// Stand-in for the Alipay SDK (billing, not rebuilt): every payment answers unpaid ("6001", cancelled by the user) unless a test has set the next answer.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    private static String nextStatus;
    private static String nextMemo;

    public PayTask(Activity activity) {
    }

    /** For tests only: the next payV2 call answers with this status and memo, once. */
    public static synchronized void setNextResult(String resultStatus, String memo) {
        nextStatus = resultStatus;
        nextMemo = memo;
    }

    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        String status = "6001";
        String memo = "用户取消";
        synchronized (PayTask.class) {
            if (nextStatus != null) {
                status = nextStatus;
                memo = nextMemo;
                nextStatus = null;
                nextMemo = null;
            }
        }
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", status);
        result.put("memo", memo);
        result.put("result", "");
        return result;
    }
}
