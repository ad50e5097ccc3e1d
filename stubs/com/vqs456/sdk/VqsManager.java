// Stand-in for the 456 channel SDK, whose sign-in and billing service is not rebuilt: it writes each
// call with its arguments to the Android log under the tag VqsManager, signs in a guest account and
// answers every payment unpaid.
package com.vqs456.sdk;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.vqs456.sdk.http.LogOutListener;
import com.vqs456.sdk.http.LoginListener;
import com.vqs456.sdk.http.PayListener;

import java.util.UUID;

public class VqsManager {

	private static VqsManager instance = null;

	private final String guestID = UUID.randomUUID().toString();

	private LoginListener loginListener;
	private PayListener payListener;
	private LogOutListener logOutListener;

	public static VqsManager getInstance() {
		if (instance == null) {
			instance = new VqsManager();
		}
		return instance;
	}

	private static void log(String... call) {
		Log.d("VqsManager", TextUtils.join(" ", call));
	}

	public void init(Activity activity, LoginListener loginListener, PayListener payListener) {
		log("init", activity.getClass().getName());
		this.loginListener = loginListener;
		this.payListener = payListener;
	}

	public void setLogOutListerner(LogOutListener logOutListener) {
		this.logOutListener = logOutListener;
	}

	public void onResume() {
		log("onResume");
	}

	public void onPause() {
		log("onPause");
	}

	public void onStop() {
		log("onStop");
	}

	public void onDestroy() {
		log("onDestroy");
	}

	public void login() {
		log("login");
		loginListener.LoginSuccess("success", guestID, "guest",
				String.valueOf(System.currentTimeMillis() / 1000), "");
	}

	public void LogOut() {
		log("LogOut");
		logOutListener.LogOut("success");
	}

	public void setGameInfo(String roleId, String roleName, String profession, String roleLevel,
			String guild, String money, String vip, String gameName, String serverName) {
		log("setGameInfo", roleId, roleName, profession, roleLevel, guild, money, vip, gameName,
				serverName);
	}

	public void Pay(String price, String productName, String orderID, String extra) {
		log("Pay", price, productName, orderID, extra);
		payListener.PayFailure("unpaid");
	}
}
