/*
 * Stand-in for the MBridge (Mintegral) ads SDK's click listener a_2: it passes a click on to
 * onNoDoubleClick and drops any further click that comes within MIN_CLICK_INTERVAL_MS of it.
 */
package com.mbridge.msdk.widget;

import android.os.SystemClock;
import android.view.View;

public abstract class a_2 implements View.OnClickListener {
    public static final long MIN_CLICK_INTERVAL_MS = 500;

    private long lastClickTime;
    private boolean clicked;

    @Override
    public final void onClick(View view) {
        long now = SystemClock.elapsedRealtime();
        if (clicked && now - lastClickTime < MIN_CLICK_INTERVAL_MS) {
            return;
        }
        clicked = true;
        lastClickTime = now;
        onNoDoubleClick(view);
    }

    protected abstract void onNoDoubleClick(View view);
}
