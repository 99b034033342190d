/*
 * Stand-in for Unity's player view (unity-classes.jar, shipped with the Unity Editor): it renders
 * nothing here; it only logs when the player pauses and resumes.
 */
package com.unity3d.player;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {
    public UnityPlayer(Context context) {
        super(context);
    }

    public void onPause() {
        Log.i("UnityPlayer", "pause");
    }

    public void onResume() {
        Log.i("UnityPlayer", "resume");
    }
}
