/*
 * Lazily created singleton that owns the Sailfish context, its log and detection modules, and
 * fronts the Apollo image-key store. Init must run once before any other method. It builds the
 * context first, so the engine exists when SailfishLog and SailfishATD are constructed, and then
 * loads the image key. SailFishLog and InitPngByPath dereference sailfishContext without a check.
 */
package com.tortelix.plugin.sailfish;

import android.app.Application;

import com.common.support.apollo.Apollo;
import com.common.support.apollo.InitResult;
import com.tortelix.plugin.sailfish.module.SailfishATD;
import com.tortelix.plugin.sailfish.module.SailfishLog;

public class SailfishManager {

    private static final String TAG = "SailfishManager";
    private static volatile SailfishManager instance;
    public SailfishContext sailfishContext;
    public SailfishLog sailfishLog;
    public SailfishATD sailfishATD;
    private SailfishManager() {

    }
    /**
     * Double-checked locking: the volatile field lets the unsynchronized first read see a fully
     * built instance. The second check stops two threads that both saw null from creating two.
     */
    public static SailfishManager getInstance() {
        if (instance == null) {
            synchronized (SailfishManager.class) {
                if (instance == null) {
                    instance = new SailfishManager();
                }
            }
        }
        return instance;
    }

    public void Init(Application application) {

        sailfishContext = new SailfishContext(application);
        sailfishLog = new  SailfishLog(sailfishContext.GetEngine(),application);
        sailfishATD = new  SailfishATD(sailfishContext.GetEngine(),application);
        InitPngByPath(application,"yalla.png");

    }
    //1.初始化安全图片key
    public void InitPngByPath(Application application,String pngName){
        InitResult initResult = new InitResult();
        Apollo.INSTANCE.init(application,pngName,initResult);

        // A non-zero result code is only written to the engine's error log; nothing is thrown.
        if (initResult.getCode() != 0) {
            sailfishContext.GetEngine().logE("安全图片初始化失败，错误码" + initResult.getCode());
        }
    }
    //写自定义的日志
    public void SailFishLog(int logType, String logstr){
        sailfishContext.GetEngine().customLog(logstr,logType);
    }

    //根据qurutkey获得值，
    public String QurueByKey(String key){
        // Delegates to Apollo's q lookup, so it expects InitPngByPath to have loaded the image
        // first.
        return Apollo.INSTANCE.q(key);
    }
}
