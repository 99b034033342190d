/*
 * Thin wrapper over a SailfishEngine for application logs. InitLog writes one fixed message at
 * each of the six engine levels, verbose through fatal. writeCustomLog and customLog pass a
 * prepared model or a plain string with a caller-chosen priority, and CreateLog shows how a
 * CustomLogModel is filled. The engine comes from SailfishContext and may be null, in which case
 * the two custom writers skip silently.
 */
package com.tortelix.plugin.sailfish.module;

import android.app.Application;

import com.common.support.apm.SailfishEngine;
import com.common.support.sailfish_commons.logmodels.CustomLogModel;

public class SailfishLog {

    SailfishEngine sailfishEngine;
    Application application;
    private final String TAG = "SailfishLog";

    //------------------------------------------------------------------- 日志等级如下 start
    /**
     * 等级常量：verbose 级别
     */
    private final int LEVEL_V = 1;
    /**
     * 等级常量：debug 级别
     */
    private final int LEVEL_D = 2;
    /**
     * 等级常量：info 级别
     */
    private final int LEVEL_I = 3;
    /**
     * 等级常量：warning 级别
     */
    private final int LEVEL_W = 3;
    /**
     * 等级常量：error 级别
     */
    private final int LEVEL_E = 5;
    /**
     * 等级常量：fatal 级别
     */
    private final int LEVEL_F = 6;

    public SailfishLog(SailfishEngine engine, Application app) {
        sailfishEngine = engine;
        application = app;
    }

    /**
     * Calls the engine directly, unlike the custom writers, so it needs a non-null engine.
     */
    public void InitLog() {
        sailfishEngine.logV("sailfish log verbose");
        sailfishEngine.logD("sailfish log debug");
        sailfishEngine.logI("sailfish log info");
        sailfishEngine.logW("sailfish log warning");
        sailfishEngine.logE("sailfish log error");
        sailfishEngine.logF("sailfish log fatal");
    }

    /**
     * 演示自己创建一个日志的demo
     *
     * @return CustomLogModel
     */
    private CustomLogModel CreateLog() {
        CustomLogModel customLogModel = new CustomLogModel();
        // The level is a string; "6" matches the fatal value held in LEVEL_F.
        customLogModel.setLevel("6");
        customLogModel.setMessage("CustomLogModel test");
        // The time is epoch milliseconds written as a decimal string.
        customLogModel.setTime(Long.toString(System.currentTimeMillis()));
        customLogModel.setIden("uniqueid");

        customLogModel.setAppVersion("1.0.0");
        customLogModel.setNetworkType("wifi");
        customLogModel.setNetworkAvailable(true);

        //增加 opsExpandMap 字段键值对操作
        customLogModel.addOpsExpand("roomId", 123456L);
        // Values of different types (long, string, double, boolean) go into the same map.
        customLogModel.addOpsExpand("roomName", "WahaTest");
        customLogModel.addOpsExpand("roomAverageDuration", 13.3);
        customLogModel.addOpsExpand("isLocal", true);
        //增加 CustomLogModel.paramsExpandMap 字段键值对操作
        customLogModel.addParams("thirdAppId", 12345678L);
        customLogModel.addParams("thirdAppName", "ddyx");
        customLogModel.addParams("thirdAppScore", 80.5);
        customLogModel.addParams("shouldPay", false);

        return customLogModel;
    }

    /**
     * The priority is passed through unchanged; nothing maps it to the level constants here.
     */
    public void writeCustomLog(CustomLogModel logModel, int priority) {

        if (sailfishEngine != null) {
            sailfishEngine.writeCustomLog(logModel, priority);
        }
    }

    /**
     * Plain-string form of writeCustomLog, with the same null guard.
     */
    public void customLog(String log, int priority) {
        //按给定等级写入sailfish
        if (sailfishEngine != null) {
            sailfishEngine.customLog(log, priority);
        }
    }

}
