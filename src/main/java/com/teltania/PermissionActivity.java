/*
 * Entry screen: it locks the orientation based on TogetherAdAlias.isVeterial and shows the privacy
 * dialog while consent is missing. It then asks for any of three runtime permissions not yet
 * granted and starts the game through ActLifecycleAppBase once all are granted. Below API 23 the
 * permission step is skipped. If a permission is denied, the activity stays open with a dialog
 * listing what is missing.
 */
package com.teltania;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.zalbetia.togetherad.controller.R;
import com.zalbetia.togetherad.core.TogetherAdAlias;
import com.zalbetia.togetherad.core.utils.LogUtils;
import com.teltania.util.SPUtil;

import java.util.ArrayList;
import java.util.List;

import soldetor.PrivacyDialog;
import soldetor.textClick;

public class PermissionActivity extends Activity implements ActivityCompat.OnRequestPermissionsResultCallback{

    /**
     * Kept so the toast in TipsNeedPermission's click listener can use this activity as its
     * context.
     */
    private Context m_context;
    /**
     * The full set checked on each launch. Only the entries not yet granted are requested.
     */
    private final String[] PERMISSIONS = new String[]{
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    public void showPrivatyDialog(final Activity activity)
    {
        // The dialog appears only while consent is missing and openPrivate allows it. Otherwise
        // permission handling starts directly and sets its own layout.
        if(SPUtil.getInt(activity, "AGREE_PRIV") == 0 && ADVV.openPrivate)
        {
            SpannableStringBuilder priv = new SpannableStringBuilder("欢迎您使用本产品，请您认真阅读并了解《隐私政策》，\n\n包括但不限于：为了更好的向你提供服务，我们需要收集你的设备标识、操作日志等信息用于分析、优化应用性能。点击“同意并继续”即表示您已阅读并同意全部条款。");
            priv.setSpan(new ForegroundColorSpan(Color.parseColor("#62839A")), 18, 24, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            priv.setSpan(new textClick(), 18, 24, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

            SpannableStringBuilder cancelPriv = new SpannableStringBuilder("退出应用>>");
            cancelPriv.setSpan(new ForegroundColorSpan(Color.parseColor("#62839A")),0,6,Spannable.SPAN_INCLUSIVE_INCLUSIVE);

            final PrivacyDialog privacyDialog = new PrivacyDialog(activity,"隐私政策提示",priv,"同意并继续",cancelPriv);
            privacyDialog.setCancelable(false);
            privacyDialog.setClickListener(new PrivacyDialog.ClickInterface() {
                @Override
                public void doConfirm() {
                    privacyDialog.dismiss();
                    SPUtil.saveInt(activity, "AGREE_PRIV", 1);

                    permissionLogic(false);
                }

                @Override
                public void doCancel() {
                    privacyDialog.dismiss();
                    SPUtil.saveInt(activity, "AGREE_PRIV", 0);
                    // Declining stores 0 and finishes, so the dialog appears again on the next
                    // launch.
                    activity.finish();

                }
            });
            privacyDialog.show();
            // The layout is set here under the dialog, which is why doConfirm passes false to
            // permissionLogic.
            setContentView(R.layout.activity_permission);
        }else {
            permissionLogic(true);
        }
    }


    /**
     * needLayout tells it whether the layout still needs to be set. Below API 23, permissions are
     * granted at install, so the game is started directly.
     */
    public void permissionLogic(boolean needLayout)
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if(needLayout) {setContentView(R.layout.activity_permission);}
            checkAppPermision();
        } else {
            StartGameActivity();
        }
    }

    public void fullScreen()
    {
        // From API 28, content may extend into the display cutout on the short edges and is laid
        // out as if full screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {//适配刘海屏全面屏
            Window window = this.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            window.setAttributes(lp);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // The orientation is set before super.onCreate and only when the current request differs
        // from the wanted one.
        if(TogetherAdAlias.INSTANCE.isVeterial())
        {
            if(getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }else
        {
            if(getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
            {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        }
        super.onCreate(savedInstanceState);
        m_context = this;
        // Consent and permission handling begin before fullScreen adjusts the window.
        showPrivatyDialog(this);
        fullScreen();
    }

    /**
     * Collects only the permissions not yet granted. If there are none, the game starts without
     * prompting.
     */
    private void checkAppPermision() {
        List<String> needSet = new ArrayList<>();
        for (int i = 0; i < PERMISSIONS.length; i++) {
            if (ContextCompat.checkSelfPermission(this, PERMISSIONS[i]) != PackageManager.PERMISSION_GRANTED) {
                needSet.add(PERMISSIONS[i]);
            }
        }

        if (needSet.size() > 0) {
            // Request code 1 is matched in onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this, needSet.toArray(new String[needSet.size()]), 1);
        } else {
            StartGameActivity();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        LogUtils.e("BB","onRequestPermissionResult");
        // An empty result array leads to neither the game nor the tips dialog, so the activity
        // stays as it is.
        if (1 == requestCode && grantResults.length > 0) {
            List<String> needSet = new ArrayList<>();
            for (int i = 0; i < grantResults.length; i++) {
                if (PackageManager.PERMISSION_GRANTED != grantResults[i]) {
                    // permissions[i] pairs with grantResults[i] to name each denied permission.
                    needSet.add(permissions[i]);
                }
            }
            if (needSet.size() == 0) {
                StartGameActivity();
            }else
            {
                TipsNeedPermission(needSet);
            }
        }
    }

    /**
     * The button only shows a toast. There is no new request, so the screen stays until the user
     * leaves.
     */
    private void TipsNeedPermission(List<String> needSet)
    {
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("需要权限:" + needSet.toString())
                .setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        Toast.makeText(m_context,"要去应用管理设置应用权限",Toast.LENGTH_LONG).show();
                    }
                }).create()
                .show();
    }

    private void StartGameActivity()
    {
        // This activity is finished before the game is started through ActLifecycleAppBase.
        this.finish();
        ActLifecycleAppBase.Companion.action(this);
    }

    public static void StartPermissionActivity(Context context)
    {
        // Opens this screen from any context, for example ADVV's privacy dialog after consent.
        context.startActivity(new Intent(context, PermissionActivity.class));
    }
}
