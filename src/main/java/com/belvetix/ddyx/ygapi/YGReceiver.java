/*
 * Handles three other yllgame SDK broadcasts, chosen by the intent action. A drop-order broadcast
 * only logs its order id. An account-bind broadcast forwards its GameUserAccountBindEntity to the
 * static MentorContext.bind_callBack. A language broadcast stores its string in the global
 * AppDeclare.REGION. Any other action is ignored.
 */
package com.belvetix.ddyx.ygapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tortelix.plugin.AppDeclare;
import com.tortelix.plugin.DLog;
import com.belvetix.ddyx.MentorContext;
import com.yllgame.sdk.entity.GameUserAccountBindEntity;
import com.yllgame.sdk.utils.LogUtils;

public class YGReceiver extends BroadcastReceiver {
    private static final String TAG = "YGReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.yllgame.sdk.payDropOrderReceiver".equals(intent.getAction())) {
            String orderStr = intent.getExtras().getString("pay_order_id_key");
            LogUtils.logEForDeveloper("游戏充值订单编号：" + orderStr);
        } else if ("com.yllgame.sdk.accountBindReceiver".equals(intent.getAction())) {
            GameUserAccountBindEntity entity = (GameUserAccountBindEntity) intent.getExtras().getSerializable("bind_info_key");
            MentorContext.bind_callBack(entity);
        }else if ("com.yllgame.sdk.languageReceiver".equals(intent.getAction())) {
            String region = intent.getExtras().getString("language_info_key");
            DLog.w(TAG , "region = " + region);
            // Overwrites shared static state, so any later reader of AppDeclare.REGION sees the
            // value from the most recent language broadcast.
            AppDeclare.REGION = region;
        }
    }
}
