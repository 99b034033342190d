package com.belvetix.ddyx;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;

import com.tortelix.plugin.AppDeclare;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoTest {
    @Test
    public void reSignCheckPassesOnlyForTheExpectedCertificate() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PackageInfo info = shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName());
        info.signatures = new Signature[]{new Signature(new byte[]{1, 2, 3, 4})};
        DeviceInfo deviceInfo = new DeviceInfo();
        deviceInfo.InitActivity(activity);

        // the fingerprint the app declares (the stand-in's key text) matches no certificate
        assertTrue(deviceInfo.CheckReSign());

        String declared = AppDeclare.APK_SHA_1;
        try {
            AppDeclare.APK_SHA_1 = "12:da:da:1f:ff:4d:47:87:ad:e3:33:31:47:20:2c:3b:44:3e:37:6f";
            assertFalse(deviceInfo.CheckReSign());
        } finally {
            AppDeclare.APK_SHA_1 = declared;
        }
    }
}
