// Stand-in for the Alipay SDK's PayTask (the Alipay client and its billing service can't be had here):
// every payment answers unpaid, unless test code has set paidForTest.
package com.alipay.sdk.app;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class PayTask {

    /** Set by test code only: payments then answer paid (resultStatus 9000) */
    public static volatile boolean paidForTest;

    public PayTask(Activity activity) {
    }

    /**
     * Answers as Alipay does after its cashier closes: resultStatus, memo and, once paid, the
     * trade of the order string (out_trade_no, total_amount).
     */
    public synchronized Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        if (!paidForTest) {
            result.put("resultStatus", "4000");
            result.put("memo", "订单支付失败");
            result.put("result", "");
            return result;
        }
        JSONObject biz = new JSONObject();
        for (String pair : orderInfo.split("&")) {
            if (pair.startsWith("biz_content=")) {
                try {
                    biz = JSONObject.parseObject(URLDecoder.decode(pair.substring("biz_content=".length()), "UTF-8"));
                } catch (Exception e) {
                    throw new IllegalArgumentException("bad biz_content", e);
                }
            }
        }
        JSONObject response = new JSONObject();
        response.put("code", "10000");
        response.put("msg", "Success");
        response.put("out_trade_no", biz.getString("out_trade_no"));
        response.put("total_amount", biz.getString("total_amount"));
        JSONObject answer = new JSONObject();
        answer.put("alipay_trade_app_pay_response", response);
        result.put("resultStatus", "9000");
        result.put("memo", "");
        result.put("result", answer.toJSONString());
        return result;
    }
}
