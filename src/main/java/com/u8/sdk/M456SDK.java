/*
 * Bridges the BzSDK framework's calls onto VqsManager. initSDK checks three runtime permissions,
 * reads the params, registers listeners built by initCallback and forwards activity lifecycle
 * events. After that, login, logout, game-data submission and pay run on the main thread through
 * VqsManager. Results come back through the listeners, which turn them into BzSDK result codes, a
 * login JSON string or a logout call. A single SDKState field, written by init and the login
 * listener and read by login and pay, gates the flow: init must finish before login, and pay
 * proceeds only once the login listener has set StateLogined.
 */
package com.u8.sdk;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import com.bzsuper.sdk.ActivityCallbackAdapter;
import com.bzsuper.sdk.BzSDK;
import com.bzsuper.sdk.PayParams;
import com.bzsuper.sdk.SDKParams;
import com.bzsuper.sdk.SDKTools;
import com.bzsuper.sdk.UserExtraData;
import com.vqs456.sdk.VqsManager;
import com.vqs456.sdk.http.LogOutListener;
import com.vqs456.sdk.http.LoginListener;
import com.vqs456.sdk.http.PayListener;

import org.json.JSONObject;

public class M456SDK {

	/**
	 * States are declared in order, and login and isLogined compare ordinals, so moving a constant
	 * changes which checks pass.
	 */
	enum SDKState {
		StateDefault, StateIniting, StateInited, StateLogin, StateLogined
	};

	private static M456SDK instance = null;

	private SDKState state = SDKState.StateDefault;

	private String VQS_GAMEID;

	private Activity context;

	private VqsManager vqsManager;

	private LoginListener loginListener;
	private PayListener payListener;
	private LogOutListener logOutListener;

	private static final int REQUEST_CODE = 0;

	private M456SDK() {
	}

	/**
	 * Lazily creates the single shared instance on the first call; later calls return that same
	 * object.
	 */
	public static M456SDK getInstance() {
		if (instance == null) {
			instance = new M456SDK();
		}
		return instance;
	}

