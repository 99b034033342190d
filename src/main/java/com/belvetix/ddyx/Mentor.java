/*
 * Static bridge between callers and MentorContext: almost every method passes the call to the
 * single mentorContext created in Init and checks it for null first, so calls made before Init do
 * nothing. Init also stores the activity and the IEvent callback, which GetSDKVersionName and
 * GetSdkLanguage use directly. It registers a NetworkStateReceiver for connectivity changes, which
 * FiniPlugin unregisters after disposing the context. goViewjson holds a jump target that
 * MainActivity stores when a push click arrives before the context exists. EndGame and RestartGame
 * act on the stored activity.
 */
package com.belvetix.ddyx;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.tortelix.plugin.APICode;
import com.tortelix.plugin.AppDeclare;
import com.tortelix.plugin.DLog;
import com.tortelix.plugin.IEvent;
import com.belvetix.ddyx.ygapi.NetworkStateReceiver;
import com.yllgame.sdk.common.YGCommonApi;

public class Mentor {
    private static final String TAG = "Mentor";
    /**
     * Set by Init only when the activity passed in is not null; EndGame and RestartGame use it
     * without a null check, so Init must already have run with a real activity.
     */
    private static Activity mainActivity;

    /**
     * Replaced by each Init call that passes a non-null handler; a null argument keeps the
     * previous one.
     */
    private static IEvent eventHandle;

    private static NetworkStateReceiver networkStateReceiver;

    //唤起游戏时直接跳转的界面信息(json)
    private static String goViewjson;
    /**
     * Created only once; later Init calls keep the first instance, so it keeps the activity and
     * handler from the first call, even if they were null.
     */
    public static MentorContext mentorContext;

    /**
     * Written by MainActivity.getData when a push click arrives before mentorContext exists;
     * nothing here clears it.
     */
    public static void SetGoViewJson(String json) {
        goViewjson = json;
    }

    /**
     * Returns the stored JSON without clearing it, so repeated reads see the same target until
     * SetGoViewJson is called again.
     */
    public static String GetGoViewjson() {
        return goViewjson;
    }

