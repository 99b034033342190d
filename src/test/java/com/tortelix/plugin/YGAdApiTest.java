/*
 * Robolectric tests of YGAdApi's rewarded ads on a real activity. Each test first runs the consent
 * flow, then loads and shows ads for one unit. It checks the status codes passed to the callbacks,
 * in order, in the codes list. The cases are a normal show, an ad that was never loaded, a cached
 * ad 56 minutes old, revoked consent, and a show started from inside the load callback.
 */
package com.tortelix.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class YGAdApiTest {
    private static final String UNIT = "ca-app-pub-test/1";

    private Activity activity;
    private YGAdApi ads;
    /**
     * Callbacks append their status codes here, so the order of events can be asserted.
     */
    private final List<Integer> codes = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        ads = new YGAdApi();
    }

    private void grantConsent() {
        // A one-element array lets the lambda record the callback, since a local boolean can't be
        // changed from inside it.
        final boolean[] calledBack = {false};
        ads.requestAdMobPermission(activity, () -> calledBack[0] = true);
        // Running the main looper's pending tasks lets the consent callback run before it is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("the consent flow calls back", calledBack[0]);
    }

    private void load() {
        ads.loadAdMob(activity, UNIT, codes::add);
        // The load reports through the main looper, so the looper is idled before codes are read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void loadedAdShowsRewardsAndClosesInOrder() {
        grantConsent();
        load();
        // No idle follows, so the whole playing, end and closed sequence is in codes by the time
        // showAdMob returns.
        ads.showAdMob(activity, UNIT, codes::add);
        assertEquals(Arrays.asList(YGAdApi.AdStatCode.AD_LOAD_SUCCEED, YGAdApi.AdStatCode.AD_PLAYING,
                YGAdApi.AdStatCode.AD_PLAY_END, YGAdApi.AdStatCode.AD_CLOSED), codes);

        // the reward took the ad out of the cache
        codes.clear();
        // A second show of the same unit finds no cached ad and reports AD_NONE.
        ads.showAdMob(activity, UNIT, codes::add);
        assertEquals(Arrays.asList(YGAdApi.AdStatCode.AD_NONE), codes);
    }

    @Test
    public void missingOrStaleAdGivesAdNone() {
        grantConsent();
        ads.showAdMob(activity, "never-loaded", codes::add);
        assertEquals(Arrays.asList(YGAdApi.AdStatCode.AD_NONE), codes);

        load();
        codes.clear();
        // the cached ad was loaded 56 minutes ago
        Map<String, YGAdApi.AdRewardedEntity> cache = ReflectionHelpers.getField(ads, "mRewardedAdMap");
        // An ad loaded 56 minutes ago is too old to show, so the call reports AD_NONE.
        cache.get(UNIT).setLoadTime(System.currentTimeMillis() - 56 * 60 * 1000L);
        ads.showAdMob(activity, UNIT, codes::add);
        assertEquals(Arrays.asList(YGAdApi.AdStatCode.AD_NONE), codes);
    }

    @Test
    public void noConsentGivesNoPermission() {
        grantConsent();
        // After consent is reset, loading reports AD_NO_PERMISSION and nothing else.
        ads.resetAdMobPermission(activity);
        load();
        assertEquals(Arrays.asList(YGAdApi.AdStatCode.AD_NO_PERMISSION), codes);
    }

    @Test
    public void anAdShownAsSoonAsItLoadsPlays() {
        grantConsent();
        // The show starts from inside the load callback, and the codes must still come out in the
        // normal order.
        ads.loadAdMob(activity, UNIT, code -> {
            codes.add(code);
            if (code == YGAdApi.AdStatCode.AD_LOAD_SUCCEED) {
                ads.showAdMob(activity, UNIT, codes::add);
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(YGAdApi.AdStatCode.AD_LOAD_SUCCEED, YGAdApi.AdStatCode.AD_PLAYING,
                YGAdApi.AdStatCode.AD_PLAY_END, YGAdApi.AdStatCode.AD_CLOSED), codes);
    }
}