	/**
	 * SDK初始化接口
	 * 
	 * @param activity
	 *            游戏主Activity
	 */
	public void initSDK(Activity activity, SDKParams sdkParams) {
		// Stored before the permission check, so exit, the pay toast and the app-name lookup have
		// an activity even when init is put off.
		this.context = activity;
		try {
			// If any of the three permissions is missing, only the request with code 1 is made,
			// and neither parameter parsing nor init runs in this call; an exception from the
			// check leads to the same request.
			if (ContextCompat.checkSelfPermission(activity,
					Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED
					|| ContextCompat.checkSelfPermission(activity,
							Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
					|| ContextCompat.checkSelfPermission(activity,
							Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {// 如果没有读写sd卡与读取手机信息的权限
																												// 申请这三个权限，
																												// 展开权限授予对话框
				ActivityCompat.requestPermissions(
						activity,
						new String[] { Manifest.permission.READ_PHONE_STATE,
								Manifest.permission.WRITE_EXTERNAL_STORAGE,
								Manifest.permission.READ_EXTERNAL_STORAGE },
						1);
			} else {
				parseSDKParams(sdkParams);
				this.initSDK();
			}
		} catch (Exception e) {
			// 如果没有读写sd卡与读取手机信息的权限 申请这三个权限，展开权限授予对话框
			ActivityCompat.requestPermissions(activity, new String[] {
					Manifest.permission.READ_PHONE_STATE,
					Manifest.permission.WRITE_EXTERNAL_STORAGE,
					Manifest.permission.READ_EXTERNAL_STORAGE }, 1);
		}
	}

	public void initSDK() {
		// Marked as initing first; the listeners must be built before VqsManager.init because it
		// takes them as arguments.
		state = SDKState.StateIniting;
		initCallback();

		vqsManager = VqsManager.getInstance();
		vqsManager.init(context, loginListener, payListener);
		vqsManager.setLogOutListerner(logOutListener);

		// Forwards resume, pause, stop and destroy to VqsManager; back presses and activity
		// results are not passed on.
		BzSDK.getInstance().setActivityCallback(new ActivityCallbackAdapter() {
			@Override
			public void onResume() {
				super.onResume();
				vqsManager.onResume();

			}

			@Override
			public void onPause() {
				super.onPause();
				vqsManager.onPause();
			}

			@Override
			public void onStop() {
				super.onStop();
				vqsManager.onStop();
			}

			public void onBackPressed() {

			};

			@Override
			public void onDestroy() {
				super.onDestroy();
				vqsManager.onDestroy();
			}

			public void onActivityResult(int requestCode, int resultCode,
					Intent data) {
				super.onActivityResult(requestCode, resultCode, data);
			}
		});

		// Code 1 is reported just before the state becomes StateInited.
		BzSDK.getInstance().onResult(1, "init success");

		state = SDKState.StateInited;
	}

	/**
	 * Reads only VQS_GAMEID from the params.
	 */
	private void parseSDKParams(SDKParams sdkParams) {
		VQS_GAMEID = sdkParams.getString("VQS_GAMEID");
	}

	private void initCallback() {
		loginListener = new LoginListener() {

			@Override
			public void LoginSuccess(String result, String userID,
					String username, String logintime, String sign) {
				// Success sets StateLogined, which isLogined and pay require, and packs the five
				// values into a JSON string for BzSDK; if a put fails, the error is printed and
				// the JSON is still sent.
				state = SDKState.StateLogined;
				JSONObject userInfo = new JSONObject();
				try {
					userInfo.put("result", result);
					userInfo.put("userID", userID);
					userInfo.put("username", username);
					userInfo.put("logintime", logintime);
					userInfo.put("sign", sign);
				} catch (Exception e) {
					e.printStackTrace();
				}
				BzSDK.getInstance().onLoginResult(userInfo.toString());
			}

			@Override
			public void LoginFailure(String errorID) {
				// Failure drops back to StateInited, so a later login does not run init again.
				state = SDKState.StateInited;
				BzSDK.getInstance().onResult(5,
						"login failed.resultCode:" + errorID);
			}
		};

		payListener = new PayListener() {

			@Override
			public void PaySuccess(String result) {
				BzSDK.getInstance().onResult(10, result);

			}

			@Override
			public void PayFailure(String errorID) {
				BzSDK.getInstance()
						.onResult(11, "pay failed. code:" + errorID);
			}

			@Override
			public void PayCancel(String orderID) {
				BzSDK.getInstance().onResult(33,
						"pay cancel. code:" + orderID);
			}
		};

		logOutListener = new LogOutListener() {

			@Override
			public void LogOut(String result) {
				// BzSDK's logout is posted to the main thread instead of being called directly
				// from the listener.
				BzSDK.getInstance().runOnMainThread(new Runnable() {

					@Override
					public void run() {
						BzSDK.getInstance().onLogout();
					}
				});
			}
		};
	}

	/**
	 * 登陆验证接口
	 */
	public void login() {
		// Calling login before init runs the no-argument initSDK here, which uses the stored
		// activity and skips parameter parsing.
		if (state.ordinal() < SDKState.StateInited.ordinal()) {
			initSDK();
		}
		// The network check comes after any init, so init still runs while offline.
		if (!SDKTools.isNetworkAvailable(BzSDK.getInstance().getContext())) {
			BzSDK.getInstance().onResult(0,
					"The network now is unavailable");
			return;
		}

		BzSDK.getInstance().runOnMainThread(new Runnable() {

			@Override
			public void run() {
				vqsManager.login();
			}
		});
	}

	/**
	 * 切换用户接口
	 */
	public void switchLogin() {
		// Switching users makes the same VqsManager logout call as logout(), with no separate
		// login step here.
		BzSDK.getInstance().runOnMainThread(new Runnable() {

			@Override
			public void run() {
				vqsManager.LogOut();
			}
		});
	}

	public void logout() {
		BzSDK.getInstance().runOnMainThread(new Runnable() {

			@Override
			public void run() {
				vqsManager.LogOut();
			}
		});
	}

	public void showUserCenter() {
	}

	public void exit() {
		// The button labelled cancel is the positive one and only closes the dialog. The confirm
		// label sits on the neutral button, which finishes the activity, ignores any exception
		// from that, and then ends the process.
		AlertDialog.Builder ab = new AlertDialog.Builder(context);
		ab.setTitle("退出确认");
		ab.setMessage("确定退出吗？");
		ab.setCancelable(true);
		ab.setPositiveButton("取消",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog,
							int whichButton) {
					}
				});

		ab.setNeutralButton("确定",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog,
							int whichButton) {
						try {
							context.finish();
						} catch (Exception ex) {

						}
						System.exit(0);
					}
				});
		ab.show();
	}

