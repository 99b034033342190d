/* Stand-in for the YllGame SDK's third-party helpers: opens this app's system settings page. */
package com.yllgame.sdk.tripartite;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

public class YGTripartiteApi {
    private static final YGTripartiteApi INSTANCE = new YGTripartiteApi();

    public static YGTripartiteApi getInstance() {
        return INSTANCE;
    }

    public void goToAppSetting(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }
}
