/*
 * Does the work behind Mentor's static calls and sends each result to the game through the static
 * OnEvent, which reaches the IEvent given to the constructor until Dispose drops it. Sign-in, bind
 * and language answers come from the YllGame SDK as broadcasts to the ygapi receivers, which the
 * manifest declares. Other SDK answers come through YGCallBack.
 * Booleans go out as "1"/"0", lists and entities as JSON, failures as the SDK's code in decimal.
 */
package com.belvetix.ddyx;

import android.Manifest;
import android.app.Activity;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;

import com.tortelix.plugin.APICode;
import com.tortelix.plugin.AppDeclare;
import com.tortelix.plugin.DLog;
import com.tortelix.plugin.IEvent;
import com.tortelix.plugin.Payment;
import com.tortelix.plugin.YGAdApi;
import com.tortelix.plugin.jsonBean.AdInfo;
import com.tortelix.plugin.jsonBean.YGActivityList;
import com.tortelix.plugin.jsonBean.YGReportMsgListWrapper;
import com.tortelix.plugin.sailfish.SailfishManager;
import com.yllgame.sdk.common.YGCommonApi;
import com.yllgame.sdk.entity.GameActivityEntity;
import com.yllgame.sdk.entity.GameUserAccountBindEntity;
import com.yllgame.sdk.listener.YGCallBack;
import com.yllgame.sdk.tripartite.YGTripartiteApi;
import com.yllgame.sdk.utils.SpUseUtils;

import java.util.Collections;
import java.util.List;

public class MentorContext {
    private static final String TAG = "MentorContext";
    /**
     * Static so that receivers and SDK callbacks, which hold no MentorContext instance, can reach
     * the game through OnEvent. Each constructor call replaces the handler set by the one before
     * it.
     */
    private static IEvent eventHandle;

    private final Activity activity;
    private final Payment payment;

    /**
     * The handler assignment is shared by every caller of OnEvent, not only by this instance. The
     * Payment built here lives and dies with this context.
     */
    public MentorContext(Activity activity, IEvent eventHandle) {
        this.activity = activity;
        MentorContext.eventHandle = eventHandle;
        payment = new Payment(activity);
    }

    /**
     * The field is read once into a local, so a Dispose that runs between the null check and the
     * call cannot make the call hit null. Events that arrive while no handler is set are dropped
     * without a trace.
     */
    public static void OnEvent(int code, String info) {
        IEvent handle = eventHandle;
        if (handle != null) {
            handle.onEvent(code, info);
        }
    }

    /**
     * Static so a receiver can report a bound account without an instance. The entity goes out as
     * JSON under the bind-success code.
     */
    public static void bind_callBack(GameUserAccountBindEntity entity) {
        OnEvent(APICode.kBindAccountSuccess, GsonUtils.beanToJson(entity));
    }

    /**
     * Clears the static handler whichever instance set it. Disposing an older context after a
     * newer one was built also silences the newer one.
     */
    public void Dispose() {
        eventHandle = null;
    }

    /** A callback that sends its result under success and its failure code under fail. */
    private static <T> YGCallBack<T> answer(final int success, final int fail) {
        // One adapter serves every SDK call whose result needs no reshaping. The success and fail
        // codes are captured per call site.
        return new YGCallBack<T>() {
            @Override
            public void onSuccess(T object) {
                // A String passes through unchanged, Boolean true becomes "1" and false "0", and
                // anything else, such as a List, is serialized with GsonUtils. For example,
                // onSuccess(true) sends success with "1".
                OnEvent(success, object instanceof String ? (String) object
                        : object instanceof Boolean ? ((Boolean) object ? "1" : "0")
                        : GsonUtils.beanToJson(object));
            }

            @Override
            public void onFail(int code) {
                // For example, onFail(1002) sends the fail code with the text "1002".
                OnEvent(fail, Integer.toString(code));
            }
        };
    }

    public void Login() {
        // Login, silent login, switch account and logout pass no callback, so this class sends no
        // event for them.
        YGCommonApi.login(activity);
    }

    public void LoginSilent() {
        YGCommonApi.silentLogin(activity);
    }

    public void SwitchAccount() {
        YGCommonApi.switchAccount(activity);
    }

    public void Logout() {
        YGCommonApi.logout(activity);
    }

    public void SetNickName() {
        // No name is passed in. Whatever the SDK hands to onSuccess is sent under the nick codes.
        YGCommonApi.modifyNickName(activity, answer(APICode.kSetNickSuccess, APICode.kSetNickFail));
    }

    public void DeleteRole(String roleId, String roleServerId, String reason) {
        YGCommonApi.deleteRole(activity, roleId, roleServerId, reason,
                answer(APICode.kYGDeleteRoleSuccess, APICode.kYGDeleteRoleFail));
    }

