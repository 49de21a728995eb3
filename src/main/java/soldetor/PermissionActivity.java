/*
 * Entry screen that gates startup on a privacy-consent dialog, then gathers device identifiers and
 * hands off to the next activity. onCreate drops duplicate launcher starts, fixes orientation and
 * calls showPrivatyDialog. Consent, or an earlier choice stored under AGREE_PRIV, leads to
 * permissionLogic, which may fetch the OAID before calling StartGameActivity. StartGameActivity
 * runs the static initApp callback after 1.5 s and fetchDi after 2.5 s. fetchDi saves the IMEI if
 * one was read, picks the next activity by ServerCls.checkBrand and finishes.
 */
package soldetor;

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
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.github.gzuliyujiang.oaid.DeviceID;
import com.github.gzuliyujiang.oaid.DeviceIdentifier;
import com.github.gzuliyujiang.oaid.IGetter;
import com.teltania.ActLifecycleAppBase;
import com.garritro.vivoad.R;
import com.garritro.vivoad.SettingSp;
import com.garritro.vivoad.VivoUnionHelper;
import com.garritro.vivoad.vivoad;
import com.zalbetia.togetherad.core.utils.LogUtils;
import com.teltania.SplashActivity;
import com.teltania.offer.ServerCls;
import com.teltania.util.SPUtil;
import com.teltania.util.SystemUtil;

import java.util.ArrayList;
import java.util.List;

