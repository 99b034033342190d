/*
 * Static entry point the game side calls into. Init stores the activity and the event handler,
 * builds a single MentorContext and registers a connectivity receiver. Nearly every other method
 * forwards to that context and does nothing, with no callback, while it is null. The version and
 * region queries answer directly through the stored IEvent, and EndGame and RestartGame act on the
 * stored activity. It also holds the launch JSON that MainActivity caches when an intent arrives
 * before Init, and FiniPlugin disposes the context and unregisters the receiver.
 */
package com.belvetix.boom;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;

import com.tortelix.plugin.APICode;
import com.tortelix.plugin.AppDeclare;
import com.tortelix.plugin.DLog;
import com.tortelix.plugin.IEvent;
import com.belvetix.ddyx.MentorContext;
import com.belvetix.ddyx.ygapi.NetworkStateReceiver;
import com.yllgame.sdk.common.YGCommonApi;

public class Mentor {
    private static final String TAG = "Mentor";
    /**
     * Created by the first Init and never reset here, so later Init calls keep the original
     * activity and handler inside it. MainActivity checks this field to choose between sending
     * launch data and caching it.
     */
    public static MentorContext mentorContext = null;
    /**
     * Used for receiver registration, EndGame, RestartGame and FiniPlugin, so those need a
     * successful Init first.
     */
    private static Activity mainActivity;
    /**
     * Used only by GetSDKVersionName and GetSdkLanguage, which call it without going through the
     * context.
     */
    private static IEvent eventHandle;
    /**
     * Holds launch JSON from MainActivity.getData when no context existed yet. It is never cleared
     * here, so every read returns the last value stored.
     */
    private static String goViewjson;
    /**
     * The receiver Init registered, kept until FiniPlugin unregisters it.
     */
    private static NetworkStateReceiver networkStateReceiver;

    public static void SetGoViewJson(String json) {
        goViewjson = json;
    }
    public static String GetGoViewjson() {return goViewjson;}

    /*
    *Init Plugin
    * */
    public static void Init(Activity activity, IEvent event_handle) {
        // A null activity only logs, and the stored activity keeps its earlier value. Likewise a
        // null handler never replaces one already stored.
        if (activity != null) {
            mainActivity = activity;
            DLog.w(TAG, "Init Sucess");
        }else {
            DLog.w(TAG, "Init Fail");
        }

        if (event_handle != null) {
            eventHandle = event_handle;
        }
        // Only the first call builds the context, so arguments passed to later calls do not reach
        // it.
        if (mentorContext == null) {
            mentorContext = new MentorContext(activity, event_handle);
        }

        //添加网络状态监听
        IntentFilter intentFilter = new IntentFilter();
        //监听手机网络状态变化
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        // One receiver is registered on the application, by the first Init with an activity.
        if (networkStateReceiver == null && mainActivity != null) {
            networkStateReceiver = new NetworkStateReceiver();
            mainActivity.getApplicationContext().registerReceiver(networkStateReceiver,intentFilter);
        }
    }

    /*
     *Get SDK VersionName
     * */
    public static void GetSDKVersionName() {
        DLog.w(TAG, "GetSDKVersionName");
        // Appends "_" to the SDK version name and reports it as event 15 through the stored
        // handler, without the context.
        String sdkVersion = YGCommonApi.getSDKVersionName() + "_";
        eventHandle.onEvent(APICode.kGetSDKVersionNameSuccess, sdkVersion);
    }

    /*
     * Get SdkLanguage
     * */
    public static void GetSdkLanguage() {
        DLog.w(TAG, "init GetSdkLanguage region: " + AppDeclare.REGION);
        // Reports AppDeclare.REGION as event 31 straight through the stored handler.
        eventHandle.onEvent(APICode.kYGInitLanguageSuccess, AppDeclare.REGION);
    }

    /*
     *Login
     * */
    public static void Login() {
        DLog.w(TAG, "Start Login");
        // This and each method below that checks mentorContext drops the request silently until
        // Init has built the context.
        if (mentorContext != null)
            mentorContext.Login();
    }

    public static void LoginSilent() {
        DLog.w(TAG, "Start loginSilent");
        if (mentorContext != null)
            mentorContext.LoginSilent();
    }

    public static void Logout() {
        if (mentorContext != null)
            mentorContext.Logout();
    }

    /*
     *删除账号
     * */
    public static void DeleteRole(String roleId, String roleServerId, String reason){
        // The role id, server id and reason pass to the context unchanged.
        if (mentorContext != null)
            mentorContext.DeleteRole(roleId, roleServerId, reason);
    }

