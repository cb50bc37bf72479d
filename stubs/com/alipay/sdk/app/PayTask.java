// Stand-in for the Alipay SDK (outside code, a pay service): one payment of an order. There is no
// Alipay here, so every payment ends unpaid, as one the user left: resultStatus 6001.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    public PayTask(Activity activity) {
    }

    /**
     * Ignores orderInfo; Alipay's SDK runs the payment.
     */
    public String pay(String orderInfo, boolean showLoading) {
        return "resultStatus={6001};memo={payment not completed};result={}";
    }
}
