/*
 * Checks DeviceInfo under Robolectric: the re-sign check against the fingerprint declared in
 * AppDeclare, the language code taken from the system locale, the en/US fallback for an empty
 * locale together with its logged messages, the network state and the memory sizes. Each test
 * builds its own activity and DeviceInfo. systemLocale changes the shared system configuration for
 * the locale tests. The re-sign test restores the static fingerprint in a finally block so later
 * tests see the declared value.
 */
package com.belvetix.ddyx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.common.support.apm.SailfishTestSupportKt;
import com.tortelix.plugin.AppDeclare;

import java.util.List;
import java.util.Locale;

import kotlin.Pair;
import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoTest {
    /**
     * Copies the current system configuration and changes only its locale; the tests expect
     * DeviceInfo to read the changed locale.
     */
    private static void systemLocale(Locale locale) {
        Configuration configuration = new Configuration(Resources.getSystem().getConfiguration());
        configuration.setLocale(locale);
        Resources.getSystem().updateConfiguration(configuration, null);
    }

    @Test
    public void reSignCheckPassesOnlyForTheExpectedCertificate() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PackageInfo info = shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName());
        // Installs a single four-byte certificate for the package, so it is the only certificate
        // CheckReSign can see.
        info.signatures = new Signature[]{new Signature(new byte[]{1, 2, 3, 4})};
        DeviceInfo deviceInfo = new DeviceInfo();
        deviceInfo.InitActivity(activity);

        // the fingerprint the app declares (the stand-in's key text) matches no certificate
        assertTrue(deviceInfo.CheckReSign());

        // The declared fingerprint is a static field, so it is saved here and put back in finally;
        // otherwise a failed assertion would leave the other value in place for later tests.
        String declared = AppDeclare.APK_SHA_1;
        try {
            AppDeclare.APK_SHA_1 = "12:da:da:1f:ff:4d:47:87:ad:e3:33:31:47:20:2c:3b:44:3e:37:6f";
            assertFalse(deviceInfo.CheckReSign());
        } finally {
            AppDeclare.APK_SHA_1 = declared;
        }
    }

    @Test
    public void traditionalChineseIsZhtc() {
        // Traditional script and Hong Kong map to ZHTC, and simplified script and mainland China
        // map to ZH. Any other language maps to its upper-case code. The tag is the assertion
        // message, so a failing case names itself.
        String[][] cases = {{"zh-Hant-TW", "ZHTC"}, {"zh-HK", "ZHTC"}, {"zh-Hans-CN", "ZH"}, {"zh-CN", "ZH"}, {"ar-EG", "AR"}};
        for (String[] tagAndLanguage : cases) {
            systemLocale(Locale.forLanguageTag(tagAndLanguage[0]));
            assertEquals(tagAndLanguage[0], tagAndLanguage[1], new DeviceInfo().GetLanguage());
        }
    }

    @Test
    public void emptyLanguageAndCountryFallBackToEnUsWithALog() {
        // Starts Sailfish with a log policy of report type 0 and a frequency of 1 before
        // DeviceInfo is built, so a logger is running for the fallback messages checked below.
        SailfishTestSupportKt.startWith(() -> Unit.INSTANCE, settings -> {
            SailfishTestSupportKt.policy(settings, "log", new Pair<>("logReportType", 0), new Pair<>("logRegularReportFrequencySec", 1));
            return Unit.INSTANCE;
        });
        DeviceInfo deviceInfo = new DeviceInfo();
        deviceInfo.InitActivity(Robolectric.buildActivity(Activity.class).setup().get());
        // Locale.ROOT has an empty language and an empty country, which sends both getters to
        // their fallbacks.
        systemLocale(Locale.ROOT);

        assertEquals("en", deviceInfo.GetOSLanuage());
        assertEquals("US", deviceInfo.GetCountry());
        // The messages reach the files asynchronously, so the test polls the _loge files of the
        // log category for up to 15 seconds until both fallback messages appear.
        SailfishTestSupportKt.waitFor("the fallback logs", 15_000, () -> {
            List<String> logged = SailfishTestSupportKt.messages(SailfishTestSupportKt.logFiles("log", "_loge"));
            return logged.contains("获取到的系统语言为空，设置为默认语言en") && logged.contains("获取到的系统国家为空，设置为默认国家美国");
        });
    }

    @Test
    public void networkStateAndMemory() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DeviceInfo deviceInfo = new DeviceInfo();
        deviceInfo.InitActivity(activity);

        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
                true, NetworkInfo.State.CONNECTED);
        // GetNetWorkState is expected to return the network's type name, so mTypeName is set
        // directly to WIFI.
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wifi);
        assertEquals("WIFI", deviceInfo.GetNetWorkState());
        // With the same network object now disconnected, the result is NoNetWork rather than the
        // type name.
        shadowOf(wifi).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
        assertEquals("NoNetWork", deviceInfo.GetNetWorkState());

        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // One byte under 3 GiB must read back as 3071 MB, not 3072, so the total is cut down to
        // whole megabytes. 1536 MiB of available memory reads back as 1536.
        memory.totalMem = 3L * 1024 * 1024 * 1024 - 1;
        memory.availMem = 1536L * 1024 * 1024;
        shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        assertEquals("3071", deviceInfo.GetDeviceTotalMemory());
        assertEquals("1536", deviceInfo.GetDeviceAvailableMemory());
    }
}