    /*
     * Sync Role
     * */
    public static void SyncRoleInfo(String roleId, String roleName, String roleLevel, String roleVip, String roleServerId, String roleCastleLevel) {
        DLog.w(TAG, "SyncRole");
        if (mentorContext != null)
            mentorContext.SyncRoleInfo(roleId, roleName, roleLevel, roleVip, roleServerId, roleCastleLevel);
    }

    /*
     * 点击推送消息
     * */
    public static void ClickPushMessage(String roleId,String roleServerId) {
        // The call passes both role id and server id to the context.
        DLog.w(TAG, "SetServerId");
        if (mentorContext != null)
            mentorContext.ClickPushMessage(roleId, roleServerId);
    }

    /*
     * 获取手机绑定状态
     * */
    public static void GetPhoneBindState() {
        if (mentorContext != null)
            mentorContext.GetPhoneBindState();
    }

    /*
     * 检查账号绑定状态
     * */
    public static void CheckAccountBindState(){
        if(mentorContext != null)
            mentorContext.CheckAccountBindState();
    }

    /*
     * 获取账号绑定状态
     * */
    public static void GetAccountBindState(){
        if(mentorContext != null)
            mentorContext.GetAccountBindState();
    }

    /*
     *显示绑定手机号码界面
     * */
    public static void ShowPhoneBindView() {

        if (mentorContext != null)
            mentorContext.ShowPhoneBindView();
    }

    /*
     *切换账号
     * */
    public static void SwitchAccount() {
        DLog.w(TAG, "SwitchAccount");
        if (mentorContext != null)
            mentorContext.SwitchAccount();
    }

    /*
     *设置网上昵称
     * */
    public static void SetNickName() {
        DLog.w(TAG, "SetNickName");
        if (mentorContext != null)
            mentorContext.SetNickName();
    }

    /*
     * Open setting view
     * */
    public static void OpenSetting(String roleId, String roleServerId) {
        DLog.w(TAG, "OpenSetting");
        if (mentorContext != null)
            mentorContext.OpenSetting(roleId, roleServerId);
    }

    /*
     * Show Account Binding
     * */
    public static void ShowAccountBindView() {
        if (mentorContext != null)
            mentorContext.ShowAccountBindView();
    }


    /*
     * Report
     * */
    public static void Report(String roleId, String reportedRoleId, String roleServerId) {
        DLog.w(TAG, "Report");
        if (mentorContext != null)
            mentorContext.Report(roleId, reportedRoleId, roleServerId);
    }

    /*
    *ShowReportCustomMsgView
    * */
    public static void ShowReportCustomMsgView(String gameServerId,String reportRoleId,String beReportRoleId,String scene,String chatMsgWrapperJson){
        DLog.w(TAG, "ShowReportCustomMsgView");
        if (mentorContext != null)
            mentorContext.ShowReportCustomMsgView(gameServerId, reportRoleId, beReportRoleId, scene,chatMsgWrapperJson);
    }



    /*
     * Pay
     * */
    public static void Pay(String payInfo, String roleId, String roleServerId) {
        DLog.w(TAG, "Pay");
        // Order information, role id and server id go to the context unchanged; the outcome is
        // reported by the context, not returned here.
        if (mentorContext != null)
            mentorContext.Pay(payInfo, roleId, roleServerId);
    }

    /*
     * 获取产品本地化信息
     * */
    public static void GetProductLocaleInfo(String skuList) {
        DLog.w(TAG, "GetProductLocaleInfo");
        if (mentorContext != null) {
            // skuList is handed over as one string and parsed only by the context.
            mentorContext.GetProductLocaleInfo(skuList);
        }
    }

    /*
     * Set Language
     * */
    public static void SetLanguage(String language) {
        if (mentorContext != null)
            mentorContext.SetLanguage(language);
    }

    /*
     *跳转到facebook主页
     * */
    public static void FacebookHomepage(String pageId) {
        if (mentorContext != null)
            mentorContext.FacebookHomepage(pageId);
    }

    /*
     *获取facebook朋友列表
     * */
    public static void GetFacebookFriends() {
        DLog.w(TAG, "getFacebookFriends");
        if (mentorContext != null)
            mentorContext.GetFacebookFriends();
    }

    /*
     * facebookShareLink
     * */
    public static void FacebookShareLink(String quote, String uri) {
        DLog.w(TAG, "facebookShareLink");
        if (mentorContext != null)
            mentorContext.FacebookShareLink(quote, uri);
    }

    /*
     *自定义点位上传
     * */
    public static void CustomEvent(String name, int eventType , String jsonStr) {
        DLog.w(TAG, "CustomEvent");
        // Name, type and JSON payload pass through unchanged.
        if (mentorContext != null)
            mentorContext.CustomEvent(name, eventType, jsonStr);
    }

