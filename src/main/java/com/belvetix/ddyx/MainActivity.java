/*
 * Runs the Unity player activity in a portrait, fullscreen window, plays a launcher music clip,
 * runs a keep-alive service and passes push-click extras on to the game. onCreate stores the
 * instance in a static field and stops at once in a process that is not 64-bit. It then reads the
 * launch intent through getData, which sends the jump target to Mentor.mentorContext if that
 * context exists, or otherwise stores it with Mentor.SetGoViewJson. The music player is built on
 * one background thread and started on the main looper, and onDestroy releases it along with the
 * service. Activity results and permission answers are passed to the SDK and to MentorContext.
 */
package com.belvetix.ddyx;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.core.app.ActivityCompat;

import com.unity3d.player.UnityPlayerActivity;
import com.tortelix.plugin.APICode;
import com.tortelix.plugin.AppDeclare;
import com.tortelix.plugin.DLog;
import com.tortelix.plugin.jsonBean.GoViewBean;
import com.yllgame.sdk.common.YGCommonApi;
import com.yllgame.sdk.tripartite.YGTripartiteApi;
import com.yllgame.sdk.utils.LogUtils;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.annotation.Nullable;

public class MainActivity extends UnityPlayerActivity {
    private final String TAG = "MainActivity";

    /**
     * Static handle to the most recently created instance, set at the start of onCreate and
     * returned by getActivity; nothing in this class clears it, so after onDestroy it still refers
     * to the finished activity.
     */
    public static Activity mainActivity;

    /**
     * Notification texts for the keep-alive service, filled in by StartCheckerService just before
     * the start request; until then they are empty strings.
     */
    public static String ServiceTitle = "";
    public static String ServiceContent = "";

    private MediaPlayer mediaPlayer;

    /**
     * Single worker thread used only to build the MediaPlayer off the main thread; onDestroy shuts
     * it down, which lets a queued task finish but accepts no new ones.
     */
    private ExecutorService executorService = Executors.newSingleThreadExecutor();
    /**
     * Posts work back to the main thread so the player is started where the activity lives.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onStart() {
        super.onStart();
        LogUtils.logEForDeveloper("ddyxMainActivity-onStart");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        LogUtils.logEForDeveloper("ddyxMainActivity-onRestart");
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtils.logEForDeveloper("ddyxMainActivity-onStop");
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtils.logEForDeveloper("ddyxMainActivity-onPause");
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) hideNavigationBar();
    }

    /**
     * Limits the Unity pause/resume cycle in onResume to the first resume of this instance; a
     * recreated activity runs it once more.
     */
    private boolean firstResume = true;

