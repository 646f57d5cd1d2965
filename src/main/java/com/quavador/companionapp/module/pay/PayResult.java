/*
 * Wraps the key-value map returned by Alipay's payV2 into the resultStatus, result and memo
 * strings. A null map leaves all three null, and toString joins them into one line.
 */
package com.quavador.companionapp.module.pay;

import java.util.Map;

/**
 * 支付宝 payV2 返回的结果：resultStatus（9000 为支付成功）、result、memo
 */
public class PayResult {
    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}
