// Stand-in for the game's SDK framework: the base of a plug-in's lifecycle callback, doing nothing.
package com.bzsuper.sdk;

import android.content.Intent;

public class ActivityCallbackAdapter {

	public void onResume() {
	}

	public void onPause() {
	}

	public void onStop() {
	}

	public void onDestroy() {
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
}
