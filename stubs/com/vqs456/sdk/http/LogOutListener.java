// Stand-in for the 456 channel SDK: how the channel answers a logout.
package com.vqs456.sdk.http;

public interface LogOutListener {

	void LogOut(String result);
}