public class PermissionActivity extends Activity implements
        ActivityCompat.OnRequestPermissionsResultCallback {

    /** 应用需要的权限 */
    private final String[] PERMISSIONS = {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE };
    /**
     * Set in onCreate before showPrivatyDialog runs, because permissionLogic passes it to
     * vivoad.preInit.
     */
    private Context m_context;
    /**
     * Process-wide flag that makes SDKTrueInt call VivoUnionHelper.initSdk at most once.
     */
    public static boolean isInit = false;
    // 是否跳转到下一页面的状态
    private int isJump = -1;
    /**
     * Holds the IMEI read in getIDs. It is only assigned when getIDs is called with isAgain true.
     */
    String imei;

    /**
     * Shows the consent dialog only when AGREE_PRIV is 0 and the activity is not finishing;
     * otherwise it sets the layout and goes straight to permissionLogic. For example, a first
     * launch with 0 shows the dialog. Confirming stores 1 and runs permissionLogic, which then
     * stores 2, so the next launch takes the else branch.
     */
    public void showPrivatyDialog(final Activity activity) {
        if (SPUtil.getInt(activity, "AGREE_PRIV") == 0 && !activity.isFinishing()) {
            SpannableStringBuilder tip = new SpannableStringBuilder(
                    "欢迎您使用本产品，请您认真阅读并了解《隐私政策》，\n"
                            + "包括但不限于：为了更好的向你提供服务，我们需要收集你的设备标识、操作日志等信息用于分析、优化应用性能。点击“同意并继续”即表示您已阅读并同意全部条款。");
            // Indices 18 to 24 cover the six characters of 《隐私政策》 in tip, so the color and the
            // clickable textClick span apply to the policy title alone.
            tip.setSpan(new ForegroundColorSpan(Color.parseColor("#62839A")), 18, 24, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            tip.setSpan(new textClick(), 18, 24, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            SpannableStringBuilder cancelTip = new SpannableStringBuilder("退出应用>>");
            // The span from 0 to 6 covers the whole six-character cancel label.
            cancelTip.setSpan(new ForegroundColorSpan(Color.parseColor("#62839A")), 0, 6, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            final PrivacyDialog privacyDialog = new PrivacyDialog(activity, "隐私政策提示", tip, "同意并继续", cancelTip);
            // Because the dialog is not cancelable, back presses and outside taps cannot close it;
            // the two buttons are the only way out.
            privacyDialog.setCancelable(false);
            privacyDialog.setClickListener(new PrivacyDialog.ClickInterface() {
                @Override
                public void doConfirm() {
                    // PrivacyDialog never dismisses itself, so each callback dismisses it first.
                    privacyDialog.dismiss();
                    // 点击同意 需要走oaid
                    SPUtil.saveInt(activity, "AGREE_PRIV", 1);
                    permissionLogic(false);
                }

                @Override
                public void doCancel() {
                    privacyDialog.dismiss();
                    // Declining stores 0, so the dialog appears again on the next launch, and then
                    // closes this activity.
                    SPUtil.saveInt(activity, "AGREE_PRIV", 0);
                    activity.finish();
                }
            });
            privacyDialog.show();
            // The activity's own layout is set in both branches; here it sits behind the dialog.
            setContentView(R.layout.activity_permission);
        }else {
            setContentView(R.layout.activity_permission);
            permissionLogic(false);
        }
    }

    // 权限逻辑相关
    public void permissionLogic(boolean isAgain) {
        // The identifier library is registered and the ad SDK is pre-initialized before either
        // branch, so both happen on every pass.
        DeviceIdentifier.register(getApplication());
        vivoad.preInit(m_context); // 预先初始化
        // Only a fresh consent (value 1) requests the OAID. The result is stored under get_OAID,
        // and both callbacks continue to PrejumpActivity, so a failed lookup still proceeds. Any
        // other value goes directly to StartGameActivity(false).
        if (SPUtil.getInt(this,"AGREE_PRIV") == 1) {
            DeviceID.getOAID(getApplication(), new IGetter() {
                @Override
                public void onOAIDGetComplete(String str) {
                    SettingSp.getInstance().setStringValue("get_OAID", str);
                    PrejumpActivity();
                }

                @Override
                public void onOAIDGetError(Exception error) {
                    PrejumpActivity();
                }

            });
        }else{
            StartGameActivity(false);
        }
        // Stored after either branch, so later launches reading 2 neither show the dialog nor
        // request the OAID again.
        SPUtil.saveInt(this, "AGREE_PRIV", 2); //权限处理已经走完
    }

    /**
     * Common continuation for both OAID outcomes; it always proceeds without the all-granted flag.
     */
    public void PrejumpActivity(){

        StartGameActivity(false);
    }

    /**
     * Only on API 28 and later, lets the window extend into the short-edge display cutout and lays
     * content out behind the status bar with stable insets. Earlier versions are left unchanged.
     */
    public void fullScreen() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Window window = getWindow();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            window.setAttributes(layoutParams);
            View decorView = window.getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }

    @Override
    protected void onStart() {
        // Only moves isJump from -1 to 1; any other value, such as the 2 set in onCreate, is kept.
        if (isJump == -1) {
            isJump = 1;
        }
        super.onStart();
    }

    @Override
    protected void onResume() {
        // Moves isJump from 1 to 2, the value fetchDi requires before it hands off.
        if (isJump == 1) {
            isJump = 2;
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Values 2 and 3 mean the hand-off is pending or done, so the activity closes instead of
        // running startup again.
        if (isJump == 2 || isJump == 3) {
            finish();
            return;
        }
        // Marks this instance as ready to hand off; fetchDi proceeds only while isJump is 2.
        isJump = 2;
        // When other activities already sit below this one and the launch came from the launcher's
        // MAIN intent, this duplicate instance finishes at once.
        if (!this.isTaskRoot()) {
            Intent intent = this.getIntent();
            if (intent != null) {
                String action = intent.getAction();
                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                    finish();
                    return;
                }
            }
        }

        // Portrait when ActLifecycleAppBase reports isV, landscape otherwise. The orientation is
        // requested only when it differs from the current request.
        if (ActLifecycleAppBase.Companion.isV()) {
            if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        } else {
            if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        }

        LogUtils.e("StartGameActivity", "onCreate");
        m_context = this;

        showPrivatyDialog(PermissionActivity.this);
        fullScreen();
    }

    /**
     * 检查app需要到权限，有未授予的权限就申请，
     * 否则直接向下跳转
     */
    private void checkAppPermision() {

        // Collects only those entries of PERMISSIONS that are not yet granted. If any remain they
        // are requested with code 1, which onRequestPermissionsResult matches.
        List<String> mPermissionList = new ArrayList<String>();

        // 逐个判断你要的权限是否已经通过
        for (int i = 0; i < PERMISSIONS.length; i++) {
            if (ContextCompat.checkSelfPermission(this, PERMISSIONS[i]) != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(PERMISSIONS[i]); // 添加还未授予的权限
            }
        }

        // 申请权限
        if (mPermissionList.size() > 0) {
            // 有权限没有通过，需要申请
            ActivityCompat.requestPermissions(this, mPermissionList.toArray(new String[mPermissionList.size()]), 1);
        } else {
            StartGameActivity(false);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Handles only request code 1 with a non-empty result. An empty result, which Android
        // delivers when a request is interrupted, is ignored.
        if (requestCode == 1 && grantResults.length > 0) {

            List<String> notGrant = new ArrayList<String>();
            // permissions and grantResults are parallel arrays, so index i pairs each name with
            // its outcome.
            for (int i = 0; i < grantResults.length; i++) {
                LogUtils.e("BB",permissions[i]);
                // Each recognised permission clears its stored capability flag; the two storage
                // permissions share one key.
                if (permissions[i].equals(PERMISSIONS[0])) {
                    SettingSp.getInstance().setBooleanValue("is_can_use_phone_state", false);
                } else if (permissions[i].equals(PERMISSIONS[1])) {
                    SettingSp.getInstance().setBooleanValue("is_can_use_write_external", false);
                } else if (permissions[i].equals(PERMISSIONS[2])) {
                    SettingSp.getInstance().setBooleanValue("is_can_use_write_external", false);
                }
                // 如果此权限没有被授予
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    // 记录下来
                    notGrant.add(permissions[i]);
                }
            }
            // 如果notGrant中没有东西,就表示全部通过了
            if (notGrant.size() == 0) {
                // Passes true only when every requested permission was granted, which lets getIDs
                // read the IMEI.
                StartGameActivity(true);
            } else {
                StartGameActivity(false);
            }
        }
    }

    // 构建提示用户去手动授权的对话框
    private void TipsNeedPermission(List<String> notGrant) {
        // Lists the missing permissions through List.toString, for example
        // [android.permission.READ_PHONE_STATE]. The button shows a toast pointing to app
        // settings.
        AlertDialog.Builder dialog =
                new AlertDialog.Builder(this)
                        .setTitle("提示")
                        .setMessage("需要权限:" + notGrant.toString())
                        .setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Toast.makeText(m_context, "要去应用管理设置应用权限", Toast.LENGTH_LONG).show();
                    }
                });
        dialog.create();
    }

    /**
     * Static, so the callback set through setNeedInit is shared by every instance and outlives any
     * one of them.
     */
    private static PermissionActivity.initApp mNeedInit;

    public static void setNeedInit(initApp mNeedInit){
        PermissionActivity.mNeedInit = mNeedInit;
    }

    /**
     * Stores isAgain under is_can_use_phone_state, then posts two delayed tasks. At 1500 ms the
     * registered initApp runs if one is set; at 2500 ms fetchDi runs, so initialization starts a
     * second before the hand-off. Handler() binds to the calling thread's Looper, so this must be
     * called on a thread that has one, such as the main thread.
     */
    private void StartGameActivity(final boolean isAgain) {
        SettingSp.getInstance().setBooleanValue("is_can_use_phone_state", isAgain);
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(mNeedInit != null) {
                    mNeedInit.doInit();
                }
            }
        }, 1500);
        handler.postDelayed(new Runnable() {
            public void run() {
                // 执行此处要进行的操作
                fetchDi(isAgain);
            }
        }, 2500);

    }
    /**
     * Callback for app-level initialization that StartGameActivity runs 1.5 s into the hand-off.
     */
    static public interface initApp{
        public void doInit();
    }

    /**
     * Reads the IMEI only when isAgain is true, meaning all permissions were granted. A null or
     * empty value is not stored, so an earlier get_imei2 value survives.
     */
    public void getIDs(boolean isAgain){
        if(isAgain) {
            imei = SystemUtil.getImei(PermissionActivity.this);
        }
        if (!TextUtils.isEmpty(imei)) {
            SettingSp.getInstance().setStringValue("get_imei2", imei);
        }
    }

