/*
 * Gates game start on runtime permissions. On API 23 and above it requests whichever of
 * phone-state, read-storage and write-storage permissions are not yet granted. Once all of them
 * are granted, it starts UnityPlayerNativeActivity and finishes itself. Below API 23 it starts the
 * game at once. If any permission is denied, it shows a notice and stays on this screen.
 */
package dorlevex;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionActivity extends Activity implements ActivityCompat.OnRequestPermissionsResultCallback {
    private Context m_context;
    /**
     * Every entry is checked on each launch, and only the ungranted ones are requested, under
     * request code 1.
     */
    private final String[] PERMISSIONS = new String[]{
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        m_context = this;

        // Runtime permission checks exist only from Android M, so older versions skip straight to
        // the game.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkAppPermision();
        } else {
            StartGameActivity();
        }

    }
    // 检查应用权限
    private void checkAppPermision() {
        // 接收未赋予的权限id列表
        List<String> needRequestPermissions = new ArrayList<>();
        // 遍历权限id
        for (int i = 0; i < PERMISSIONS.length; i++) {
            // 若权限未赋予
            if (ContextCompat.checkSelfPermission(this, PERMISSIONS[i]) != PackageManager.PERMISSION_GRANTED) {
                needRequestPermissions.add(PERMISSIONS[i]);
            }
        }

        // With nothing missing, no request is made and the game starts directly.
        if (needRequestPermissions.size() > 0) {
            // 申请权限
            ActivityCompat.requestPermissions(this,needRequestPermissions.toArray(new String[needRequestPermissions.size()]),1);
        } else {
            StartGameActivity();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.e("BB","onRequestPermissionResult");
        // Results with any other request code are ignored.
        if(1 == requestCode) {
            // An empty result, such as from an interrupted request, neither starts the game nor
            // shows the notice.
            if (grantResults.length > 0) {
                List<String> denyPermissions = new ArrayList<>();
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        // permissions and grantResults are parallel arrays, so index i names the
                        // permission whose result was not granted.
                        denyPermissions.add(permissions[i]);
                    }
                }

                if (denyPermissions.size() == 0) {
                    //成功
                    StartGameActivity();
                } else {
                    // 有禁止的权限
                    TipsNeedPermission(denyPermissions);
                }
            }
        }
    }

    // 提示当前权限被禁止的弹窗
    private void TipsNeedPermission(List<String> denyPermissions) {
        // The dialog lists the denied permissions, and its button only shows a toast. The game is
        // not started and the request is not repeated.
        new AlertDialog.Builder(this).setTitle("提示").setMessage("需要权限:"+denyPermissions.toString()).setPositiveButton("知道了",
              new DialogInterface.OnClickListener() {
                  @Override
                  public void onClick(DialogInterface dialog, int which) {
                      Toast.makeText(m_context, "要去应用管理设置应用权限", Toast.LENGTH_LONG).show();
                  }
              }).show();
    }

    private void StartGameActivity() {
        Log.e("BB","StartGameActivity");
        Intent gameIntent = new Intent();
        gameIntent.setClass(this, UnityPlayerNativeActivity.class);// 进去游戏主界面
        startActivity(gameIntent);
        // Finishing removes this activity from the back stack, so leaving the game does not come
        // back here.
        finish();
    }
}
