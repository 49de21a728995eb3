/*
 * Hosts the Unity player and adds a network-change receiver, vivo account login and an exit flow.
 * Back presses reach exitGame through dispatchKeyEvent. exitGame uses the vivo SDK exit dialog
 * once soldetor.PermissionActivity.isInit is set; otherwise it shows its own popup when
 * ServerCls.isVivo() is true, and falls back to ADVV.exitDialog. The popup window is built on the
 * first showCP call and reused after that.
 */
package dorlevex;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.garritro.newyork996.R;
import com.garritro.vivoad.VivoUnionHelper;
import com.garritro.vivoad.vivoad;
import com.unity3d.player.UnityPlayerActivity;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoUnionSDK;
import com.teltania.ADVV;
import com.teltania.offer.ServerCls;
import soldetor.VivoNetReceiver;

public class BaseActivity extends UnityPlayerActivity {
    /**
     * Stays null until the first showCP run builds it on the UI thread; later calls only show it
     * again.
     */
    PopupWindow exitWindow;

    /**
     * Stays null until startReg creates it. The null check lets onDestroy unregister only when
     * registration really happened.
     */
    VivoNetReceiver networkStateReceiver;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(networkStateReceiver!=null) {
            // 注销这个事件
            unregisterReceiver(networkStateReceiver);
        }
    }

    /**
     * Empty until a login callback stores the auth token. loginVivoAccount does nothing once this
     * is non-empty, so a successful login is not repeated for this activity instance.
     */
    private String mUid = "";
    private VivoAccountCallback mAccountCallback = new VivoAccountCallback() {

        @Override
        public void onVivoAccountLogin(String openId, String authToken, String userInfo) {
            mUid = authToken;
        }

        @Override
        public void onVivoAccountLoginCancel() {
        }

        @Override
        public void onVivoAccountLogout(int ret) {
        }
    };

    public void startReg() {
        // The null check keeps a second startReg call from registering another receiver.
        if(networkStateReceiver == null ) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            networkStateReceiver = new VivoNetReceiver();
            registerReceiver(networkStateReceiver, filter);

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        startReg();
    }

    // ------------------------调用vivo SDK登录接口-------------------------------------------------


    public void loginVivoAccount() {
        // Login is skipped entirely until the SDK has been initialised.
        if(!soldetor.PermissionActivity.isInit){
            return;
        }

        if (!TextUtils.isEmpty(mUid)) {
            return; }
        // The callback is registered before login starts, so the login result reaches
        // mAccountCallback.
        VivoUnionSDK.registerAccountCallback(this, mAccountCallback);
        VivoUnionHelper.login(this);
    }



    @Override
    public void onBackPressed() {
        exitGame(this);
    }

    public void exitGame(final Activity activity) {
        Log.e("ADVV","ServerCls.isVivo()"+ServerCls.isVivo());
        if(soldetor.PermissionActivity.isInit) {
            VivoUnionSDK.exit(activity, new VivoExitCallback() {
                @Override
                public void onExitConfirm() {
                    // Ends the process immediately once the player confirms exit in the vivo
                    // dialog.
                    System.exit(0);
                }

                @Override
                public void onExitCancel() {

                }
            });
        }else if(ServerCls.isVivo()){
            showCP();
        }else{
            ADVV.exitDialog(activity);
        }
    }


    public void showCP() {
        // First call: builds the popup and shows it near the top-right. Later calls: show the
        // existing popup centred.
        if (exitWindow == null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    WindowManager wm = (WindowManager) BaseActivity.this.getSystemService(Context.WINDOW_SERVICE);
                    DisplayMetrics dm = new DisplayMetrics();

                    // The screen width sets the first position: on a 1080-pixel-wide display the
                    // popup appears at x = 960, y = 50.
                    wm.getDefaultDisplay().getMetrics(dm);

                    View popupView = getLayoutInflater().inflate(R.layout.layout_popup_dialog_select, null, false);
                    popupView.findViewById(R.id.tv_right).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            exitWindow.dismiss();
                        }
                    });

                    popupView.findViewById(R.id.tv_left).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            exitWindow.dismiss();
                            // The process exits 2000 ms after the popup is dismissed.
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    System.exit(0);
                                }
                            }, 2000);
                        }
                    });
                    exitWindow = new PopupWindow(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
                    exitWindow.setContentView(popupView);
                    exitWindow.setFocusable(false);

                    exitWindow.setOutsideTouchable(false);

                    // While the window is not focusable, touches reported as ACTION_OUTSIDE are
                    // consumed. Every other event goes through normal handling.
                    exitWindow.setTouchInterceptor(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {

                            if (event.getAction() == MotionEvent.ACTION_OUTSIDE
                                    && !exitWindow.isFocusable()) {
                                return true;
                            }
                            return false;
                        }
                    });
                    // The first display waits 1000 ms after the window is built. The window is
                    // already assigned by then, so the button listeners can dismiss it.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            exitWindow.showAtLocation(BaseActivity.this.findViewById(android.R.id.content).getRootView(), Gravity.NO_GRAVITY, dm.widthPixels - 120, 50);
                        }
                    }, 1000);

                }
            });
        } else
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    exitWindow.showAtLocation(BaseActivity.this.findViewById(android.R.id.content).getRootView(), Gravity.CENTER, 0, 0);
                }
            });

        // Runs on every showCP call, on whichever thread called it, apart from the UI-thread
        // runnables above.
        vivoad.showNativeInner(this);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean ret=false;
        Log.e("BBAB","backPress1");
        // A back press starts exitGame once, on its up event; both back-key events are reported as
        // not handled.
        if(event.getKeyCode()== KeyEvent.KEYCODE_BACK) {
            Log.e("BBAB","backPress2");
            if(event.getAction() == KeyEvent.ACTION_UP) {
                exitGame(this);
            }
        }else{
            // Only keys other than back are passed to the Unity activity's default handling.
            ret= super.dispatchKeyEvent(event);
        }

        return ret;
    }
}
