/*
 * Reacts to connectivity broadcasts by tracking the last network type and re-initializing the ad
 * SDK when a connection appears. A change to Wi-Fi or mobile data dismisses any open no-network
 * dialog, schedules an interstitial ad 3 s later and calls vivoad.reInit. A change to no network
 * shows a toast and, if NEEDCHECKNET is set, a blocking dialog. LAST_TYPE and the per-type
 * timestamps suppress repeats of the same state and broadcasts within the same second. The context
 * received must be an Activity, because it is cast for the dialog and the ad.
 */
package soldetor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.teltania.ActLifecycleAppBase;
import com.garritro.vivoad.vivoad;
import com.teltania.util.NetworkUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class VivoNetReceiver extends BroadcastReceiver {
    private final String TAG = "NetReceiver";
    /**
     * Second-resolution stamps from getTime of the last change to each type; each is 0 until one
     * is recorded.
     */
    private long WIFI_TIME = 0;
    private long ETHERNET_TIME = 0;
    private long NONE_TIME = 0;
    /**
     * Starts at -3, a state never returned, so the first broadcast reporting 0, 1 or -1 is always
     * handled.
     */
    private int LAST_TYPE = -3;
    private AlertDialog dialog;
    /**
     * Off by default; showNetErrDialog does nothing until a caller sets it to true.
     */
    public boolean NEEDCHECKNET = false;
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        if(action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            long currentTime = getTime();
            // A broadcast in the same second as the last recorded change of any type is dropped.
            if(currentTime == WIFI_TIME || currentTime == ETHERNET_TIME || currentTime == NONE_TIME)
                return;
            int netWorkState = NetworkUtils.getNetWorkState(context);
                // 0 为wifi，1 为数据网络，-1 为无网络
                if(netWorkState==0 && LAST_TYPE != 0) {
                    WIFI_TIME = currentTime;
                    LAST_TYPE = netWorkState;
                    Log.i(TAG,"wifi"+currentTime);
                    if(dialog != null) {
                        dialog.dismiss();
                        // The dialog is dismissed but kept for reuse, and the interstitial ad
                        // follows 3 s later.
                        delayShowAD((Activity) context);
                    }
                    // Re-initialization happens on every switch to a connected type, whether or
                    // not a dialog was showing.
                    vivoad.reInit(context, ActLifecycleAppBase.Companion.getMChannel());
                }
                else if(netWorkState==1 && LAST_TYPE != 1) {
                    ETHERNET_TIME = currentTime;
                    LAST_TYPE = netWorkState;
                    Log.i(TAG,"数据网络"+ currentTime);
                    if(dialog != null) {
                        dialog.dismiss();
                        delayShowAD((Activity) context);
                    }
                    vivoad.reInit(context, ActLifecycleAppBase.Companion.getMChannel());
                }
                else if(netWorkState==-1 && LAST_TYPE != -1){
                    NONE_TIME = currentTime;
                    Toast.makeText(context,"无网络",Toast.LENGTH_SHORT).show();
                    LAST_TYPE = netWorkState;
                    Log.i(TAG,"无网络"+currentTime);
                    // The dialog appears only when NEEDCHECKNET is true; the toast appears
                    // regardless.
                    showNetErrDialog((Activity) context);
                }
            }

    }
    public void delayShowAD(final Activity act){
        new Handler().postDelayed(new Runnable(){
            public void run() {
                vivoad.showInter(act);
            }
        }, 3000);
    }

    /**
     * Formats the current time as digits and parses them as a long; hh is the 12-hour hour, so
     * 14:05:09 contributes 020509. Values taken in the same second compare equal.
     */
    public long getTime(){
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMddhhmmss");
        return Long.valueOf(df.format(new Date()));
    }

    public void showNetErrDialog(final Activity activity){
        if(!NEEDCHECKNET){
            return;
        }
        // Built once and reused; later calls only show it again while the network is still absent.
        if(dialog == null){
            dialog = new AlertDialog.Builder(activity).setTitle("提示")
                    .setMessage("请检查并打开网络连接")
                    .setCancelable(false)
                    .setPositiveButton("是的",null)
                    .setNegativeButton("否", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Toast.makeText(activity,"即将退出游戏",Toast.LENGTH_LONG).show();
                            // The negative choice ends the whole process.
                            System.exit(0);
                        }
                    })
                    .create();
            dialog.show();
            // The positive button exists only after show(), so its listener is replaced here. This
            // overrides the default auto-dismiss: with no network the dialog stays up and wireless
            // settings open; otherwise it closes.
            Button positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
            positiveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int netWorkState = NetworkUtils.getNetWorkState(activity);
                    if(netWorkState == -1){
                        startSetting(activity);
                    }
                    else{
                        dialog.dismiss();
                    }
                }
            });
        }
        else {
            int netWorkState = NetworkUtils.getNetWorkState(activity);
            if (netWorkState == -1) {
                if (dialog != null)
                    dialog.show();
            }
        }
    }
    public void startSetting(Activity activity){
        Intent settingIntent ;
        // Above API 10 the public wireless-settings action is used; older versions target the
        // settings app's WirelessSettings screen by component.
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1){
            settingIntent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
        }else{
            settingIntent = new Intent();
            ComponentName component = new ComponentName("com.android.settings", "com.android.settings.WirelessSettings");
            settingIntent.setComponent(component);
            settingIntent.setAction(Intent.ACTION_VIEW);
        }
        activity.startActivity(settingIntent);
    }
}
