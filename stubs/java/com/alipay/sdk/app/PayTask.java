// Stand-in for the Alipay SDK (billing, not rebuilt): every payment answers unpaid ("6001", cancelled by the user)
// unless a test has set the next answer; a paid answer ("9000") also sends Alipay's paid notice to the order's notify_url.
package com.alipay.sdk.app;

import android.app.Activity;

import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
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
        if ("9000".equals(status)) {
            notifyPaid(orderInfo);
        }
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", status);
        result.put("memo", memo);
        result.put("result", "");
        return result;
    }

    /** Alipay tells the merchant's server, at the order's notify_url, that the trade succeeded. */
    private static void notifyPaid(String orderInfo) {
        try {
            Map<String, String> params = new HashMap<>();
            for (String pair : orderInfo.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
            JSONObject biz = new JSONObject(params.get("biz_content"));
            String form = "out_trade_no=" + URLEncoder.encode(biz.getString("out_trade_no"), "UTF-8")
                    + "&total_amount=" + URLEncoder.encode(biz.getString("total_amount"), "UTF-8")
                    + "&trade_status=TRADE_SUCCESS";
            HttpURLConnection c = (HttpURLConnection) new URL(params.get("notify_url")).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream os = c.getOutputStream()) {
                os.write(form.getBytes(StandardCharsets.UTF_8));
            }
            c.getResponseCode();
            c.disconnect();
        } catch (Exception e) {
            // no notice: the order stays unpaid
        }
    }
}
