// Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app): a billing stand-in that never takes
// money. payV2 always answers as if the user cancelled because Alipay is not installed
// (resultStatus "6001"). payV2 is a plain overridable method so test code can answer otherwise.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "支付宝未安装");
        return result;
    }
}
