/*
 * Stand-in for the YllGame SDK's YGCommonApi (vendor AAR): version, activity results, sign-in and
 * the user's account calls. There is no YllGame server: the user is a guest made from the device id,
 * and what the stand-in knows (session, nickname, language, bindings, roles, agreement) it stored
 * itself in SpUseUtils.prefs. Sign-in, binds and language answer with the SDK's broadcasts to this
 * app; other calls answer through YGCallBack. Views it would show only log.
 */
package com.yllgame.sdk.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.yllgame.sdk.entity.GameActivityEntity;
import com.yllgame.sdk.entity.GameUserAccountBindEntity;
import com.yllgame.sdk.entity.GameUserInfoEntity;
import com.yllgame.sdk.listener.YGCallBack;
import com.yllgame.sdk.utils.LogUtils;
import com.yllgame.sdk.utils.SpUseUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public class YGCommonApi {
    public static final String SDK_VERSION_NAME = "0.0.0-stand-in";
    public static final String AGREEMENT_VERSION = "1";
    /** onFail codes */
    public static final int ERROR_NOT_LOGGED_IN = 1;
    public static final int ERROR_NO_ROLE = 2;

    private static final String KEY_TOKEN = "access_token";
    private static final String KEY_NICKNAME = "nickname";
    private static final String KEY_LANGUAGE = "language";
    private static final String KEY_ROLES = "roles";
    private static final String KEY_AGREEMENT = "agreement_version";

    public static String getSDKVersionName() {
        return SDK_VERSION_NAME;
    }

    public static void setCallback(int requestCode, int resultCode, Intent data) {
        LogUtils.logD("setCallback requestCode=" + requestCode + " resultCode=" + resultCode);
    }

    /** Signs in the device's guest user (type 1). */
    public static void login(Activity activity) {
        String openUserId = SpUseUtils.getDeviceId();
        SharedPreferences prefs = SpUseUtils.prefs(activity);
        prefs.edit()
                .putString(SpUseUtils.KEY_OPEN_USER_ID, openUserId)
                .putString(KEY_TOKEN, UUID.randomUUID().toString())
                .putString(KEY_NICKNAME, prefs.getString(KEY_NICKNAME, "Guest" + openUserId.substring(0, 6)))
                .apply();
        sendLogin(activity, 1);
    }

    /** Signs in the stored session without any view; with none stored the login fails (type -1). */
    public static void silentLogin(Activity activity) {
        sendLogin(activity, SpUseUtils.isLoggedIn(activity) ? 1 : -1);
    }

    /** The account chooser offers only the device's guest user. */
    public static void switchAccount(Activity activity) {
        login(activity);
    }

    public static void logout(Activity activity) {
        sendLogin(activity, 0);
        SpUseUtils.prefs(activity).edit().remove(SpUseUtils.KEY_OPEN_USER_ID).remove(KEY_TOKEN).apply();
    }

    private static void sendLogin(Context context, int type) {
        SharedPreferences prefs = SpUseUtils.prefs(context);
        send(context, "com.yllgame.sdk.loginReceiver", "info_key", new GameUserInfoEntity(type,
                prefs.getString(SpUseUtils.KEY_OPEN_USER_ID, ""), prefs.getString(KEY_NICKNAME, ""),
                prefs.getString(KEY_TOKEN, ""), prefs.getString(KEY_LANGUAGE, "")));
    }

    private static void send(Context context, String action, String key, Serializable value) {
        Intent intent = new Intent(action).setPackage(context.getPackageName()).putExtra(key, value);
        context.sendBroadcast(intent);
    }

    public static void setLanguage(Activity activity, String language) {
        SpUseUtils.prefs(activity).edit().putString(KEY_LANGUAGE, language).apply();
        send(activity, "com.yllgame.sdk.languageReceiver", "language_info_key", language);
    }

    /** No nickname view here: the user keeps the nickname stored at sign-in. */
    public static void modifyNickName(Activity activity, YGCallBack<String> callBack) {
        if (loggedIn(activity, callBack)) {
            callBack.onSuccess(SpUseUtils.prefs(activity).getString(KEY_NICKNAME, ""));
        }
    }

    /** The bind views bind at once: the phone view the phone, the account view Facebook. */
    public static void showPhoneBindView(Activity activity) {
        bind(activity, GameUserAccountBindEntity.PHONE);
    }

    public static void showAccountBindView(Activity activity) {
        bind(activity, GameUserAccountBindEntity.FACEBOOK);
    }

    private static void bind(Activity activity, int accountType) {
        if (!SpUseUtils.isLoggedIn(activity)) {
            LogUtils.logEForDeveloper("bind " + accountType + ": not logged in");
            return;
        }
        SpUseUtils.setBound(activity, accountType);
        send(activity, "com.yllgame.sdk.accountBindReceiver", "bind_info_key", new GameUserAccountBindEntity(accountType, true));
    }

    public static void getPhoneBindState(Activity activity, YGCallBack<Boolean> callBack) {
        if (loggedIn(activity, callBack)) {
            callBack.onSuccess(SpUseUtils.isBound(activity, GameUserAccountBindEntity.PHONE));
        }
    }

    public static void getAccountBindState(Activity activity, YGCallBack<List<GameUserAccountBindEntity>> callBack) {
        if (loggedIn(activity, callBack)) {
            List<GameUserAccountBindEntity> states = new ArrayList<>();
            for (int type : new int[]{GameUserAccountBindEntity.PHONE, GameUserAccountBindEntity.FACEBOOK}) {
                states.add(new GameUserAccountBindEntity(type, SpUseUtils.isBound(activity, type)));
            }
            callBack.onSuccess(states);
        }
    }

    public static void syncRoleInfo(Activity activity, String roleId, String roleName, String roleLevel, String roleVip,
                                    String roleServerId, String roleCastleLevel, YGCallBack<String> callBack) {
        if (loggedIn(activity, callBack)) {
            Set<String> roles = roles(activity);
            roles.add(roleServerId + "/" + roleId);
            SpUseUtils.prefs(activity).edit().putStringSet(KEY_ROLES, roles).apply();
            callBack.onSuccess(roleId);
        }
    }

    public static void deleteRole(Activity activity, String roleId, String roleServerId, String reason, YGCallBack<String> callBack) {
        if (!loggedIn(activity, callBack)) {
            return;
        }
        Set<String> roles = roles(activity);
        if (!roles.remove(roleServerId + "/" + roleId)) {
            callBack.onFail(ERROR_NO_ROLE);
            return;
        }
        SpUseUtils.prefs(activity).edit().putStringSet(KEY_ROLES, roles).apply();
        callBack.onSuccess(roleId);
    }

    private static Set<String> roles(Context context) {
        return new HashSet<>(SpUseUtils.prefs(context).getStringSet(KEY_ROLES, new HashSet<String>()));
    }

    private static boolean loggedIn(Context context, YGCallBack<?> callBack) {
        if (SpUseUtils.isLoggedIn(context)) {
            return true;
        }
        callBack.onFail(ERROR_NOT_LOGGED_IN);
        return false;
    }

    /** No customer service here: never an unread message. */
    public static void getCustomerServiceMsg(Activity activity, String roleId, String roleServerId, YGCallBack<Integer> callBack) {
        if (loggedIn(activity, callBack)) {
            callBack.onSuccess(0);
        }
    }

    /** Whether the user has agreed to the current agreement version. */
    public static void checkAgreementState(Activity activity, YGCallBack<Boolean> callBack) {
        callBack.onSuccess(AGREEMENT_VERSION.equals(SpUseUtils.prefs(activity).getString(KEY_AGREEMENT, null)));
    }

    public static String getAgreementVersion() {
        return AGREEMENT_VERSION;
    }

    public static void postAgreementRecord(Activity activity) {
        SpUseUtils.prefs(activity).edit().putString(KEY_AGREEMENT, AGREEMENT_VERSION).apply();
    }

    /** No activity service here: the list is empty. */
    public static void getActivityInfos(Activity activity, String serviceId, String roleId, YGCallBack<List<GameActivityEntity>> callBack) {
        callBack.onSuccess(new ArrayList<GameActivityEntity>());
    }

    public static void showSettingView(Activity activity, String roleId, String roleServerId) {
        LogUtils.logD("showSettingView roleId=" + roleId + " serverId=" + roleServerId);
    }

    public static void showReportView(Activity activity, String roleServerId, String roleId, String reportedRoleId,
                                      String scene, List<?> chatMsgs) {
        LogUtils.logD("showReportView roleId=" + roleId + " reported=" + reportedRoleId + " scene=" + scene
                + " messages=" + chatMsgs.size());
    }

    public static void showCustomerServiceView(Activity activity, String roleId, String roleServerId, int type) {
        LogUtils.logD("showCustomerServiceView roleId=" + roleId + " type=" + type);
    }

    public static void showCommunityView(Activity activity, String roleId, String roleServerId) {
        LogUtils.logD("showCommunityView roleId=" + roleId + " serverId=" + roleServerId);
    }
}
