// Stand-in for the 456 channel SDK: how the channel answers a login.
package com.vqs456.sdk.http;

public interface LoginListener {

	void LoginSuccess(String result, String userID, String username, String logintime, String sign);

	void LoginFailure(String errorID);
}