    public void SyncRoleInfo(String roleId, String roleName, String roleLevel, String roleVip, String roleServerId, String roleCastleLevel) {
        YGCommonApi.syncRoleInfo(activity, roleId, roleName, roleLevel, roleVip, roleServerId, roleCastleLevel,
                answer(APICode.kYGSyncRoleSuccess, APICode.kYGSyncRoleFail));
    }

    /** Sends the jump target that MainActivity stored before the game was ready. */
    public void ClickPushMessage(String roleId, String roleServerId) {
        // The roleId and roleServerId arguments do not take part. When no target is stored, or it
        // is empty, the game gets no event at all.
        String json = Mentor.GetGoViewjson();
        if (json != null && !json.isEmpty()) {
            OnEvent(APICode.kGoViewSuccess, json);
        }
    }

    public void GetPhoneBindState() {
        YGCommonApi.getPhoneBindState(activity, answer(APICode.kGetPhoneBindStateSuccess, APICode.kGetPhoneBindStateFail));
    }

    /** Whether any account is bound, as "1"/"0". */
    public void CheckAccountBindState() {
        // answer() is reused here to get the Boolean "1"/"0" encoding and the bind-state codes.
        // The list is first reduced to a single flag.
        final YGCallBack<Boolean> answer = answer(APICode.kGetAccountBindStateSuccess, APICode.kGetAccountBindStateFail);
        YGCommonApi.getAccountBindState(activity, new YGCallBack<List<GameUserAccountBindEntity>>() {
            @Override
            public void onSuccess(List<GameUserAccountBindEntity> states) {
                // OR over all entries: [false, true, false] gives true and so "1". An empty list
                // gives "0".
                boolean bound = false;
                for (GameUserAccountBindEntity state : states) {
                    bound |= state.isBound();
                }
                answer.onSuccess(bound);
            }

            @Override
            public void onFail(int code) {
                answer.onFail(code);
            }
        });
    }

    /** Every account type with its state, as JSON. */
    public void GetAccountBindState() {
        // This uses the same event codes as CheckAccountBindState. The game tells the two apart
        // only by the payload: a JSON list here, "1"/"0" there.
        YGCommonApi.getAccountBindState(activity, answer(APICode.kGetAccountBindStateSuccess, APICode.kGetAccountBindStateFail));
    }

    public void ShowPhoneBindView() {
        YGCommonApi.showPhoneBindView(activity);
    }

    public void ShowAccountBindView() {
        YGCommonApi.showAccountBindView(activity);
    }

    public void OpenSetting(String roleId, String roleServerId) {
        YGCommonApi.showSettingView(activity, roleId, roleServerId);
    }

    public void Report(String roleId, String reportedRoleId, String roleServerId) {
        // The SDK call takes the server id first, unlike this method's parameter order. The scene
        // is empty and the message list is empty.
        YGCommonApi.showReportView(activity, roleServerId, roleId, reportedRoleId, "", Collections.emptyList());
    }

    public void ShowReportCustomMsgView(String gameServerId, String reportRoleId, String beReportRoleId, String scene, String chatMsgWrapperJson) {
        YGReportMsgListWrapper wrapper = GsonUtils.jsonToBean(chatMsgWrapperJson, YGReportMsgListWrapper.class);
        // When parsing yields null or no message list, the call is only logged and no report view
        // opens. The game receives no event in that case.
        if (wrapper == null || wrapper.chatMsgList == null) {
            DLog.e(TAG, "ShowReportCustomMsgView: no chat messages in " + chatMsgWrapperJson);
            return;
        }
        YGCommonApi.showReportView(activity, gameServerId, reportRoleId, beReportRoleId, scene, wrapper.chatMsgList);
    }

    public void Pay(String payInfo, String roleId, String roleServerId) {
        // Nothing here sends an event. Any pay result has to come from Payment.
        payment.pay(payInfo, roleId, roleServerId);
    }

    public void GetProductLocaleInfo(String skuList) {
        payment.GetProductLocaleInfo(skuList);
    }

    public void SetLanguage(String language) {
        YGCommonApi.setLanguage(activity, language);
    }

    public void FacebookHomepage(String pageId) {
        YGTripartiteApi.getInstance().openFacebookPage(activity, pageId);
    }

    public void GetFacebookFriends() {
        YGTripartiteApi.getInstance().getFacebookFriends(activity,
                answer(APICode.kGetFacebookFriendSuccess, APICode.kGetFacebookFriendFail));
    }

