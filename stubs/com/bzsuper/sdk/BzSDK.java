// Stand-in for the game's SDK framework: it keeps the game's Activity and the plug-in's lifecycle
// callback, and hands each result to the game by writing it to the Android log under the tag BzSDK.
package com.bzsuper.sdk;

import android.app.Activity;
import android.util.Log;

public class BzSDK {

	private static final String TAG = "BzSDK";

	private static BzSDK instance = null;

	private Activity context;

	private ActivityCallbackAdapter activityCallback = new ActivityCallbackAdapter();

	public static BzSDK getInstance() {
		if (instance == null) {
			instance = new BzSDK();
		}
		return instance;
	}

	public void init(Activity activity) {
		this.context = activity;
	}

	public Activity getContext() {
		return context;
	}

	public void setActivityCallback(ActivityCallbackAdapter callback) {
		this.activityCallback = callback;
	}

	public void onResume() {
		activityCallback.onResume();
	}

	public void onPause() {
		activityCallback.onPause();
	}

	public void onStop() {
		activityCallback.onStop();
	}

	public void onDestroy() {
		activityCallback.onDestroy();
	}

	public void runOnMainThread(Runnable runnable) {
		context.runOnUiThread(runnable);
	}

	public void onResult(int code, String msg) {
		Log.d(TAG, code + " " + msg);
	}

	public void onLoginResult(String result) {
		Log.d(TAG, "onLoginResult " + result);
	}

	public void onLogout() {
		Log.d(TAG, "onLogout");
	}
}
