/*
 * Runs the detection library on background threads and writes its SecModel result to the engine's
 * security log. Each result is tagged with role id, version and the device id from SpUseUtils.
 * Write records the caller's values, initializes Detector on a new thread and calls Start from
 * that thread once init returns. Start does nothing until then, and after that it launches one
 * more thread per call.
 */
package com.tortelix.plugin.sailfish.module;

import android.app.Activity;
import android.app.Application;

import com.common.support.apm.SailfishEngine;
import com.common.support.atd.Detector;
import com.common.support.atd.base.Env;
import com.common.support.sailfish_commons.logmodels.SecModel;
import com.tortelix.plugin.DLog;
import com.yllgame.sdk.utils.SpUseUtils;

public class SailfishATD {
    SailfishEngine sailfishEngine;
    Application application;
    private final String TAG = "SailfishATD.java ";
    Activity mainActivity;
    /**
     * Write overwrites both defaults before it can set isInited, so Start never sends them.
     */
    String RoleID = "ddyx";
    String Version = "1.0";
    private Boolean isInited = false;

    public SailfishATD(SailfishEngine engine, Application app) {
        sailfishEngine = engine;
        application = app;
    }

    public void Write(Activity activity, String roleid, final String version) {
        mainActivity = activity;
        RoleID = roleid;
        Version = version;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Blocking init with the PRO environment and a null third argument; its result is
                // only logged.
                DLog.w(TAG,"InitResult:"+Detector.INSTANCE.init(application, Env.PRO, null).toString());
                // Set after init returns, so a Start that sees true runs after initialization
                // finished.
                isInited = true;
                Start();//初始化完了 就start
            }
        }).start();
    }

    public void Start() {
        // Calls made before initialization log and return; nothing is queued, so the Start from
        // Write's thread is the one that runs.
        if(isInited == false ) {
            DLog.e(TAG,"Init is not complete, return");
            return ;
        }
        DLog.w(TAG,"Start");
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Each Start collects a fresh SecModel, so repeated calls write repeated security
                // logs.
                SecModel model = Detector.INSTANCE.start(application.getApplicationContext());
                model.setUserId(RoleID);
                model.setVersion(Version);
                model.setIden(SpUseUtils.getDeviceId());
                DLog.w(TAG,"SecModelJson:"+model.toString());
                sailfishEngine.writeSecLog(model);
                //进行日志上报操作
            }
        }).start();
    }

}
