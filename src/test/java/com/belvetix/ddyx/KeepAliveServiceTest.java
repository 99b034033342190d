/*
 * Drives the keep-alive service under Robolectric: MainActivity starting it at SDK 32, the
 * foreground notification it shows, and its watchdog, which exits the process once the activity is
 * finished. The notification test sets the language to Turkish through the tr qualifier and
 * expects the English texts. The watchdog test installs ExitTrap, so an exit call is recorded in a
 * field instead of ending the JVM, and it removes the trap in finally.
 */
package com.belvetix.ddyx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;

import java.security.Permission;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/** The keep-alive service that MainActivity starts (up to API 32). */
@RunWith(RobolectricTestRunner.class)
public class KeepAliveServiceTest {

    /** Stands between the watchdog's System.exit and the test JVM. */
    private static final class ExitTrap extends SecurityManager {
        /**
         * Null until checkExit runs, then the status that exit was called with.
         */
        Integer status;

        /**
         * Allows every other permission check, so only exit is intercepted.
         */
        @Override
        public void checkPermission(Permission permission) {
        }

        @Override
        public void checkExit(int status) {
            this.status = status;
            // Throwing refuses the exit, and the exception comes out of the looper call that ran
            // the watchdog.
            throw new SecurityException("exit " + status);
        }
    }

    @Test
    @Config(qualifiers = "tr")
    public void notificationTakesTheEnglishTextsForALanguageWithoutThem() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("TR", DeviceInfo.instance.GetLanguage());
        int sdk = Build.VERSION.SDK_INT;
        // Forces SDK_INT to 32 for the call and restores it in finally, so other tests keep the
        // configured level.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 32);
        try {
            activity.StartCheckerService();
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        Intent started = shadowOf(activity).getNextStartedService();
        assertEquals(chat_keep_alive_service.class.getName(), started.getComponent().getClassName());

        chat_keep_alive_service service = Robolectric.buildService(chat_keep_alive_service.class, started)
                .create().startCommand(0, 1).get();
        Notification notification = shadowOf(service).getLastForegroundNotification();
        // Turkish has no notification texts of its own, so the _EN strings are expected.
        assertEquals(activity.getString(R.string.alive_service_title_EN),
                notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(activity.getString(R.string.alive_service_content_EN),
                notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals("PedometerLib", notification.getChannelId());
    }

    @Test
    public void watchdogEndsTheProcessOnceTheActivityIsGone() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Robolectric.buildService(chat_keep_alive_service.class).create();
        ExitTrap trap = new ExitTrap();
        System.setSecurityManager(trap);
        try {
            // Eleven seconds of main-looper time with the activity still alive must pass without
            // any exit.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
            assertNull(trap.status);

            activity.finish();
            try {
                // ExitTrap's SecurityException is expected here. The status it stored before
                // throwing, 0, is what the next assertion checks.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            } catch (SecurityException expected) {
            }
            assertEquals(Integer.valueOf(0), trap.status);
        } finally {
            System.setSecurityManager(null);
        }
    }
}
