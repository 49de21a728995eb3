/*
 * Connects a Unity game to ad SDK calls, rewarded unlocks and a small native popup. Entry points
 * called from Unity, both the baseAD methods and the public helpers, move SDK and view work onto
 * the UI thread with runOnUiThread. Interstitials are throttled by showInterTime, and the popup is
 * debounced by showPopTime. A rewarded unlock is saved as a boolean "GameItem_" key in a private
 * SharedPreferences file and then reported to Unity with UnitySendMessage.
 */
package dorlevex;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.garritro.vivoad.R;
import com.garritro.vivoad.ad.RewardVideo;
import com.garritro.vivoad.vivoad;
import com.zalbetia.togetherad.core.utils.LogUtils;
import com.unity3d.player.UnityPlayer;
import com.teltania.ADVV;
import com.teltania.RewardCallback;
import com.teltania.offer.ServerCls;

import java.io.InputStream;

public class UnityPlayerNativeActivity extends BaseActivity implements baseAD {

	/**
	 * Set in onCreate so static code can reach the live activity; it holds whichever instance was
	 * created last.
	 */
	public static UnityPlayerNativeActivity currentActivity;

	/**
	 * Both start at zero, so the first interstitial and the first popup normally pass their time
	 * checks.
	 */
	long showInterTime = 0;
	long showPopTime = 0;

	public void initLog() {
	}

	public void Logger(String log){
	}

	public void loginAccout() {
		loginVivoAccount();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initLog();

		// When checkLogin is false, an interstitial is requested before currentActivity is set,
		// and it still goes through the throttle in showInnerAd.
		if(!ServerCls.checkLogin()){
			showInnerAd();
		}
		currentActivity = this;

	}

	public void initAd() {
		Log.e("ADVVV", "initAd");
		runOnUiThread(new Runnable() {
			public void run() {
				showExButton();
			}
		});
	}

	public void hideAd() {
		runOnUiThread(new Runnable() {
			public void run() {
				if (frameLayout != null) frameLayout.removeAllViews();
			}
		});

	}

	public void showInnerAd() {
		// Throttle interstitial display to at most once per ServerCls.LimitShow ms
		if (System.currentTimeMillis() - showInterTime < ServerCls.LimitShow)
			return;
		runOnUiThread(new Runnable() {
			public void run() {
				LogUtils.e("Vivoad", "showInnerAd");
				vivoad.showNativeInner(UnityPlayerNativeActivity.this);
				// The stamp is taken on the UI thread after the show request, so the throttle
				// counts from when the ad was asked for.
				showInterTime = System.currentTimeMillis();
			}
		});
	}