    public void FacebookShareLink(String quote, String uri) {
        YGTripartiteApi.getInstance().shareLink(activity, quote, uri, new YGCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                OnEvent(APICode.kFacebookShareSuccess, result);
            }

            @Override
            public void onFail(int code) {
                // Cancellation is told apart from other failures only by comparing with
                // SHARE_CANCELLED. Both cases carry the code in decimal.
                OnEvent(code == YGTripartiteApi.SHARE_CANCELLED ? APICode.kFacebookShareCancel : APICode.kFacebookShareError,
                        Integer.toString(code));
            }
        });
    }

    public void CustomEvent(String name, int eventType, String jsonStr) {
        // Relies on DeviceInfo.instance, which GameApplication sets up before any activity runs.
        DeviceInfo.instance.CustomEvent(name, eventType, jsonStr);
    }

    public void CheckNetState(String userId, String roleId) {
        DeviceInfo.instance.CheckNetState(userId, roleId);
    }

    /** No event code carries the token: it is only logged. */
    public void GetPushToken() {
        YGTripartiteApi.getInstance().getPushToken(new YGCallBack<String>() {
            @Override
            public void onSuccess(String token) {
                DLog.w(TAG, "push token " + token);
            }

            @Override
            public void onFail(int code) {
                DLog.w(TAG, "no push token: " + code);
            }
        });
    }

    public void ShowCustomerView(String roleId, String serverId, int type) {
        YGCommonApi.showCustomerServiceView(activity, roleId, serverId, type);
    }

    public void GetCustomerMsg(String roleId, String serverId) {
        YGCommonApi.getCustomerServiceMsg(activity, roleId, serverId,
                answer(APICode.kNewMessageDotSuccess, APICode.kNewMessageDotFail));
    }

    public void CheckAgreementState() {
        YGCommonApi.checkAgreementState(activity, answer(APICode.kCheckAgreementStateSuccess, APICode.kCheckAgreementStateFail));
    }

    public void getAgreementVersion() {
        // Synchronous: the version is sent as an event before this method returns, with no
        // callback involved.
        OnEvent(APICode.kGetAgreementVersion, YGCommonApi.getAgreementVersion());
    }

    public void postAgreementRecord() {
        YGCommonApi.postAgreementRecord(activity);
    }

    public void GetActivityInfos(String serviceId, String roleId) {
        YGCommonApi.getActivityInfos(activity, serviceId, roleId, new YGCallBack<List<GameActivityEntity>>() {
            @Override
            public void onSuccess(List<GameActivityEntity> activities) {
                // The list is wrapped so the game receives a JSON object with an activityList
                // field rather than a bare array.
                YGActivityList list = new YGActivityList();
                list.activityList = activities;
                OnEvent(APICode.kGetActivityInfoSuccess, GsonUtils.beanToJson(list));
            }

            @Override
            public void onFail(int code) {
                OnEvent(APICode.kGetActivityInfoFail, Integer.toString(code));
            }
        });
    }

    public void ShowGameCommunityView(String roleId, String roleServerId) {
        YGCommonApi.showCommunityView(activity, roleId, roleServerId);
    }

    /** Asks for ads consent first (UMP shows its form only when required), then loads. */
    public void LoadAdMob(final String adUnitId, final int adId) {
        // Loading starts only inside the consent callback. If that callback never runs, no
        // kLoadAdFinish event is sent. adId is echoed back so the game can match results when
        // several ads are in flight.
        YGAdApi.getInstance().requestAdMobPermission(activity, () ->
                YGAdApi.getInstance().loadAdMob(activity, adUnitId, code -> OnEvent(APICode.kLoadAdFinish, adInfo(adId, code))));
    }

    public void ShowAdMob(String adUnitId, final int adId) {
        // Showing does not wait for consent. The finish event carries the same adId/code JSON as a
        // load.
        YGAdApi.getInstance().showAdMob(activity, adUnitId, code -> OnEvent(APICode.kShowAdFinish, adInfo(adId, code)));
    }

    /**
     * For example, adId 3 with code 0 gives a JSON object whose adId is 3 and whose code is 0.
     */
    private static String adInfo(int adId, int code) {
        AdInfo info = new AdInfo();
        info.adId = adId;
        info.code = code;
        return GsonUtils.beanToJson(info);
    }

    public void GetDeviceId() {
        // Synchronous like getAgreementVersion: the device id is read from the SDK's stored value
        // and sent at once.
        OnEvent(APICode.kGetDeviceId, SpUseUtils.getDeviceId());
    }

    public void SetSailFishId(String roleId, String version) {
        SailfishManager sailfish = SailfishManager.getInstance();
        // The role id becomes the Sailfish context's unique id first. It is then written, together
        // with the version, through sailfishATD.
        sailfish.sailfishContext.setUniqueId(roleId);
        sailfish.sailfishATD.Write(activity, roleId, version);
    }

    public void SailFishLog(int logType, String logstr) {
        SailfishManager.getInstance().SailFishLog(logType, logstr);
    }

    public boolean getNotifyStatus() {
        // Unlike the other queries, this answer is returned directly instead of being sent as an
        // event.
        return NotificationManagerCompat.from(activity).areNotificationsEnabled();
    }

    /** The answer comes back through MainActivity.onRequestPermissionsResult as event 1304. */
    public void applyForNotify() {
        // The request code is what lets MainActivity pick this answer out from other permission
        // results.
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.POST_NOTIFICATIONS},
                AppDeclare.NOTIFICATION_PERMISSION_REQUEST_CODE);
    }
}
