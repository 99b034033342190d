/*
 * Drives the launcher activity under Robolectric and checks what reaches the game's event
 * callback, which initGame installs through Mentor.Init so that each event is appended to events
 * as "code info". Push-click extras on the launch intent are first stored as a jump-target JSON.
 * They go out once the game has initialised and a new intent arrives. Permission answers and
 * activity results are fed straight into the activity's callbacks, and the looper, package
 * manager, media player and log shadows supply what the assertions read. setUp clears Mentor's
 * static jump target and context so that no test inherits them from an earlier one.
 */
package com.belvetix.ddyx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;

import com.google.gson.JsonParser;
import com.tortelix.plugin.AppDeclare;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The launcher activity: push-click extras, permission answers and activity results. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The jump target the two push extras should produce; tests compare it through JsonParser, so
     * key order in the stored JSON does not matter.
     */
    private static final String TARGET = "{\"ClickActionGoType\":\"2\",\"ClickActionGoContent\":\"shop\"}";
    /**
     * Filled only by the callback passed in initGame, one entry per event in arrival order; JUnit
     * builds a new test instance per test, so the list starts empty each time.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        // Mentor keeps both in static fields, so without this reset a target stored by one test's
        // launch could be sent out in the next test.
        Mentor.SetGoViewJson(null);
        Mentor.mentorContext = null;
    }

    /**
     * Either value may be passed empty to exercise the case where the activity stores nothing.
     */
    private static Intent push(String type, String content) {
        return new Intent(Intent.ACTION_MAIN).putExtra("ClickActionGoType", type).putExtra("ClickActionGoContent", content);
    }

    private ActivityController<MainActivity> launch(Intent intent) {
        // setup() drives the activity through create, start and resume, so the launch-time
        // handling of the intent has already run when the controller is returned.
        return Robolectric.buildActivity(MainActivity.class, intent).setup();
    }

    private MainActivity initGame(ActivityController<MainActivity> controller) {
        // The callback turns each (code, info) pair into one string; the same activity is returned
        // so tests can chain launch and init.
        Mentor.Init(controller.get(), (code, info) -> events.add(code + " " + info));
        return controller.get();
    }

    @Test
    public void pushExtrasWaitForTheGameThenGoOutAs1071() {
        // There is no callback before Init, so the launch can only store the extras, which
        // GetGoViewjson then returns as the target JSON.
        ActivityController<MainActivity> controller = launch(push("2", "shop"));
        assertEquals(JsonParser.parseString(TARGET), JsonParser.parseString(Mentor.GetGoViewjson()));

        // Init itself produces the first event, "41 success", which is why the push event is
        // expected second.
        initGame(controller);
        // After Init, a new intent with the same extras sends the target out as event 1071;
        // substring(5) skips the four digits and the space to compare the JSON.
        controller.newIntent(push("2", "shop"));
        assertEquals(2, events.size());
        assertEquals("41 success", events.get(0));
        assertTrue(events.get(1), events.get(1).startsWith("1071 "));
        assertEquals(JsonParser.parseString(TARGET), JsonParser.parseString(events.get(1).substring(5)));
    }

    @Test
    public void emptyPushExtrasSendNothing() {
        // An empty content alone is enough for nothing to be stored.
        ActivityController<MainActivity> controller = launch(push("2", ""));
        assertNull(Mentor.GetGoViewjson());

        initGame(controller);
        // Neither an empty type nor an intent without the extras leads to a 1071 event, and the
        // stored target stays null.
        controller.newIntent(push("", "shop"));
        controller.newIntent(new Intent(Intent.ACTION_MAIN));
        assertEquals(Arrays.asList("41 success", "41 success"), events);
        assertNull(Mentor.GetGoViewjson());
    }

    @Test
    public void aLauncherSoundReadyOnlyAfterTheActivityIsDestroyedIsReleased() throws Exception {
        // The media info provider blocks on this latch, so the launcher sound cannot finish
        // preparing until the activity has been destroyed.
        CountDownLatch destroyed = new CountDownLatch(1);
        List<ShadowMediaPlayer> players = new CopyOnWriteArrayList<>();
        // Keeps the shadow of every player created, so the loop below can read the state of the
        // first one.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            try {
                destroyed.await();
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            // Describes a 1000 ms clip that prepares with no extra delay once the latch opens.
            return new ShadowMediaPlayer.MediaInfo(1000, 0);
        });
        // A provider call made on the test thread would block here for good, because the latch is
        // only released on the next line.
        launch(new Intent(Intent.ACTION_MAIN)).pause().stop().destroy();
        destroyed.countDown();

        EnumSet<ShadowMediaPlayer.State> settled = EnumSet.of(ShadowMediaPlayer.State.STARTED, ShadowMediaPlayer.State.END);
        // Polls for up to 5 s, idling the main looper every 20 ms, until a player exists and has
        // either started or been released.
        for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end
                && (players.isEmpty() || !settled.contains(players.get(0).getState())); Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        // END means the player was released. STARTED would mean the sound played after the
        // activity was gone.
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
    }

    @Test
    public void notificationAnswerGoesOutAs1304() {
        MainActivity activity = initGame(launch(new Intent(Intent.ACTION_MAIN)));
        String[] notify = {Manifest.permission.POST_NOTIFICATIONS};
        // A grant goes out as "1304 1" and a denial as "1304 0". An answer for another permission
        // under the same request code sends nothing.
        activity.onRequestPermissionsResult(AppDeclare.NOTIFICATION_PERMISSION_REQUEST_CODE, notify, new int[]{PackageManager.PERMISSION_GRANTED});
        activity.onRequestPermissionsResult(AppDeclare.NOTIFICATION_PERMISSION_REQUEST_CODE, notify, new int[]{PackageManager.PERMISSION_DENIED});
        activity.onRequestPermissionsResult(AppDeclare.NOTIFICATION_PERMISSION_REQUEST_CODE, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(Arrays.asList("1304 1", "1304 0"), events);
    }

    @Test
    public void permanentDenialOpensTheAppSettings() {
        MainActivity activity = launch(new Intent(Intent.ACTION_MAIN)).get();
        String[] camera = {Manifest.permission.CAMERA};
        int[] denied = {PackageManager.PERMISSION_DENIED};

        // While the rationale would still be shown, a denial is not treated as permanent, so
        // neither it nor the grant that follows opens anything.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        // The request code here differs from the notification one, so this path does not depend on
        // it.
        activity.onRequestPermissionsResult(12345, camera, denied);
        activity.onRequestPermissionsResult(12345, camera, new int[]{PackageManager.PERMISSION_GRANTED});
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Once the rationale would no longer be shown, the denial counts as permanent. The
        // activity then opens its own app-details settings page, with a package URI of its own
        // name as data.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, false);
        activity.onRequestPermissionsResult(12345, camera, denied);
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals(Uri.fromParts("package", activity.getPackageName(), null), settings.getData());
    }

    @Test
    public void activityResultsReachTheSdk() {
        MainActivity activity = launch(new Intent(Intent.ACTION_MAIN)).get();
        Intent pick = new Intent(Intent.ACTION_PICK);
        // The request code must come back unchanged in the log line; resultCode=-1 there is
        // Activity.RESULT_OK.
        activity.startActivityForResult(pick, 64206);
        // Clearing the log first makes sure the matched line comes from this result.
        ShadowLog.clear();
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent());
        // Idling lets any work posted while handling the result run before the log is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowLog.getLogsForTag("YllGameSdkLog").stream()
                .anyMatch(item -> item.msg.equals("setCallback requestCode=64206 resultCode=-1")));
    }

    @Test
    public void restartGameRelaunchesTheLauncherWithRestartGame() {
        MainActivity activity = initGame(launch(new Intent(Intent.ACTION_MAIN)));
        // RestartGame must start MainActivity again with RESTART_GAME set and
        // FLAG_ACTIVITY_CLEAR_TOP, which clears activities above an existing MainActivity.
        Mentor.RestartGame();
        Intent relaunch = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), relaunch.getComponent().getClassName());
        assertTrue(relaunch.getBooleanExtra("RESTART_GAME", false));
        assertTrue((relaunch.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }
}
