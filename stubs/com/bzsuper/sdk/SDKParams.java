// Stand-in for the game's SDK framework: the plug-in's settings as the game gives them, key to value.
package com.bzsuper.sdk;

import java.util.Map;

public class SDKParams {

	private final Map<String, String> params;

	public SDKParams(Map<String, String> params) {
		this.params = params;
	}

	public String getString(String key) {
		return params.get(key);
	}
}
