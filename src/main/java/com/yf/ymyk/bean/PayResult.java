/*
 * Copies the three known entries out of the payment SDK's result map into fields and ignores every
 * other key. The getters then hand them out, and toString joins them into one line.
 */
package com.yf.ymyk.bean;

import android.text.TextUtils;

import java.util.Map;

/**
 * Result of an Alipay payment, read from the map that PayTask.payV2 returns. resultStatus is the
 * Alipay status code ("9000" paid, "8000" processing, "6001" cancelled by the user, "6002" network
 * error, "4000" failed); result is the signed result string and memo the message that comes with
 * it. Keys the map does not hold stay null.
 */
public class PayResult {

    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(Map<String, String> rawResult) {
        // A null map leaves all three fields null rather than throwing.
        if (rawResult == null) {
            return;
        }
        // TextUtils.equals treats a null key as unequal to every name, so such a key is skipped.
        for (String key : rawResult.keySet()) {
            if (TextUtils.equals(key, "resultStatus")) {
                resultStatus = rawResult.get(key);
            } else if (TextUtils.equals(key, "result")) {
                result = rawResult.get(key);
            } else if (TextUtils.equals(key, "memo")) {
                memo = rawResult.get(key);
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }

    @Override
    public String toString() {
        // Missing entries print as null, e.g. resultStatus={6001};memo={null};result={null} when
        // only the status came back.
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}
