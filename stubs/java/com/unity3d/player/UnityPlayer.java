/*
 * Stand-in for Unity's player view (unity-classes.jar, shipped with the Unity Editor): it renders
 * nothing here; it only records whether the player is paused or running.
 */
package com.unity3d.player;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {
    private boolean paused = true;

    public UnityPlayer(Context context) {
        super(context);
    }

    public void onPause() {
        paused = true;
        Log.i("UnityPlayer", "pause");
    }

    public void onResume() {
        paused = false;
        Log.i("UnityPlayer", "resume");
    }

    public boolean isPaused() {
        return paused;
    }

    public void destroy() {
        paused = true;
    }
}