	public void submitGameData(final UserExtraData data) {
		BzSDK.getInstance().runOnMainThread(new Runnable() {

			@Override
			public void run() {
				// Profession and guild are fixed strings, money is turned into text, the seventh
				// value is fixed at "0", and the app label from getCurrentApplicationName is
				// passed along as well.
				vqsManager.setGameInfo(data.getRoleID(), data.getRoleName(),
						"无职业", data.getRoleLevel(), "无帮派",
						data.getMoneyNum() + "", "0", getCurrentApplicationName(context),
						data.getServerName());
			}
		});
	}

	/**
	 * 支付接口
	 * 
	 * @param data
	 *            支付参数
	 */
	public void pay(final PayParams data) {
		// Checks run in order: login, then network, then order ID; each failure reports a result
		// or shows a message and returns without paying.
		if (!isLogined()) {
			BzSDK.getInstance().onResult(2,
					"The sdk is not logined.");
			return;
		}

		if (!SDKTools.isNetworkAvailable(BzSDK.getInstance().getContext())) {
			BzSDK.getInstance().onResult(0,
					"The network now is unavailable");
			return;
		}

		// An order ID shorter than 23 characters, the empty one included, is rejected with a
		// toast; for example, a 22-character ID never reaches VqsManager.
		if ("".equals(data.getOrderID()) || data.getOrderID().length() < 23) {
			BzSDK.getInstance().runOnMainThread(new Runnable() {

				@Override
				public void run() {
					Toast.makeText(context, "订单号异常,请稍候重试",
							Toast.LENGTH_SHORT).show();
				}
			});
			return;
		}

		BzSDK.getInstance().runOnMainThread(new Runnable() {

			@Override
			public void run() {
				// Game info is sent again before each payment, this time with money fixed at "0".
				// The price times 100 goes out as text, and the order ID fills both of the last
				// two arguments.
				vqsManager
						.setGameInfo(data.getRoleId(), data.getRoleName(),
								"无职业", data.getRoleLevel() + "", "无帮派", "0",
								"0", getCurrentApplicationName(context),
								data.getServerName());
				vqsManager.Pay((data.getPrice() * 100) + "",
						data.getProductName(), data.getOrderID(),
						data.getOrderID());
			}
		});

	}

	/**
	 * Looks up this package's ApplicationInfo with flags 0 and returns its user-visible label from
	 * the PackageManager.
	 */
	public String getCurrentApplicationName(Context context) {
		PackageManager packageManager = null;
		ApplicationInfo applicationInfo = null;
		try {
			packageManager = context.getApplicationContext()
					.getPackageManager();
			applicationInfo = packageManager.getApplicationInfo(
					context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			applicationInfo = null;
		}
		return (String) packageManager.getApplicationLabel(applicationInfo);
	}

	public boolean isLogined() {
		// True only in StateLogined, because it is the last constant and the check is ordinal at
		// or above it.
		return state.ordinal() >= SDKState.StateLogined.ordinal();
	}
}
