/*
 * Builds and holds the Sailfish engine. The constructor creates a file-log config under the app's
 * internal files directory and wraps it, with a cached thread pool, in a production configuration.
 * It passes that configuration and the SailfishConfig credentials to Sailfish.INSTANCE.init.
 * Initialization is eager, so constructing this object is the step that must come first;
 * SailfishManager does this before building its modules. The three instance wrappers forward to
 * the engine only when it is non-null.
 */
package com.tortelix.plugin.sailfish;

import android.app.Application;
import android.content.Context;

import com.common.support.apm.Sailfish;
import com.common.support.apm.SailfishConfiguration;
import com.common.support.apm.SailfishEngine;
import com.common.support.apm.base.Env;
import com.common.support.apm.xlog.FileLogConfig;
import com.common.support.sailfish_commons.logmodels.NetModel;
import com.tortelix.plugin.DLog;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SailfishContext {
    private static final String TAG = "SailfishContext";
    private Application application;

    private Context applicationContext;
    SailfishEngine sailfishEngine = null;

    public SailfishContext(Application app) {

        application = app;
        applicationContext = application.getApplicationContext();
        // The same true value fills both the fifth and the last argument of init below.
        Boolean isDebug = true;
        String logPath = application.getFilesDir().getAbsolutePath();
        // The pool goes into the engine configuration; this class keeps no reference to it.
        ExecutorService service = Executors.newCachedThreadPool();
        FileLogConfig fileLogConfig = new FileLogConfig.Builder()
                .setLogDir(logPath)
                .setNamePrefix("ddyx")
                .isDeleteLogWhenUploadSucceeded(true)
                .build();
        SailfishConfiguration configuration = new SailfishConfiguration.Builder()
                .setEnv(Env.pro)
                .setExecutorService(service)
                .setFileLogConfig(fileLogConfig)
                .build();
        // The app key doubles as the default third-party app id alias.
        String aliasDefaultThirdAppId = SailfishConfig.appKey ;
        sailfishEngine = Sailfish.INSTANCE.init(
                applicationContext,
                SailfishConfig.appId,
                SailfishConfig.appKey,
                SailfishConfig.appSecret,
                isDebug,
                "GooglePlay",//channel参数
                configuration,
                "DeviceId",
                "ddyx",
                "ddyx",
                aliasDefaultThirdAppId,
                isDebug);
        DLog.w(TAG,"SailfishEngine init over");
    }

    /**
     * Returns the engine stored by the constructor; SailfishManager hands this same object to both
     * module classes.
     */
    public SailfishEngine GetEngine()
    {
        return   sailfishEngine;
    }

    public void setUniqueId(String uniqueId) {
        // Each wrapper silently does nothing when init returned null.
        if (sailfishEngine != null) {
            sailfishEngine.setUniqueId(uniqueId);
        }
    }

    public void writeNetLog(NetModel netModel) {
        if (sailfishEngine != null) {
            sailfishEngine.writeNetLog(netModel);
        }
    }

    public void flushNetLog() {
        if (sailfishEngine != null) {
            sailfishEngine.flushNetLog();
        }
    }


}
