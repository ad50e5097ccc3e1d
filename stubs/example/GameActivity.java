// Example game, the host side of the plug-in: it hands itself to BzSDK, starts the plug-in with its
// settings and passes its lifecycle on through BzSDK.
package example;

import android.app.Activity;
import android.os.Bundle;

import com.bzsuper.sdk.BzSDK;
import com.bzsuper.sdk.SDKParams;
import com.u8.sdk.M456SDK;

import java.util.Collections;

public class GameActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		BzSDK.getInstance().init(this);
		M456SDK.getInstance().initSDK(this,
				new SDKParams(Collections.singletonMap("VQS_GAMEID", "1")));
	}

	@Override
	protected void onResume() {
		super.onResume();
		BzSDK.getInstance().onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		BzSDK.getInstance().onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		BzSDK.getInstance().onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		BzSDK.getInstance().onDestroy();
	}
}
