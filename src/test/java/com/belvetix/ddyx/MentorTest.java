/*
 * Initialises Mentor on a Robolectric activity before each test and drives its static API,
 * collecting every callback as a "code info" string. run makes a batch of calls, idles the main
 * looper so that broadcasts and posted work are delivered, and returns a copy of what arrived.
 * Many calls that need a signed-in user or a bound account answer with a failure code until login
 * or binding happens. login returns the nickname from the 1051 event. Tests that call FiniPlugin
 * null Mentor.mentorContext again, so the next setUp's Init starts from the same point.
 */
package com.belvetix.ddyx;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.belvetix.ddyx.ygapi.NetworkStateReceiver;
import com.tortelix.plugin.AppDeclare;
import com.yllgame.sdk.entity.GameUserInfoEntity;
import com.yllgame.sdk.utils.SpUseUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The game's calls to Mentor, each ending in the events its IEvent receives ("code info"). */
@RunWith(RobolectricTestRunner.class)
public class MentorTest {
    /**
     * One entry per callback, in arrival order; run clears it before each batch.
     */
    private final List<String> events = new ArrayList<>();
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // DeviceInfo is created and bound to the activity before Mentor.Init runs.
        new DeviceInfo().Init();
        DeviceInfo.instance.InitActivity(activity);
        Mentor.SetGoViewJson(null);
        Mentor.mentorContext = null;
        // the receiver of an earlier test's Init lives on that test's application
        ReflectionHelpers.setStaticField(Mentor.class, "networkStateReceiver", null);
        // run clears events before its calls, so anything Init sends here is not counted in the
        // tests' assertions.
        Mentor.Init(activity, (code, info) -> events.add(code + " " + info));
    }

    /** Makes the calls, lets the SDK's broadcasts and posted work arrive, and returns the events. */
    private List<String> run(Runnable... calls) {
        // Dropping earlier events means each returned list holds only this batch's answers.
        events.clear();
        for (Runnable call : calls) {
            call.run();
        }
        // Broadcasts and posted work only run when the looper idles, so events that arrive this
        // way are only present after this line.
        shadowOf(Looper.getMainLooper()).idle();
        // A copy, so later batches cannot change a list a test is still comparing.
        return new ArrayList<>(events);
    }

    private static JsonObject json(String event, int code) {
        // Fails with the event as its message when the code differs; for example "1051 {...}" with
        // code 1051 passes, and everything after the first space is parsed as a JSON object.
        assertTrue(event, event.startsWith(code + " "));
        return JsonParser.parseString(event.substring(event.indexOf(' ') + 1)).getAsJsonObject();
    }

    private String login() {
        // Login's first event must be the 1051 user JSON, whose nickname later assertions compare
        // against.
        return json(run(Mentor::Login).get(0), 1051).get("nickname").getAsString();
    }

    @Test
    public void callsBeforeInitDoNothing() {
        // FiniPlugin followed by a null context leaves Mentor as if it had never been initialised.
        Mentor.FiniPlugin();
        Mentor.mentorContext = null;
        // Clearing earlier broadcasts lets the test check that the calls below send none.
        shadowOf(activity.getApplication()).clearBroadcastIntents();
        // Kept so the test can show that SetLanguage before Init leaves AppDeclare.REGION
        // unchanged.
        String region = AppDeclare.REGION;

        run(Mentor::Login, () -> Mentor.SetLanguage("fr"), Mentor::GetDeviceId, Mentor::ShowPhoneBindView);
        // The Init that follows must not replay the earlier calls, which is why nothing arrives
        // even after the looper idles.
        Mentor.Init(activity, (code, info) -> events.add(code + " " + info));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Collections.emptyList(), events);
        assertTrue(shadowOf(activity.getApplication()).getBroadcastIntents().isEmpty());
        assertEquals(region, AppDeclare.REGION);
    }

    @Test
    public void initWithoutAnActivityRegistersNothingUntilOneComes() {
        Mentor.FiniPlugin();
        Mentor.mentorContext = null;
        // mainActivity is nulled as well, so Init(null) has no activity to register a receiver
        // with.
        ReflectionHelpers.setStaticField(Mentor.class, "mainActivity", null);
        // Without an activity, no network receiver is registered. The next Init with an activity
        // registers one.
        Mentor.Init(null, (code, info) -> events.add(code + " " + info));
        assertFalse(networkReceiverRegistered());
        Mentor.FiniPlugin();

        Mentor.Init(activity, (code, info) -> events.add(code + " " + info));
        assertTrue(networkReceiverRegistered());
    }

    @Test
    public void loginSendsTheUserThenTheLastRegion() {
        // SetLanguage writes AppDeclare.REGION, which GetSdkLanguage then reports as "31 ar".
        run(() -> Mentor.SetLanguage("ar"));
        assertEquals("ar", AppDeclare.REGION);
        assertEquals(Arrays.asList("31 ar"), run(Mentor::GetSdkLanguage));

        // Login answers with two events: the user as 1051, then the region last set as 1055.
        List<String> got = run(Mentor::Login);
        assertEquals(got.toString(), 2, got.size());
        JsonObject user = json(got.get(0), 1051);
        // The user's openuserid is the SDK's stored device id, and its type is 1.
        assertEquals(SpUseUtils.getDeviceId(), user.get("openuserid").getAsString());
        assertEquals(1, user.get("type").getAsInt());
        assertFalse(user.get("nickname").getAsString().isEmpty());
        assertFalse(user.get("accessToken").getAsString().isEmpty());
        assertEquals("1055 ar", got.get(1));

        // the session is kept: a silent login signs the same user in
        got = run(Mentor::LoginSilent);
        assertEquals(user.get("openuserid"), json(got.get(0), 1051).get("openuserid"));
    }

    @Test
    public void logoutEndsTheSession() {
        String nickname = login();
        // Logout answers 1053. A silent login afterwards answers 1052 with the old nickname
        // instead of the 1051 user JSON.
        assertEquals(Arrays.asList("1053 kLogoutSuccess"), run(Mentor::Logout));
        assertEquals(Arrays.asList("1052 " + nickname), run(Mentor::LoginSilent));
    }

    @Test
    public void accountStatesOfTheLoginBroadcast() {
        // Six account types are broadcast but five events come back, so one of these types
        // produces no event. Delivery waits until run idles the looper.
        for (int type : new int[]{-1002, -1000, -1001, -1003, 4, 3}) {
            // setPackage makes the broadcast explicit to this app's receivers.
            activity.sendBroadcast(new Intent("com.yllgame.sdk.loginReceiver").setPackage(activity.getPackageName())
                    .putExtra("info_key", new GameUserInfoEntity(type, "u1", "Nick", "t", "")));
        }
        assertEquals(Arrays.asList("1101 kYGTokenOverdue", "1102 kYGAccountBlock", "1103 Nick",
                "1104 kYGAccountExpired", "1105 kYGAccountCancel"), run());
    }

    @Test
    public void nicknameAndRolesNeedAUser() {
        Runnable sync = () -> Mentor.SyncRoleInfo("r1", "Knight", "3", "0", "s1", "1");
        Runnable delete = () -> Mentor.DeleteRole("r1", "s1", "quit");
        // Before login, each call answers its failure code with info 1.
        assertEquals(Arrays.asList("1112 1", "1137 1", "1134 1"), run(Mentor::SetNickName, sync, delete));

        String nickname = login();
        // After login, SetNickName returns the nickname, while sync and delete return the role id.
        // Deleting the same role a second time answers 1134 with info 2.
        assertEquals(Arrays.asList("1111 " + nickname, "1136 r1", "1133 r1", "1134 2"),
                run(Mentor::SetNickName, sync, delete, delete));
    }

    @Test
    public void phoneBindViewBindsThePhone() {
        login();
        // Before binding, both states are 0. ShowPhoneBindView then binds account type 1, after
        // which the states read 1, and the full list shows type 1 bound and type 2 unbound.
        assertEquals(Arrays.asList("1119 0", "1117 0"), run(Mentor::GetPhoneBindState, Mentor::CheckAccountBindState));
        assertEquals(Arrays.asList("1113 {\"accountType\":1,\"bound\":true}"), run(Mentor::ShowPhoneBindView));
        assertEquals(Arrays.asList("1119 1", "1117 1",
                        "1117 [{\"accountType\":1,\"bound\":true},{\"accountType\":2,\"bound\":false}]"),
                run(Mentor::GetPhoneBindState, Mentor::CheckAccountBindState, Mentor::GetAccountBindState));
    }

    @Test
    public void facebookFriendsAndSharesNeedABoundAccount() {
        login();
        Runnable share = () -> Mentor.FacebookShareLink("come", "https://example.com/invite");
        // Friends and share answer with failure info 1 until ShowAccountBindView binds account
        // type 2. After that, the friend list is empty and the share echoes its link.
        assertEquals(Arrays.asList("1122 1", "1126 1"), run(Mentor::GetFacebookFriends, share));
        assertEquals(Arrays.asList("1113 {\"accountType\":2,\"bound\":true}"), run(Mentor::ShowAccountBindView));
        assertEquals(Arrays.asList("1121 []", "1123 https://example.com/invite"), run(Mentor::GetFacebookFriends, share));
    }

    @Test
    public void payStaysUnpaid() {
        // Pay sends no event. Its only trace is a toast showing the SDK's string resource.
        assertEquals(Collections.emptyList(), run(() -> Mentor.Pay("{\"sku\":\"gem_1\",\"price\":\"0.99\",\"pointId\":\"p1\","
                + "\"pointName\":\"shop\",\"orderId\":\"o-1\"}", "r1", "s1")));
        assertEquals(activity.getString(com.yllgame.sdk.R.string.yll_game_no_gms_toast), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void productInfoHasOneEntityPerSku() {
        // One 1091 event is expected, with one entity per sku in the order asked.
        List<String> got = run(() -> Mentor.GetProductLocaleInfo("{\"skuList\":[\"gem_1\",\"gem_2\"]}"));
        assertEquals(got.toString(), 1, got.size());
        JsonArray entities = json(got.get(0), 1091).getAsJsonArray("ygProductInfoEntities");
        assertEquals(2, entities.size());
        assertEquals("gem_1", entities.get(0).getAsJsonObject().get("sku").getAsString());
        assertEquals("gem_2", entities.get(1).getAsJsonObject().get("sku").getAsString());

        // An empty sku list and truncated JSON both send nothing.
        assertEquals(Collections.emptyList(), run(() -> Mentor.GetProductLocaleInfo("{\"skuList\":[]}"),
                () -> Mentor.GetProductLocaleInfo("{\"skuList\":")));
    }

    @Test
    public void adLoadsAndShows() {
        // Loading answers 1301 with code 2. Showing answers three 1302 events with codes 4, 5 and
        // 8, each carrying the adId that was passed in.
        assertEquals(Arrays.asList("1301 {\"adId\":7,\"code\":2}"), run(() -> Mentor.LoadAdMob("unit-7", 7)));
        assertEquals(Arrays.asList("1302 {\"adId\":7,\"code\":4}", "1302 {\"adId\":7,\"code\":5}",
                "1302 {\"adId\":7,\"code\":8}"), run(() -> Mentor.ShowAdMob("unit-7", 7)));
    }

    @Test
    public void customerMessages() {
        // Answers 1128 with info 1 before login and 1127 with info 0 after it.
        assertEquals(Arrays.asList("1128 1"), run(() -> Mentor.GetCustomerMsg("r1", "s1")));
        login();
        assertEquals(Arrays.asList("1127 0"), run(() -> Mentor.GetCustomerMsg("r1", "s1")));
    }

    @Test
    public void agreementStateAndVersion() {
        assertEquals(Arrays.asList("1001 0"), run(Mentor::CheckAgreementState));
        // Three calls give two events, so PostAgreementRecord sends none of its own; the check
        // then answers 1 instead of 0.
        assertEquals(Arrays.asList("1001 1", "1003 1"),
                run(Mentor::PostAgreementRecord, Mentor::CheckAgreementState, Mentor::GetAgreementVersion));
    }

    @Test
    public void activitiesComeAsAList() {
        // With no activities, the answer is still a JSON object holding an empty activityList.
        assertEquals(Arrays.asList("43 {\"activityList\":[]}"), run(() -> Mentor.GetActivityInfos("s1", "r1")));
    }

    @Test
    public void clickPushMessageSendsTheStoredJumpTarget() {
        // Nothing is sent while no jump target is stored. Once one is set, it goes out unchanged
        // as 1071.
        assertEquals(Collections.emptyList(), run(() -> Mentor.ClickPushMessage("r1", "s1")));
        String target = "{\"ClickActionGoContent\":\"shop\",\"ClickActionGoType\":\"2\"}";
        Mentor.SetGoViewJson(target);
        assertEquals(Arrays.asList("1071 " + target), run(() -> Mentor.ClickPushMessage("r1", "s1")));
    }

    @Test
    public void deviceId() {
        // The answer is the device id the SDK keeps.
        assertEquals(Arrays.asList("1303 " + SpUseUtils.getDeviceId()), run(Mentor::GetDeviceId));
    }

    @Test
    public void customEventReachesTheSdkAndTypeTwoTheThirdParties() {
        ShadowLog.clear();
        // Type 1 reaches only onEvent, while type 2 also reaches onThirdEvent. The JSON number 3
        // is logged as 3.0, since Gson reads untyped numbers as Double, and an empty string
        // becomes an empty map.
        Mentor.CustomEvent("lv_up", 1, "{\"lv\":3}");
        Mentor.CustomEvent("pay_ok", 2, "");
        List<String> sent = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("YllGameSdkLog")) {
            sent.add(item.msg);
        }
        assertEquals(Arrays.asList("onEvent lv_up {lv=3.0}", "onEvent pay_ok {}", "onThirdEvent pay_ok {}"), sent);
    }

    @Test
    public void connectivityChangeSendsTheNetworkState() {
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the receiver reports NoNetWork.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // the game initialises again, as after the activity is recreated: still one answer
        Mentor.Init(activity, (code, info) -> events.add(code + " " + info));
        assertEquals(Arrays.asList("1141 NoNetWork"),
                run(() -> activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION))));
    }

    @Test
    public void notificationStatusAndRequest() {
        // With notifications disabled, GetNotifyStatus is false. ApplyForNotify then requests
        // POST_NOTIFICATIONS under the request code that MainActivity's permission callback
        // answers as 1304.
        shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        assertFalse(Mentor.GetNotifyStatus());

        Mentor.ApplyForNotify();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(AppDeclare.NOTIFICATION_PERMISSION_REQUEST_CODE, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.POST_NOTIFICATIONS}, request.requestedPermissions);
    }

    @Test
    public void finiPluginStopsTheEventsAndUnregistersTheNetworkReceiver() {
        assertTrue(networkReceiverRegistered());
        Mentor.FiniPlugin();
        assertFalse(networkReceiverRegistered());
        // Once FiniPlugin has run, calls that otherwise answer send nothing; the context is nulled
        // afterwards so the next test's Init starts fresh.
        assertEquals(Collections.emptyList(), run(Mentor::GetDeviceId, Mentor::Login));
        Mentor.mentorContext = null;
    }

    private boolean networkReceiverRegistered() {
        // Only receivers registered on the application are searched, which matches where Mentor
        // registers NetworkStateReceiver.
        return shadowOf(activity.getApplication()).getRegisteredReceivers().stream()
                .anyMatch(wrapper -> wrapper.broadcastReceiver instanceof NetworkStateReceiver);
    }
}
