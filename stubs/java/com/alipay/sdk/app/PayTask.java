// Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app), which no registry serves. Alipay is a
// billing service, so this one never pays: pay() answers as Alipay does when the user leaves the
// cashier without paying (resultStatus 6001).
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /**
     * Called by the app on a background thread with the order string its server signed.
     */
    public String pay(String orderInfo, boolean showLoading) {
        return "resultStatus={6001};memo={用户中途取消};result={}";
    }
}
