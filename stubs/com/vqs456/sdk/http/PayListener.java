// Stand-in for the 456 channel SDK: how the channel answers a payment.
package com.vqs456.sdk.http;

public interface PayListener {

	void PaySuccess(String result);

	void PayFailure(String errorID);

	void PayCancel(String orderID);
}
