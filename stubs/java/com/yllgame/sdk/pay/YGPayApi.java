/*
 * Stand-in for the YllGame SDK's billing. There is no store here: every payment answers unpaid
 * (paymentFailed with NO_STORE), and product info answers one entity per SKU asked, with no price.
 */
package com.yllgame.sdk.pay;

import android.app.Activity;

import com.yllgame.sdk.entity.YGProductInfoEntity;
import com.yllgame.sdk.listener.YGCallBack;
import com.yllgame.sdk.utils.LogUtils;
import com.yllgame.sdk.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class YGPayApi {
    /** The store (Google Play billing) can't be reached. */
    public static final int NO_STORE = 2;

    public static void pay(Activity activity, String roleId, String roleServerId, String sku, String orderId,
                           String time, String num, String price, String pointId, YGPaymentListener listener) {
        ToastUtil.init(activity);
        LogUtils.logD("pay sku=" + sku + " orderId=" + orderId + ": no store");
        listener.paymentFailed(NO_STORE);
    }

    public static void getProductLocaleInfo(Activity activity, List<String> skuList, YGCallBack<List<YGProductInfoEntity>> callBack) {
        List<YGProductInfoEntity> entities = new ArrayList<>();
        for (String sku : skuList) {
            entities.add(new YGProductInfoEntity(sku));
        }
        callBack.onSuccess(entities);
    }
}
