/*
 * Answers device queries with plain strings: system language and script, country, network type,
 * memory figures, a signature check and image-key values. It also forwards custom events and
 * network diagnosis to the YG SDK. Locale-based answers read the first locale of the system
 * configuration and fall back to Locale.getDefault if that throws. The activity is a static field
 * shared by all instances and must be set through InitActivity before the network, diagnosis,
 * memory and signature calls. Empty language or country results are logged through
 * SailfishManager, so its Init must have run, and are replaced with en and US.
 */
package com.belvetix.boom;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.util.Log;

import androidx.core.os.ConfigurationCompat;

import com.belvetix.ddyx.SignCheck;
import com.tortelix.plugin.AppDeclare;
import com.tortelix.plugin.DLog;
import com.tortelix.plugin.sailfish.SailfishManager;
import com.yllgame.sdk.diagnosis.YGNetDiagnosis;
import com.yllgame.sdk.event.YGEventApi;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class DeviceInfo {
    public static DeviceInfo instance;
    private static Activity mainActivity;
    private final String TAG = "DeviceInfo";

    public DeviceInfo() {

    }

    /**
     * Only the first object to call this becomes the shared instance; later calls leave it
     * unchanged.
     */
    public void Init() {
        if (instance == null) {
            instance = this;
        }
    }

    public void InitActivity(Activity objectActivity) {
        // A null activity is ignored, so the previously stored one stays in place.
        if (objectActivity != null) {
            mainActivity = objectActivity;
        }
    }

    //获得系统语言
    public String GetOSLanuage() {
        String language = "";
        Locale locale;
        try {
            // Resources.getSystem gives the device configuration, so an app-level locale override
            // does not affect the result.
            locale = ConfigurationCompat.getLocales(Resources.getSystem().getConfiguration()).get(0);
        } catch (Exception e) {
            locale = Locale.getDefault();
        }
        language = locale.getLanguage();
        Log.i(TAG, "GetOSLanuage   " + language);
        // An empty language is reported at level 5 and replaced with en, so callers never receive
        // an empty string.
        if (language.equals("")) {
            SailfishManager.getInstance().SailFishLog(5, "获取到的系统语言为空，设置为默认语言en");
            language = "en";
        }
        return language;
    }

    public String GetOSScript() {
        Locale locale;
        try {
            locale = ConfigurationCompat.getLocales(Resources.getSystem().getConfiguration()).get(0);
        } catch (Exception e) {
            locale = Locale.getDefault();
        }
        String script = locale.getScript();
        String languageTag = "";
        // A null script is normalized so the equals checks below cannot throw.
        if (script == null) {
            script = "";
        }
        try {
            // A script is derived from the language tag only when the locale has none. A zh-TW tag
            // gives Hant, a zh-CN tag leaves the script empty, and an empty tag gives Hans.
            if (script.equals("")) {
                String tag = locale.toLanguageTag();
                if (tag != null && !tag.equals("")) {
                    languageTag = tag;
                } else {
                    script = "Hans";
                }
                if (languageTag.contains("zh-Hant") || languageTag.contains("zh-TW") || languageTag.contains("zh-HK") || languageTag.contains("zh-MO")) {
                    script = "Hant";
                }
            }
        } catch (Exception e) {

        }

        Log.i(TAG, "GetOSScript   " + script);
        return script;
    }

    //获得系统国家
    public String GetCountry() {
        String countryCode = "";
        // Any exception in the lookup is swallowed, keeping whatever countryCode held at that
        // point.
        try {
            // Without an activity the SIM step is skipped and the locale country is used.
            if (mainActivity != null) {
                TelephonyManager tm = (TelephonyManager) mainActivity.getSystemService(Context.TELEPHONY_SERVICE);
                countryCode = tm.getSimCountryIso();
            }
            Log.i(TAG, "getSimCountryIso   " + (countryCode == null ? null : countryCode.toUpperCase(Locale.US)));
            // A literal "null" string counts as missing, as does an empty one.
            if (countryCode == null || "null".equals(countryCode) || countryCode.length() == 0) {
                // 如果取不到SIM卡的国家码，使用系统locale的国家
                Locale locale;
                try {
                    locale = ConfigurationCompat.getLocales(Resources.getSystem().getConfiguration()).get(0);
                } catch (Exception e) {
                    locale = Locale.getDefault();
                }
                countryCode = locale.getCountry();
            }
        } catch (Exception e) {

        }
        if (countryCode == null) {
            countryCode = "";
        }
        // Locale.US keeps the upper-casing independent of the device locale, for example with the
        // Turkish dotted i; "gb" becomes "GB".
        countryCode = countryCode.toUpperCase(Locale.US);
        Log.i(TAG, "GetCountry   " + countryCode);
        if (countryCode.equals("")) {
            SailfishManager.getInstance().SailFishLog(5, "获取到的系统国家为空，设置为默认国家美国");
            countryCode = "US";
        }
        return countryCode;
    }

    //获取当前网络连接类型
    public String GetNetWorkState() {
        String type = "NoNetWork";
        // Needs InitActivity to have stored an activity; a null one throws here.
        ConnectivityManager connectivityManager = (ConnectivityManager) mainActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // When connected, this is the Android type name such as WIFI or MOBILE.
        if (networkInfo != null && networkInfo.isConnected()) {
            type = networkInfo.getTypeName();
        } else {
            type = "NoNetWork";
        }
        Log.i(TAG, "GetNetWorkState   " + type);
        return type;
    }

    //检测是否被重签 false未被重签名  true 被重签名
    public boolean CheckReSign() {
        boolean result = false;
        // Compares against AppDeclare.APK_SHA_1 and inverts check(), so a passing check returns
        // false.
        SignCheck signCheckInstance = new SignCheck(mainActivity, AppDeclare.APK_SHA_1);
        result = !signCheckInstance.check();
        return result;
    }

    //从安全图片key获取安全图的value
    public String GetPngValueByKey(String key) {
        // Delegates to SailfishManager, so the image key must have been loaded by its Init.
        return SailfishManager.getInstance().QurueByKey(key);
    }

    //自定义事件上报
    public void CustomEvent(String eventName, int platform, String jsonStr) {
        Map<String, Object> params = new HashMap<String, Object>();
        // An empty string keeps the empty map; jsonStr must not be null. Gson fills the raw
        // HashMap with its default types, so JSON numbers arrive as Double, and a syntax error
        // leaves params null.
        if (!jsonStr.isEmpty()) {
            params = GsonUtils.jsonToBean(jsonStr, HashMap.class);
        }
        //platform为2时同时上报第三方
        YGEventApi.onEvent(eventName, params);
        // Any value other than 2 reports only through onEvent.
        if (platform == 2) {
            YGEventApi.onThirdEvent(eventName, params);
        }
    }

    //开启网络诊断
    public void CheckNetState(String userId, String roleId) {
        DLog.w(TAG, "CheckNetState  userId:" + userId + ",  roleId:" + roleId);
        // Uses the stored activity, which InitActivity must have set.
        YGNetDiagnosis.getInstance().showNetCheckView(mainActivity, userId, roleId);
    }

    //返回大写的语言码，繁体中文返回 ZHTC
    public String GetLanguage() {

        // For example, language zh with script Hant gives ZHTC, zh with Hans gives ZH, and en
        // gives EN.
        String tmpLanguage = GetOSLanuage().toUpperCase();
        if (tmpLanguage.equals("ZH") && GetOSScript().toUpperCase().equals("HANT")) {
            return "ZHTC";
        }
        return tmpLanguage;
    }

    //获得总内存大小
    public String GetDeviceTotalMemory() {
        // MemoryUtils computes the figure from the stored activity; it is returned unchanged as a
        // decimal string.
        long totalMemory = MemoryUtils.GetDeviceTotalMemory(mainActivity);
        Log.i(TAG, "GetDeviceTotalMemory   " + totalMemory);
        return Long.toString(totalMemory);
    }

    //获得可用内存大小
    public String GetDeviceAvailableMemory() {
        long avalibableMemory = MemoryUtils.GetDeviceAvailableMemory(mainActivity);
        Log.i(TAG, "GetDeviceAvailableMemory   " + avalibableMemory);
        return Long.toString(avalibableMemory);
    }

    //获得已用内存大小
    public String GetUseMemory() {
        long useMemory = MemoryUtils.GetUseMemory(mainActivity);
        Log.i(TAG, "GetUseMemory   " + useMemory);
        return Long.toString(useMemory);
    }
}
