/* Stand-in for the YllGame SDK's payment listener. */
package com.yllgame.sdk.pay;

public interface YGPaymentListener {
    void paymentSuccess();

    void paymentFailed(int errorCode);
}