	/**
	 * The argument only appears in the log line; the reward message sent to Unity always carries
	 * the fixed text "abc".
	 */
	public void showVideoAd(String abc) {

		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				LogUtils.e("Vivoad", "showVideoAd" + abc);
				// Only reward talks to Unity, through object Adhelper and method videoCallBack;
				// errors and closes are only logged, so Unity hears nothing when no reward fires.
				vivoad.showRewardVideo(UnityPlayerNativeActivity.this, new RewardVideo.rewardCallback() {
					@Override
					public void reward() {
						// Unity hears of a verified reward once; both paths call reward at most
						// once a showing, and a video closed early never calls it.
						UnityPlayer.UnitySendMessage("Adhelper", "videoCallBack", "abc");
					}

					@Override
					public void loaded() {

					}

					@Override
					public void err(String msg) {
						Log.e("reward fail", msg);
					}

					@Override
					public void close() {
						LogUtils.e("reward", "close3");
					}
				});
			}
		});

	}

	public int getRamdom(){
		// Math.random() lies in [0,1), so the product lies in [0,99), and after adding 1 and
		// truncating the result is 1 to 99; for example 0.5 gives 50.5, which returns 50.
		return (int)(Math.random()*99+1);
	}

	public void showNative() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				vivoad.showNative(UnityPlayerNativeActivity.this, 400, 170);
			}
		});

	}

	public void hideNative() {
		runOnUiThread(new Runnable() {
			public void run() {
				 ADVV.hideNative();
			}
		});
	}

	static LinearLayout frameLayout;

	public static void showExButton() {
	}

	public void ShowFullVideo(){
		ADVV.showFullVideo(this);
	}

	SharedPreferences sharedPreferences;
	/**
	 * Opens the private preferences file on first use and reuses it; setGameCache and getGameCache
	 * share it.
	 */
	public SharedPreferences getSp(){
		if(sharedPreferences == null){
			sharedPreferences=getSharedPreferences("wujay", MODE_PRIVATE);
		}
		return sharedPreferences;
	}

	public void setGameCache(final String item){
		// The item is unlocked only when a reward fires: "Sword" is stored under "GameItem_Sword".
		// commit writes synchronously, so the flag is saved before refreshAll goes to the
		// GameObject named by item.
		ADVV.showReward(this, new RewardCallback() {
			@Override
			public void reward() {
				SharedPreferences.Editor editor=getSp().edit();
				editor.putBoolean("GameItem_" + item,true);
				editor.commit();
				UnityPlayer.UnitySendMessage(item, "refreshAll", "123");
			}
		});

	}

	public boolean getGameCache(String item){
		// Items that were never rewarded, or are unknown, read as false.
		return getSp().getBoolean("GameItem_" + item, false);
	}

	public void exit() {
		runOnUiThread(new Runnable() {
			public void run() {
				ADVV.exitDialog(UnityPlayerNativeActivity.this);
			}
		});
	}

	public void showToast(String string){
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The string argument is unused; the same fixed message as the feedback icon is
				// shown.
				Toast.makeText(UnityPlayerNativeActivity.this,"请联系邮箱feedback@mail.example",Toast.LENGTH_SHORT).show();
			}
		});
	}

	PopupWindow popupWindow;
	int screenWidth = 0;
	/**
	 * Calls within 1000 ms of the last show or hideLogin are ignored. The first call builds the
	 * popup on the UI thread, and later calls show the same window again.
	 */
	public void showQQ(){
		if(System.currentTimeMillis()-showPopTime > 1000){
			if (this.popupWindow == null) {

				runOnUiThread(new Runnable() {
					@Override
					public void run() {

						WindowManager wm =  (WindowManager) getSystemService(WINDOW_SERVICE);
						DisplayMetrics dm = new DisplayMetrics();
						wm.getDefaultDisplay().getMetrics(dm);
						int h = dm.heightPixels;
						// The width is cached so the reused popup can be placed later without
						// measuring again.
						screenWidth = dm.widthPixels;

						LinearLayout.LayoutParams lpv1 = new LinearLayout.LayoutParams(70, 84);
						ImageView imageView1 = new ImageView(getApplicationContext());
						imageView1.setBackgroundResource(R.drawable.iconfankui);
						imageView1.setLayoutParams(lpv1);
						imageView1.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								Log.e("tanchu","tanchu");
								Toast.makeText(UnityPlayerNativeActivity.this,"请联系邮箱feedback@mail.example",Toast.LENGTH_SHORT).show();
							}
						});


						LinearLayout.LayoutParams lpv2 = new LinearLayout.LayoutParams(140, 180);
						lpv2.rightMargin = 50;
						ImageView imageView2 = new ImageView(getApplicationContext());
						imageView2.setBackgroundResource(com.garritro.newyork996.R.drawable.twile);
						imageView2.setLayoutParams(lpv2);

						ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
						LinearLayout linearLayout = new LinearLayout(UnityPlayerNativeActivity.this.getApplicationContext());
						linearLayout.setLayoutParams(lp);

						// Row order is the twile image with its 50 px right margin, then the
						// clickable feedback icon at the far right.
						linearLayout.addView(imageView2);
						linearLayout.addView(imageView1);

						popupWindow = new PopupWindow(linearLayout,ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
						popupWindow.setFocusable(false);

						popupWindow.setOutsideTouchable(false);

						popupWindow.setTouchInterceptor(new View.OnTouchListener() {
							@Override
							public boolean onTouch(View view, MotionEvent event) {
								// ACTION_OUTSIDE events are consumed while the popup is not
								// focusable; every other touch goes on to the popup's normal
								// handling.
								if (event.getAction() == MotionEvent.ACTION_OUTSIDE
										&& !popupWindow.isFocusable()) {
									return true;
								}
								return false;
							}
						});


						// Inside runOnUiThread the no-arg Handler binds to the UI looper.
						// NO_GRAVITY makes x and y absolute from the top-left, so on a 1080 px
						// wide screen the popup sits at x 960, y 50.
						new Handler().postDelayed(new Runnable() {
							public void run() {
								popupWindow.showAtLocation(findViewById(android.R.id.content).getRootView(), Gravity.NO_GRAVITY, dm.widthPixels -120, 50);
							}
						}, 100);
					}
				});

			}else{
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						popupWindow.showAtLocation(findViewById(android.R.id.content).getRootView(), Gravity.NO_GRAVITY, screenWidth -120, 50);

					}
				});
			}
			// Stamped on the calling thread whichever branch ran, which starts the 1 s debounce.
			showPopTime = System.currentTimeMillis();
		}

	}

	public void hideLogin(){

		startReg();
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (popupWindow != null) {
					popupWindow.dismiss();
				}
			}
		});
		// Restarts the 1 s window so showQQ cannot reopen the popup right after it is hidden.
		showPopTime = System.currentTimeMillis();
	}


	public byte[] getFromAssets(String path) {
		Log.e("****","getFromAssets:"+path);
		try {
			InputStream is = getResources().getAssets().open(path);
			// The buffer is sized from available() and filled by a single read. Any exception,
			// such as a missing asset, is printed and returns null, so callers must check for
			// null.
			int size = is.available();
			byte[] buffer = new byte[size];
			is.read(buffer);
			is.close();
			return buffer;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	public void StartInit() {
		LogUtils.e("UnityCallAndroid", "StartInit");

	}

	/**
	 * showBanner and bannerHide both request an interstitial, so both share its throttle.
	 */
	@Override
	public void showBanner() {
		LogUtils.e("UnityCallAndroid", "showBanner");
		showInnerAd();
	}

	@Override
	public void bannerHide() {
		LogUtils.e("UnityCallAndroid", "bannerHide");
		showInnerAd();
	}

	/**
	 * Always reports false; checkPlat does the same.
	 */
	@Override
	public boolean isHack() {
		LogUtils.e("UnityCallAndroid", "isHack");
		return false;
	}

	@Override
	public void showInner() {
		LogUtils.e("UnityCallAndroid", "showInner");
		showInnerAd();
	}

	@Override
	public void showVideo() {
		LogUtils.e("UnityCallAndroid", "showVideo");
		showVideoAd("abc");
	}

	@Override
	public void showIconAD() {
		LogUtils.e("UnityCallAndroid", "showIconAD");
	}

	@Override
	public void hideIconAD() {
		LogUtils.e("UnityCallAndroid", "hideIconAD");
	}


	@Override
	public boolean checkPlat() {
		LogUtils.e("UnityCallAndroid", "checkPlat");
		return false;
	}
}