    /*
    * 网络状态检测
    * */
    public static void CheckNetStatus(String userId, String roleId){
        DLog.w(TAG, "CheckNetStatus");
        // Forwards to the context method CheckNetState, whose name differs from this entry
        // point's.
        if (mentorContext != null)
            mentorContext.CheckNetState(userId, roleId);
    }

    /*
     *获取pushToken
     * */
    public static void GetPushToken() {
        DLog.w(TAG, "GetPushToken");
        if (mentorContext != null)
            mentorContext.GetPushToken();
    }

    /*
     *显示客服界面
     * */
    public static void ShowCustomerView(String roleId, String serverId, int type){

        if (mentorContext != null)
            mentorContext.ShowCustomerView(roleId, serverId, type);
    }

    public static void GetCustomerMsg(String roleId, String serverId){

        if (mentorContext != null)
            mentorContext.GetCustomerMsg(roleId, serverId);
    }

    /*
     *检查协议状态
     * */
    public static void CheckAgreementState() {
        if (mentorContext != null)
            mentorContext.CheckAgreementState();
    }

    /*
     * GetActivityInfos
     * */
    public static void GetActivityInfos(String serviceId, String roleId) {
        // From here on the methods use an early return, which behaves the same as the guarded
        // calls above.
        if (mentorContext == null) return;
        mentorContext.GetActivityInfos(serviceId, roleId);
    }

    /*
     * ShowGameCommunityView
     * */
    public static void ShowGameCommunityView(String roleId, String roleServerId) {
        if (mentorContext == null) return;
        mentorContext.ShowGameCommunityView(roleId, roleServerId);
    }

    /*
     * LoadAdMob
     * */
    public static void LoadAdMob(String adUnitId, int adId) {
        if (mentorContext == null) return;
        mentorContext.LoadAdMob(adUnitId, adId);
    }

    /*
     * ShowAdMob
     * */
    public static void ShowAdMob(String adUnitId, int adId) {
        if (mentorContext == null) return;
        mentorContext.ShowAdMob(adUnitId, adId);
    }

    /*
     * 获取设备ID
     * */
    public static void GetDeviceId() {
        if (mentorContext == null) return;
        mentorContext.GetDeviceId();
    }

    /*
     * setSailFishId
     * */
    public static void SetSailFishId(String roleId, String version) {
        if (mentorContext == null) return;
        mentorContext.SetSailFishId(roleId, version);
    }

    /*
     * 发送sailfish消息
     * */
    public static void SailFishLog(int logType, String logstr) {
        // The log type and text pass through unchanged.
        if (mentorContext == null) return;
        mentorContext.SailFishLog(logType, logstr);
    }

    /*
     * 获取协议版本
     * */
    public static void GetAgreementVersion(){
        if (mentorContext == null) return;
        // Forwards to the context's lower-case getAgreementVersion, as the following methods do
        // with their own lower-case names.
        mentorContext.getAgreementVersion();
    }

    /*
     * 上传同意记录
     * */
    public static void PostAgreementRecord(){
        if (mentorContext == null) return;
        mentorContext.postAgreementRecord();
    }

    /*
     * 获取系统通知权限
     * */
    public static boolean GetNotifyStatus(){
        // Without a context this reports true, so a caller reads notifications as allowed.
        if (mentorContext == null) return true;
        return mentorContext.getNotifyStatus();
    }

    /*
     * 申请系统通知权限
     * */
    public static void ApplyForNotify(){
        if (mentorContext == null) return;
        // The user's answer comes back through MainActivity.onRequestPermissionsResult when
        // request code 111 is used.
        mentorContext.applyForNotify();
    }

    /*
     *  退出游戏
     * */
    public static void EndGame() { mainActivity.finish(); }

    /*
    * 重启游戏
    * */
    public static void RestartGame(){
        // Gets the package's launch intent, adds CLEAR_TOP and a RESTART_GAME extra, and starts
        // it. The current process is then killed right away, so the new activity starts in a fresh
        // process.
        String packageName = mainActivity.getPackageName();
        Intent launchIntent = mainActivity.getPackageManager().getLaunchIntentForPackage(packageName);
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        launchIntent.putExtra("RESTART_GAME", true);
        mainActivity.startActivity(launchIntent);
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    public static void FiniPlugin()
    {
        DLog.w(TAG, "FiniPlugin");
        // Without a context it returns before unregistering, so the receiver registered by Init
        // stays in place.
        if (mentorContext == null) return;
        mentorContext.Dispose();
        if (networkStateReceiver != null) {
            mainActivity.getApplicationContext().unregisterReceiver(networkStateReceiver);
            networkStateReceiver = null;
        }
    }
}
