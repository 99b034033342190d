/*
 * Registered by Mentor.Init for connectivity changes: each change goes to the game as event 1141
 * with the current network type from DeviceInfo ("WIFI", "MOBILE" or "NoNetWork").
 */
package com.belvetix.ddyx.ygapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.belvetix.ddyx.DeviceInfo;
import com.belvetix.ddyx.MentorContext;
import com.tortelix.plugin.APICode;

public class NetworkStateReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        MentorContext.OnEvent(APICode.kYGChangeNetWorkState, DeviceInfo.instance.GetNetWorkState());
    }
}