    @Override
    protected void onResume() {
        super.onResume();
        // Calls the focus handler directly so the immersive flags are reapplied on every resume,
        // not only when focus changes.
        onWindowFocusChanged(true);

        if (firstResume) { //首次恢复时暂停并恢复一次Unity播放器
            mUnityPlayer.onPause();
            mUnityPlayer.onResume();

            firstResume = false;
        }

        LogUtils.logEForDeveloper("ddyxMainActivity-onResume");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        LogUtils.logEForDeveloper("ddyxMainActivity-onDestroy");

        // The player can still be null here if the background creation has not finished; the start
        // callback then finds this activity destroyed and releases the player instead. After
        // release the field is set to null, so a start callback that is still pending does nothing.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }

        executorService.shutdown();

        // Stops the keep-alive service under the same API-level gate that StartCheckerService
        // uses.
        StopCheckerService();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        LogUtils.logEForDeveloper("ddyxMainActivity>>>>>onNewIntent");
        // Replaces the stored intent so later getIntent() calls see the new extras, then handles
        // them the same way onCreate does.
        setIntent(intent);
        getData(intent);
        super.onNewIntent(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Assigned before the 64-bit check, so even an instance that is about to finish becomes
        // the static handle.
        mainActivity = this;

        // A process that does not run 64-bit code closes the activity before any setup; nothing
        // below runs, including the service start.
        if (!is64Bit()) {
            DLog.e("unity", "不是64位包");
            finish();
            return;
        }

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        hideNavigationBar();

        // Runs before StartCheckerService, whose GetServiceText reads
        // DeviceInfo.instance.GetLanguage().
        DeviceInfo.instance.InitActivity(this);

        getData(getIntent());

        // 在子线程中初始化MediaPlayer
        executorService.execute(() -> {
            // MediaPlayer.create prepares the raw launcher clip synchronously and returns null on
            // failure, which the main-thread check below handles.
            mediaPlayer = MediaPlayer.create(MainActivity.this, com.unity3d.player.R.raw.launcher);
            // 在主线程中播放BGM
            handler.post(() -> {
                if (mediaPlayer != null && isDestroyed()) {
                    mediaPlayer.release();
                    mediaPlayer = null;
                } else if (mediaPlayer != null) {
                    mediaPlayer.start();
                }
            });
        });


        StartCheckerService();
    }

    private boolean is64Bit() {
        return android.os.Process.is64Bit();
    }

    private void hideNavigationBar() {
        View decorView = getWindow().getDecorView();
        // Hides the status and navigation bars and lays content out behind them; IMMERSIVE_STICKY
        // lets a swipe show the bars for a while, and focus changes and resumes call this method
        // again to restore the state.
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

        decorView.setSystemUiVisibility(uiOptions);
    }

    /**
     * Turns push-click extras into GoViewBean JSON. Example: type "2" and content "abc" become
     * JSON with those two fields; if Mentor.mentorContext exists it is sent as event 1071,
     * otherwise it is stored with Mentor.SetGoViewJson. A missing type defaults to "1" and missing
     * content to "", and an empty value of either returns with nothing sent.
     */
    private void getData(Intent intent) {
        //Mentor初始化完成再执行
        if (Mentor.mentorContext != null) {
            // Event 41 with "success" goes out on every call, even when the intent carries no
            // extras, but only once the Mentor context exists.
            MentorContext.OnEvent(APICode.kShowLoginView, "success");
        }

        if (intent != null && intent.getExtras() != null) {
            Bundle bundle = intent.getExtras();
            String ClickActionGoType = bundle.getString("ClickActionGoType", "1");
            String ClickActionGoContent = bundle.getString("ClickActionGoContent", "");

            if (ClickActionGoType.isEmpty() || ClickActionGoContent.isEmpty()) {
                return;
            }

            GoViewBean localPushJsonBean = new GoViewBean();
            localPushJsonBean.ClickActionGoType = ClickActionGoType;
            localPushJsonBean.ClickActionGoContent = ClickActionGoContent;
            String json = GsonUtils.beanToJson(localPushJsonBean);
            if (Mentor.mentorContext != null) {
                if (ClickActionGoContent != null && ClickActionGoType != null && ClickActionGoContent.length() > 0 && ClickActionGoType.length() > 0) {
                    DLog.w(TAG, "GO View Launcher ------------>>>>>>>>>>>");
                    MentorContext.OnEvent(APICode.kGoViewSuccess, json);
                }
            } else {
                if (ClickActionGoContent != null && ClickActionGoType != null && ClickActionGoContent.length() > 0 && ClickActionGoType.length() > 0) {
                    Mentor.SetGoViewJson(json);
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Hands every activity result to the SDK before the Unity base class sees it.
        YGCommonApi.setCallback(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // For request 12345 a grant needs no action; only the first permission in the array is
        // checked.
        if (requestCode == 12345 && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //授权了
            } else {
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])) {
                    //用户拒绝 并点击了不再提示
                    //跳转到设置页面打开权限
                    YGTripartiteApi.getInstance().goToAppSetting(this);
                }
            }
        } else if (requestCode == AppDeclare.NOTIFICATION_PERMISSION_REQUEST_CODE) {
            // Request 111 counts as the notification request only when that permission is listed
            // first; the result goes out as event 1304 with "1" for granted and "0" for denied,
            // and an empty grant array counts as denied.
            if (permissions.length > 0 && Manifest.permission.POST_NOTIFICATIONS.equals(permissions[0])) {
                boolean isGranted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
                if (isGranted) {
                    DLog.w(TAG, "用户同意了通知权限");
                    MentorContext.OnEvent(APICode.kApplyNotityResult, "1");
                } else {
                    DLog.w(TAG, "用户拒绝了通知权限");
                    MentorContext.OnEvent(APICode.kApplyNotityResult, "0");
                }
            }
        }
    }

    public void StartCheckerService() {
        // On API level 33 and above the keep-alive service is skipped entirely, and
        // StopCheckerService skips its stop the same way.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.S_V2) {
            return;
        }

        try {
            Intent intent = new Intent(this, chat_keep_alive_service.class);

            // The texts are set before the foreground check, so they are filled in even when no
            // start request follows.
            ServiceTitle = GetServiceText("alive_service_title_");
            ServiceContent = GetServiceText("alive_service_content_");

            // startService is tried only while this process is marked foreground; any exception is
            // swallowed and the log line below still runs.
            if (isAppInForeground(this)) {
                startService(intent);
            }
        } catch (Exception e) {
        }

        LogUtils.logEForDeveloper("ddyxMainActivity>>>>>StartCheckerService");
    }

    /**
     * Looks up a string resource named prefix plus the device language, falling back to prefix
     * plus "EN". Example: prefix "alive_service_title_" and language "AR" try
     * alive_service_title_AR first; if that id is 0 or the string is empty, alive_service_title_EN
     * is used. If the fallback is missing too, getString(0) throws, the error is logged and "" is
     * returned.
     */
    private String GetServiceText(String prefix) {
        String text = "";

        String fallbackName = prefix + "EN";
        String localizedName = prefix + DeviceInfo.instance.GetLanguage();

        int localizedId = getResources().getIdentifier(localizedName, "string", getPackageName());
        try {
            if (localizedId != 0) {
                text = getString(localizedId);
            }

            if (text.equals("")) {
                int fallbackId = getResources().getIdentifier(fallbackName, "string", getPackageName());
                text = getString(fallbackId);
            }
        } catch (Exception e) {
            LogUtils.logEForDeveloper("ddyxMainActivity>>>>>GetServiceText" + e);
        }

        return text;
    }

    /**
     * Walks the running-process list and returns true when a process with this package's name has
     * IMPORTANCE_FOREGROUND; a null list or any other exception yields false.
     */
    public static boolean isAppInForeground(Context context) {
        boolean ret = false;

        try {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(ACTIVITY_SERVICE);
            String packageName = context.getPackageName();
            if (activityManager != null) {
                List<ActivityManager.RunningAppProcessInfo> processInfos = activityManager.getRunningAppProcesses();
                for (ActivityManager.RunningAppProcessInfo processInfo : processInfos) {
                    if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                        if (processInfo.processName.equals(packageName)) {
                            ret = true;
                        }
                    }
                }
            }
        } catch (Exception e) {
        }

        return ret;
    }

    public void StopCheckerService() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.S_V2) {
            return;
        }
        Intent intent = new Intent(this, chat_keep_alive_service.class);
        stopService(intent);

        LogUtils.logEForDeveloper("ddyxMainActivity>>>>>StopCheckerService");
    }

    public static Activity getActivity() {
        return mainActivity;
    }
}
