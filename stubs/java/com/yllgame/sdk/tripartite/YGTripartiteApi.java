/*
 * Stand-in for the YllGame SDK's third-party helpers: this app's system settings page, Facebook
 * (through the binding the stand-in stored: friends and shares need a bound Facebook account; no
 * Facebook service here, so the friend list is empty) and push (no push service here).
 */
package com.yllgame.sdk.tripartite;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.yllgame.sdk.entity.GameUserAccountBindEntity;
import com.yllgame.sdk.listener.YGCallBack;
import com.yllgame.sdk.utils.LogUtils;
import com.yllgame.sdk.utils.SpUseUtils;

import java.util.ArrayList;
import java.util.List;

public class YGTripartiteApi {
    /** onFail codes */
    public static final int ERROR_NOT_BOUND = 1;
    public static final int SHARE_CANCELLED = 2;
    public static final int ERROR_NO_PUSH_SERVICE = 3;

    private static final YGTripartiteApi INSTANCE = new YGTripartiteApi();

    public static YGTripartiteApi getInstance() {
        return INSTANCE;
    }

    public void goToAppSetting(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }

    public void openFacebookPage(Activity activity, String pageId) {
        LogUtils.logD("openFacebookPage " + pageId);
    }

    public void getFacebookFriends(Activity activity, YGCallBack<List<String>> callBack) {
        if (facebookBound(activity, callBack)) {
            callBack.onSuccess(new ArrayList<String>());
        }
    }

    public void shareLink(Activity activity, String quote, String uri, YGCallBack<String> callBack) {
        if (facebookBound(activity, callBack)) {
            callBack.onSuccess(uri);
        }
    }

    private boolean facebookBound(Activity activity, YGCallBack<?> callBack) {
        if (SpUseUtils.isLoggedIn(activity) && SpUseUtils.isBound(activity, GameUserAccountBindEntity.FACEBOOK)) {
            return true;
        }
        callBack.onFail(ERROR_NOT_BOUND);
        return false;
    }

    public void getPushToken(YGCallBack<String> callBack) {
        callBack.onFail(ERROR_NO_PUSH_SERVICE);
    }
}
