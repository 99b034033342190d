/*
 * Collects device, locale, network and memory facts for the game and wraps event reporting and
 * network diagnosis from the yllgame SDK. Init records the first instance in the static instance
 * field. InitActivity stores the activity that GetCountry, GetNetWorkState, CheckReSign,
 * CheckNetState and the memory getters depend on, so it must run before them. Locale lookups
 * prefer the system resources configuration and fall back to the JVM default locale. An empty
 * language or country is replaced by "en" or "US", and the replacement is reported through
 * SailfishManager.
 */
package com.belvetix.ddyx;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.util.Log;

import androidx.core.os.ConfigurationCompat;

import com.tortelix.plugin.AppDeclare;
import com.tortelix.plugin.DLog;
import com.tortelix.plugin.sailfish.SailfishManager;
import com.yllgame.sdk.diagnosis.YGNetDiagnosis;
import com.yllgame.sdk.event.YGEventApi;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class DeviceInfo {
    /**
     * Set only by the first Init call; later calls keep that first instance.
     */
    public static DeviceInfo instance;
    private final String TAG = "DeviceInfo";
    /**
     * The field is static even though an instance method sets it, so every DeviceInfo shares the
     * last non-null activity passed to InitActivity.
     */
    private static Activity mainActivity;

    public void Init() {
        if (instance == null) {
            instance = this;
        }
    }

    public void InitActivity(Activity mainActivity){
        if(mainActivity != null) {
            this.mainActivity = mainActivity;
        }
    }

    /**
     * Returns the lower-case ISO language code of the first system locale, for example "zh" for
     * zh-Hant-TW.
     */
    public String GetOSLanuage() {
        Locale locale;
        try {
            // get by system.
            locale = ConfigurationCompat.getLocales(Resources.getSystem().getConfiguration()).get(0);
        } catch (Exception e) {
            // get by jvm
            locale = Locale.getDefault();
        }
        String lanuage = locale.getLanguage();
        String methodMessage = "GetOSLanuage";
        String messageString = "   " + lanuage;
        Log.i(TAG, methodMessage + messageString);
        if(lanuage.equals("")){
            SailfishManager.getInstance().SailFishLog(5, "获取到的系统语言为空，设置为默认语言en");
            lanuage = "en";
        }
        return lanuage;
    }

    public String GetOSScript() {
        Locale locale;
        try {
            // get by system.
            locale = ConfigurationCompat.getLocales(Resources.getSystem().getConfiguration()).get(0);
        } catch (Exception e) {
            // get by jvm
            locale = Locale.getDefault();
        }
        String script = locale.getScript();
        if (script == null) script = "";
        try {
            // A locale without an explicit script is judged from its language tag. An explicit
            // zh-Hant tag, or zh-TW, zh-HK or zh-MO, gives "Hant". An empty tag gives "Hans". Any
            // other tag keeps the empty script, so "zh-CN" returns "".
            if (script.equals("")) {
                String languageTag = locale.toLanguageTag();
                if (languageTag == null || languageTag.equals("")) {
                    languageTag = "";
                    script = "Hans";
                }
                if (languageTag.contains("zh-Hant") || languageTag.contains("zh-TW") || languageTag.contains("zh-HK") || languageTag.contains("zh-MO")) {
                    script = "Hant";
                }
            }
        } catch (Exception e) {
        }

        String methodMessage = "GetOSScript";
        String messageString = "   " + script;
        Log.i(TAG, methodMessage + messageString);
        return script;
    }

    /**
     * Prefers the SIM's country ISO code. It falls back to the locale's country when no activity
     * is stored, or when the SIM gives null, the string "null" or an empty value.
     */
    public String GetCountry() {
        String country = null;
        try {
            TelephonyManager tm = null;
            if (mainActivity != null) {
                tm = (TelephonyManager) mainActivity.getSystemService(Context.TELEPHONY_SERVICE);
                country = tm.getSimCountryIso();
            }

            Log.i(TAG, "getSimCountryIso" + "   " + (country == null ? null : country.toUpperCase(Locale.US)));

            if (country == null || "null".equals(country) || country.length() == 0) {
                try {
                    Locale locale = ConfigurationCompat.getLocales(Resources.getSystem().getConfiguration()).get(0);
                    country = locale.getCountry();
                } catch (Exception e) {
                    Locale locale = Locale.getDefault();
                    country = locale.getCountry();
                }
            }
        } catch (Exception e) {
        }
        // A lookup that threw before any country was found gives "", and so the default below.
        if (country == null) {
            country = "";
        }
        // Upper-casing with Locale.US keeps the result the same on every device, for example "in"
        // becomes "IN" and not the Turkish dotted form.
        country = country.toUpperCase(Locale.US);
        //请勿删除下面两行代码
        String methodMessage = "GetCountry";
        String messageString = "   " + country;
        Log.i(TAG, methodMessage + messageString);
        if(country.equals("")){
            SailfishManager.getInstance().SailFishLog(5, "获取到的系统国家为空，设置为默认国家美国");
            country = "US";
        }
        return country;
    }

    /**
     * Returns "NoNetWork" when no active network exists or it is not connected. Otherwise it
     * returns NetworkInfo's type name, such as "WIFI" or "MOBILE".
     */
    public String GetNetWorkState() {
        ConnectivityManager connectivityManager = (ConnectivityManager) mainActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        String netType = "";
        if (networkInfo == null || !networkInfo.isConnected()) {
            netType = "NoNetWork";
        } else {
            netType = networkInfo.getTypeName();
        }
        //请勿删除下面两行代码
        String methodMessage = "GetNetWorkState";
        String messageString = "   " + netType;
        Log.i(TAG, methodMessage + messageString);
        return netType;
    }

    /**
     * Returns true when SignCheck finds that the APK signature does not match
     * AppDeclare.APK_SHA_1, which is the negation of check().
     */
    public boolean CheckReSign() {
        return !new SignCheck(mainActivity, AppDeclare.APK_SHA_1).check();
    }

    public String GetPngValueByKey(String key)
    {
        return SailfishManager.getInstance().QurueByKey(key);
    }

    // type 2 also sends the event to third-party channels
    public void CustomEvent(String event, int type, String data) {
        // An empty data string sends an empty map. Otherwise data is parsed as a JSON object into
        // a HashMap; "{\"lv\":3}" gives lv mapped to 3.0, because Gson reads untyped numbers as
        // Double. The same map goes to both the SDK event and, for type 2, the third-party event.
        Map<String, Object> map = new HashMap<String, Object>();
        if (!data.isEmpty()) {
            map = GsonUtils.jsonToBean(data, HashMap.class);
        }
        YGEventApi.onEvent(event, map);
        if (type == 2) {
            YGEventApi.onThirdEvent(event, map);
        }
    }

    public void CheckNetState(String userid, String roleid) {
        // 启动网络诊断工具
        DLog.w(TAG, "CheckNetState" + "  userId:" + userid + ",  roleId:" + roleid);
        YGNetDiagnosis.getInstance().showNetCheckView(mainActivity, userid, roleid);
    }

    /**
     * Upper-cases the language code and singles out traditional Chinese. Language "zh" with script
     * "Hant" gives "ZHTC", while "zh" with any other script gives "ZH".
     */
    public String GetLanguage() {
        String lanuage = GetOSLanuage();
        lanuage = lanuage.toUpperCase();
        String result = lanuage;
        if (lanuage.equals("ZH") && GetOSScript().toUpperCase().equals("HANT")) {
            result = "ZHTC";
        }
        return result;
    }

    /**
     * Each memory getter logs MemoryUtils' long result and returns it as a decimal string, in
     * whatever unit MemoryUtils uses.
     */
    public String GetDeviceTotalMemory() {
        long deviceTotalMemory = MemoryUtils.GetDeviceTotalMemory(mainActivity);
        //请勿删除下面两行代码
        String methodMessage = "GetDeviceTotalMemory";
        String messageString = "   " + deviceTotalMemory;
        Log.i(TAG, methodMessage + messageString);
        return Long.toString(deviceTotalMemory);
    }

    public String GetDeviceAvailableMemory() {
        long availableMemory = MemoryUtils.GetDeviceAvailableMemory(mainActivity);
        //请勿删除下面两行代码
        String methodMessage = "GetDeviceAvailableMemory";
        String messageString = "   " + availableMemory;
        Log.i(TAG, methodMessage + messageString);
        return Long.toString(availableMemory);
    }

    public String GetUseMemory() {
        long usedMemory = MemoryUtils.GetUseMemory(mainActivity);
        //请勿删除下面两行代码
        String methodMessage = "GetUseMemory";
        String messageString = "   " + usedMemory;
        Log.i(TAG, methodMessage + messageString);
        return Long.toString(usedMemory);
    }
}
