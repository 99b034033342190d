/*
 * Hosts the Unity player as the launch activity and connects Android lifecycle events, launch
 * intents and permission results to the plugin layer. onCreate closes at once on devices with no
 * 64-bit ABI. Otherwise it locks portrait, hides the system bars, hands itself to DeviceInfo,
 * reads any launch extras through getData, plays a launcher sound and starts the keep-alive
 * service. The sound player is built on a worker thread and started on the main thread. getData
 * sends the launch target as JSON through MentorContext.OnEvent when Mentor already has a context,
 * and otherwise parks it in Mentor for later reading. onDestroy releases the player, shuts the
 * executor and stops the service that onCreate started.
 */
package com.belvetix.boom;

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

import com.unity3d.player.R;
import com.unity3d.player.UnityPlayerActivity;
import com.belvetix.ddyx.MentorContext;
import com.belvetix.ddyx.chat_keep_alive_service;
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
    /**
     * Set in onCreate and read through getActivity; it holds the latest instance and is never
     * cleared here.
     */
    public static Activity mainActivity;
    private MediaPlayer mediaPlayer;
    private final String TAG = MainActivity.class.getSimpleName();
    /**
     * Single worker thread used only to build the MediaPlayer; onDestroy shuts it down.
     */
    private ExecutorService executorService = Executors.newSingleThreadExecutor();
    /**
     * Posts to the main thread so playback starts on the UI thread after the worker has created
     * the player.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Makes the extra Unity pause/resume cycle in onResume run once per activity instance.
     */
    private boolean firstResume = true;

    /**
     * Both texts are filled by StartCheckerService just before it starts chat_keep_alive_service;
     * on API 33 and later that method returns first, so they stay empty.
     */
    public static String ServiceContent = "";
    public static String ServiceTitle = "";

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
        // The flags are applied again each time focus comes back, because the system can show the
        // bars while focus is elsewhere.
        if(hasFocus)
            hideNavigationBar();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Calling the focus handler directly hides the bars on every resume, even when no focus
        // change is delivered.
        onWindowFocusChanged(true);

        // On the first resume only, the Unity player is paused and resumed once more after
        // super.onResume. Clearing the flag makes later resumes skip this.
        if (firstResume) {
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
        // The field can still be null if the worker has not finished yet, or if MediaPlayer.create
        // returned null.
        if(mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // shutdown lets an already queued creation task finish but accepts no new tasks.
        executorService.shutdown();

        StopCheckerService();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        LogUtils.logEForDeveloper("ddyxMainActivity>>>>>" + "onNewIntent");

        // setIntent runs first so later getIntent calls see the new intent; getData then parses
        // the same extras before the base class handles it.
        setIntent(intent);
        getData(intent);
        super.onNewIntent(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mainActivity = this;    //记录activity

        //-------------------------------------------------
        //确保是64位包
        if(!is64Bit()){
            DLog.e("unity", "不是64位包");
            finish();
            return;
        }
        //-------------------------------------------------

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        hideNavigationBar();
        DeviceInfo.instance.InitActivity(this);
        //获取跳转内容
        getData(getIntent());
        //音乐
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                // The worker writes the field, and the main thread reads it through handler.post.
                mediaPlayer = MediaPlayer.create(MainActivity.this, R.raw.launcher);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Null when MediaPlayer.create failed, or when onDestroy has already
                        // released and cleared it; a player made after onDestroy is released here.
                        if(mediaPlayer != null && isDestroyed()) {
                            mediaPlayer.release();
                            mediaPlayer = null;
                        } else if(mediaPlayer != null) {
                            mediaPlayer.start();
                        }
                    }
                });
            }
        });

        StartCheckerService();
    }

    private boolean is64Bit(){
        // Checks the ABI the running process uses, not only what the device supports.
        return android.os.Process.is64Bit();
    }

    private void hideNavigationBar() {
        // Lays content out behind the status and navigation bars and hides both; with
        // IMMERSIVE_STICKY a swipe shows them for a moment before they hide again.
        int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        getWindow().getDecorView().setSystemUiVisibility(uiOptions);
    }

    /*
    * 获取GO View 数据
    * */
    private void getData(Intent intent) {
        // Event 41 with "success" is sent whenever a context exists, before the extras check and
        // whatever the intent holds.
        if (Mentor.mentorContext != null) {
            MentorContext.OnEvent(APICode.kShowLoginView, "success");
        }

        if (intent == null || intent.getExtras() == null) return;
        Bundle data = intent.getExtras();
        // A missing type defaults to "1" and missing content to "", so an intent without
        // ClickActionGoContent stops at the empty check below. For example, type "2" with content
        // "x" passes and becomes a GoViewBean serialized by GsonUtils.
        String ClickActionGoType = data.getString("ClickActionGoType", "1");
        String ClickActionGoContent = data.getString("ClickActionGoContent", "");
        if (ClickActionGoType.isEmpty() || ClickActionGoContent.isEmpty()) return;
        //---------------------------------------------------------------
        GoViewBean bean = new GoViewBean();
        bean.ClickActionGoType = ClickActionGoType;
        bean.ClickActionGoContent = ClickActionGoContent;
        String json = GsonUtils.beanToJson(bean);
        //---------------------------------------------------------------
        if (Mentor.mentorContext != null) {
            if (ClickActionGoContent == null || ClickActionGoType == null || ClickActionGoContent.length() <= 0 || ClickActionGoType.length() <= 0)return;
            DLog.w("MainActivity", "GO View Launcher ------------>>>>>>>>>>>");
            MentorContext.OnEvent(APICode.kGoViewSuccess, json);
        }
        else {
            //插件未初始化时先缓存，待之后读取
            if (ClickActionGoContent == null || ClickActionGoType == null || ClickActionGoContent.length() <= 0 || ClickActionGoType.length() <= 0)return;
            Mentor.SetGoViewJson(json);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Every activity result goes to YGCommonApi before the Unity base class sees it.
        YGCommonApi.setCallback(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    /*
    *是否允许系统通知权限回调
    * */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // For request 12345, only the first permission is checked. If it was denied and
        // shouldShowRequestPermissionRationale is false, meaning the user chose not to be asked
        // again, the app settings screen opens.
        if (requestCode == 12345) {
            if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])) {
                    //权限跳转需要在这里实现
                    YGTripartiteApi.getInstance().goToAppSetting(this);
                }
            }
        } else if (requestCode == AppDeclare.NOTIFICATION_PERMISSION_REQUEST_CODE) {
            // Request 111 is acted on only when its first permission is POST_NOTIFICATIONS. The
            // result goes out as event 1304, with "1" for granted and "0" for denied or an empty
            // result array.
            if (permissions.length > 0 && Manifest.permission.POST_NOTIFICATIONS.equals(permissions[0])) {
                boolean isGranted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
                if (isGranted) {
                    //用户同意了通知权限
                    DLog.w("MainActivity", "用户同意了通知权限");
                    MentorContext.OnEvent(APICode.kApplyNotityResult, "1");
                } else {
                    //用户拒绝了通知权限
                    DLog.w("MainActivity", "用户拒绝了通知权限");
                    MentorContext.OnEvent(APICode.kApplyNotityResult, "0");
                }
            }
        }
    }

    /*
    * 启动后台服务
    * */
    public void StartCheckerService() {
        // The service is used only up to API 32; on API 33 and later both start and stop return at
        // once.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.S_V2) {
            return;
        }

        try {
            Intent checker_service = new Intent(this, chat_keep_alive_service.class);
            ServiceTitle = GetServiceText("alive_service_title_");
            ServiceContent = GetServiceText("alive_service_content_");
            // startService is tried only while the process is in the foreground. Any exception
            // from building the texts or starting the service is swallowed, and the log line still
            // runs.
            if (isAppInForeground(this)) {
                startService(checker_service);
            }
        }catch (Exception e) { }
        LogUtils.logEForDeveloper("ddyxMainActivity>>>>>" + "StartCheckerService");
    }

    /**
     * Builds a string resource name by appending DeviceInfo's language value to the prefix. When
     * that resource is missing or empty it falls back to the prefix plus "EN".
     */
    private String GetServiceText(String prefix) {
        String textname = prefix + "EN";
        String text = "";
        textname = prefix + DeviceInfo.instance.GetLanguage();
        // getIdentifier returns 0 when no resource has that name; text then stays "" and the
        // fallback runs.
        int textId = getResources().getIdentifier(textname, "string", getPackageName());
        try {
            if (textId != 0) {
                text = getString(textId);
            }

            //当前语言没有对应文本时使用英文
            if(text.equals("")) {
                textname = prefix + "EN";
                int textENId = getResources().getIdentifier(textname, "string", getPackageName());
                // If the EN resource is missing too, getString throws; the catch logs it and "" is
                // returned.
                text = getString(textENId);
            }
        } catch (Exception e) {
            LogUtils.logEForDeveloper("ddyxMainActivity>>>>>" + "GetServiceText" + e);
        }
        return text;
    }

    /**
     * Looks for a running process whose name equals this package name and whose importance is
     * IMPORTANCE_FOREGROUND. Any exception during the lookup yields false.
     */
    public static boolean isAppInForeground(Context context) {
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            String currentPackage = context.getPackageName(); // 当前应用包名
            if (am != null) {
                List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
                for (ActivityManager.RunningAppProcessInfo process : processes) {
                    if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND &&
                            process.processName.equals(currentPackage)) {
                        return true;
                    }
                }
            }
        } catch (Exception e) { }
        return false;
    }

    /*
    * 停止后台服务
    * */
    public void StopCheckerService() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.S_V2) {
            return;
        }

        Intent checker_service = new Intent(this, chat_keep_alive_service.class);
        stopService(checker_service);
        LogUtils.logEForDeveloper("ddyxMainActivity>>>>>" + "StopCheckerService");
    }

    /**
     * Returns the instance stored by the last onCreate, or null if onCreate has never run.
     */
    public static Activity getActivity()
    {
        return mainActivity;
    }
}
