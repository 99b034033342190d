/*
 * The app's Application, named in the manifest: before MainActivity.onCreate (which reads
 * DeviceInfo.instance) it sets up DeviceInfo and starts the Sailfish SDK, whose log DeviceInfo's
 * locale fallbacks write to.
 */
package com.belvetix.ddyx;

import android.app.Application;

import com.tortelix.plugin.sailfish.SailfishManager;

public class GameApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        new DeviceInfo().Init();
        SailfishManager.getInstance().Init(this);
    }
}
