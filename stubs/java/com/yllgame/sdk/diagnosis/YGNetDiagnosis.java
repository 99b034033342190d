/* Stand-in for the YllGame SDK's network diagnosis view: there is no view here, it only logs. */
package com.yllgame.sdk.diagnosis;

import android.app.Activity;

import com.yllgame.sdk.utils.LogUtils;

public class YGNetDiagnosis {
    private static final YGNetDiagnosis INSTANCE = new YGNetDiagnosis();

    public static YGNetDiagnosis getInstance() {
        return INSTANCE;
    }

    public void showNetCheckView(Activity activity, String userId, String roleId) {
        LogUtils.logD("showNetCheckView userId=" + userId + " roleId=" + roleId);
    }
}