    public static void Init(Activity activity, IEvent event_handle) {
        if (activity != null) {
            mainActivity = activity;
            DLog.w(TAG, "Init Sucess");
        } else {
            DLog.w(TAG, "Init Fail");
        }

        if (event_handle != null) {
            eventHandle = event_handle;
        }

        if (mentorContext == null) {
            mentorContext = new MentorContext(activity, event_handle);
        }

        // Registers one receiver for the connectivity broadcast on the application, once there is
        // an activity, and keeps it for later Init calls and for FiniPlugin to unregister.
        if (networkStateReceiver == null && mainActivity != null) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            networkStateReceiver = new NetworkStateReceiver();
            mainActivity.getApplicationContext().registerReceiver(networkStateReceiver, intentFilter);
        }
    }

    /**
     * Sends event 15 with the SDK version name plus a trailing underscore, e.g. "3.1.0" becomes
     * "3.1.0_"; eventHandle must already be set by Init.
     */
    public static void GetSDKVersionName() {
        DLog.w(TAG, "GetSDKVersionName");
        String versionName = YGCommonApi.getSDKVersionName() + "_";
        eventHandle.onEvent(APICode.kGetSDKVersionNameSuccess, versionName);
    }

    /**
     * Reports AppDeclare.REGION as event 31 through the stored handler.
     */
    public static void GetSdkLanguage() {
        DLog.w(TAG, "init GetSdkLanguage region: " + AppDeclare.REGION);
        eventHandle.onEvent(APICode.kYGInitLanguageSuccess, AppDeclare.REGION);
    }

    /**
     * This and the similar wrappers below do nothing when Init has not created mentorContext; no
     * error or event reports the skipped call.
     */
    public static void Login() {
        DLog.w(TAG, "Start Login");
        if (mentorContext != null) {
            mentorContext.Login();
        }
    }

    public static void LoginSilent() {
        DLog.w(TAG, "Start loginSilent");
        if (mentorContext != null) {
            mentorContext.LoginSilent();
        }
    }

    public static void Logout() {
        if (mentorContext != null) {
            mentorContext.Logout();
        }
    }

    public static void DeleteRole(String roleId, String roleServerId, String reason) {
        if (mentorContext != null) {
            mentorContext.DeleteRole(roleId, roleServerId, reason);
        }
    }

    public static void SyncRoleInfo(String roleId, String roleName, String roleLevel, String roleVip, String roleServerId, String roleCastleLevel) {
        DLog.w(TAG, "SyncRole");
        if (mentorContext != null) {
            mentorContext.SyncRoleInfo(roleId, roleName, roleLevel, roleVip, roleServerId, roleCastleLevel);
        }
    }

    public static void ClickPushMessage(String roleId, String roleServerId) {
        DLog.w(TAG, "SetServerId");

        if (mentorContext != null) {
            mentorContext.ClickPushMessage(roleId, roleServerId);
        }
    }

    public static void GetPhoneBindState() {
        if (mentorContext != null) {
            mentorContext.GetPhoneBindState();
        }
    }

    public static void CheckAccountBindState() {
        if (mentorContext != null) {
            mentorContext.CheckAccountBindState();
        }
    }

    public static void GetAccountBindState() {
        if (mentorContext != null) {
            mentorContext.GetAccountBindState();
        }
    }

    public static void ShowPhoneBindView() {
        if (mentorContext != null) {
            mentorContext.ShowPhoneBindView();
        }
    }

    public static void SwitchAccount() {
        DLog.w(TAG, "SwitchAccount");

        if (mentorContext != null) {
            mentorContext.SwitchAccount();
        }
    }


    public static void SetNickName() {
        DLog.w(TAG, "SetNickName");
        if (mentorContext != null) {
            mentorContext.SetNickName();
        }
    }

    public static void OpenSetting(String roleId, String roleServerId) {
        DLog.w(TAG, "OpenSetting");
        if (mentorContext != null) {
            mentorContext.OpenSetting(roleId, roleServerId);
        }
    }

    public static void ShowAccountBindView() {
        if (mentorContext != null) {
            mentorContext.ShowAccountBindView();
        }
    }

    public static void Report(String roleId, String reportedRoleId, String roleServerId) {
        DLog.w(TAG, "Report");
        if (mentorContext != null) {
            mentorContext.Report(roleId, reportedRoleId, roleServerId);
        }
    }

    public static void ShowReportCustomMsgView(String gameServerId, String reportRoleId, String beReportRoleId, String scene, String chatMsgWrapperJson) {
        DLog.w(TAG, "ShowReportCustomMsgView");
        if (mentorContext != null) {
            mentorContext.ShowReportCustomMsgView(gameServerId, reportRoleId, beReportRoleId, scene, chatMsgWrapperJson);
        }
    }

    public static void Pay(String payInfo, String roleId, String roleServerId) {
        DLog.w(TAG, "Pay");
        if (mentorContext != null) {
            mentorContext.Pay(payInfo, roleId, roleServerId);
        }
    }

    public static void GetProductLocaleInfo(String skuList) {
        DLog.w(TAG, "GetProductLocaleInfo");
        if (mentorContext != null) {
            mentorContext.GetProductLocaleInfo(skuList);
        }
    }

    public static void SetLanguage(String language) {
        if (mentorContext != null) {
            mentorContext.SetLanguage(language);
        }
    }


    public static void FacebookHomepage(String pageId) {
        if (mentorContext != null) {
            mentorContext.FacebookHomepage(pageId);
        }
    }

    public static void GetFacebookFriends() {
        DLog.w(TAG, "getFacebookFriends");
        if (mentorContext != null) {
            mentorContext.GetFacebookFriends();
        }
    }

    public static void FacebookShareLink(String quote, String uri) {
        DLog.w(TAG, "facebookShareLink");
        if (mentorContext != null) {
            mentorContext.FacebookShareLink(quote, uri);
        }
    }

    public static void CustomEvent(String name, int eventType, String jsonStr) {
        DLog.w(TAG, "CustomEvent");
        if (mentorContext != null) {
            mentorContext.CustomEvent(name, eventType, jsonStr);
        }
    }

    public static void CheckNetStatus(String userId, String roleId) {
        DLog.w(TAG, "CheckNetStatus");
        if (mentorContext != null) {
            // The public name CheckNetStatus calls the context's CheckNetState with the same user
            // and role ids.
            mentorContext.CheckNetState(userId, roleId);
        }
    }


    public static void GetPushToken() {
        DLog.w(TAG, "GetPushToken");
        if (mentorContext != null) {
            mentorContext.GetPushToken();
        }
    }

    public static void ShowCustomerView(String roleId, String serverId, int type) {
        if (mentorContext != null) {
            mentorContext.ShowCustomerView(roleId, serverId, type);
        }
    }

    public static void GetCustomerMsg(String roleId, String serverId) {
        if (mentorContext != null) {
            mentorContext.GetCustomerMsg(roleId, serverId);
        }
    }

    public static void CheckAgreementState() {
        if (mentorContext != null) {
            mentorContext.CheckAgreementState();
        }
    }

    public static void GetActivityInfos(String serviceId, String roleId) {
        if (mentorContext == null) {
            return;
        }
        mentorContext.GetActivityInfos(serviceId, roleId);
    }

    public static void ShowGameCommunityView(String roleId, String roleServerId) {
        if (mentorContext == null) {
            return;
        }
        mentorContext.ShowGameCommunityView(roleId, roleServerId);
    }

    public static void LoadAdMob(String adUnitId, int adId) {
        if (mentorContext == null) {
            return;
        }
        mentorContext.LoadAdMob(adUnitId, adId);
    }

    public static void ShowAdMob(String adUnitId, int adId) {
        if (mentorContext == null) {
            return;
        }
        mentorContext.ShowAdMob(adUnitId, adId);
    }

    public static void GetDeviceId() {
        if (mentorContext == null) {
            return;
        }
        mentorContext.GetDeviceId();
    }

    public static void SetSailFishId(String roleId, String version) {
        if (mentorContext == null) {
            return;
        }
        mentorContext.SetSailFishId(roleId, version);
    }

    public static void SailFishLog(int logType, String logstr) {
        if (mentorContext == null) {
            return;
        }
        mentorContext.SailFishLog(logType, logstr);
    }

    public static void GetAgreementVersion() {
        if (mentorContext == null) {
            return;
        }
        mentorContext.getAgreementVersion();
    }

    public static void PostAgreementRecord() {
        if (mentorContext == null) {
            return;
        }
        mentorContext.postAgreementRecord();
    }

    /**
     * With no context yet it answers true, so callers see notifications as allowed before Init.
     */
    public static boolean GetNotifyStatus() {
        if (mentorContext == null) {
            return true;
        }
        return mentorContext.getNotifyStatus();
    }

    public static void ApplyForNotify() {
        if (mentorContext == null) {
            return;
        }
        mentorContext.applyForNotify();
    }

    /**
     * Only finishes the stored activity; it neither disposes the context nor unregisters the
     * receiver.
     */
    public static void EndGame() {
        mainActivity.finish();
    }

    /**
     * Builds the package's launch intent with CLEAR_TOP and a RESTART_GAME extra and gives it to
     * startActivity, then kills the current process at once, so the relaunch comes up in a new
     * process.
     */
    public static void RestartGame() {
        String packageName = mainActivity.getPackageName();
        Intent intent = mainActivity.getPackageManager().getLaunchIntentForPackage(packageName);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("RESTART_GAME", true);
        mainActivity.startActivity(intent);
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * Disposes the context and unregisters the receiver, but only when a context exists;
     * mentorContext stays set afterwards, so later wrapper calls still reach the disposed instance
     * and a second Init does not create a new one.
     */
    public static void FiniPlugin() {
        DLog.w(TAG, "FiniPlugin");
        if (mentorContext == null) {
            return;
        }

        mentorContext.Dispose();

        // Unregisters the receiver that Init registered, once; the next Init registers a new one.
        if (networkStateReceiver != null) {
            mainActivity.getApplicationContext().unregisterReceiver(networkStateReceiver);
            networkStateReceiver = null;
        }
    }
}