/**
 * The isJump check, together with the change to 3, keeps a second call from starting another
 * activity. When ServerCls.checkBrand is true the target is the class from
 * ActLifecycleAppBase.getMainClass; otherwise it is SplashActivity. This activity finishes either
 * way.
 */
public void fetchDi(boolean isAgain) {

    if (isJump == 2) {
        getIDs(isAgain);
        if (ServerCls.checkBrand()){
            LogUtils.e("ADVV","start init");
            startActivity(new Intent(PermissionActivity.this, ActLifecycleAppBase.Companion.getMainClass()));
            finish();
        }else {
            startActivity(new Intent(PermissionActivity.this, SplashActivity.class));
            finish();
        }
        isJump = 3;
    }
}

    /**
     * Does nothing unless checkBrand is true. The union SDK is initialized only after checkLogin
     * succeeds, and only once per process through isInit. vivoad.init runs on every call with the
     * app's channel.
     */
    public static  void SDKTrueInt(ActLifecycleAppBase act){
        if (ServerCls.checkBrand()){
            if (ServerCls.checkLogin()) {
                if (!isInit){
                    LogUtils.e("ADVV","vivosdk_init1");
                    VivoUnionHelper.initSdk(act, false);
                    isInit = true;
                }
            }
            LogUtils.e("ADVV","vivosdk_init2");
            vivoad.init(act, act.getChannel());
        }
    }

    public static void StartPermissionActivity(Context context) {
        Intent intent = new Intent(context, PermissionActivity.class);
        context.startActivity(intent);
    }
}
