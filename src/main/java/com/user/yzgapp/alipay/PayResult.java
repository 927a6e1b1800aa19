package com.user.yzgapp.alipay;

import java.util.Map;

/**
 * Result of Alipay's PayTask.payV2: resultStatus "9000" means paid, result is the signed answer
 * to verify.
 */
public class PayResult {

    private String resultStatus;//支付状态码
    private String result;//同步返回的结果

    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
