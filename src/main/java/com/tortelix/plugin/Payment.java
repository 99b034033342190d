/*
 * Passes game-side purchase and product requests to YGPayApi. pay parses a JSON order into
 * PayListBean and starts a purchase for the given role and server. GetProductLocaleInfo parses a
 * JSON SKU list, queries localized product data, and reports the outcome through
 * MentorContext.OnEvent with the APICode product codes. Both methods use the Activity captured by
 * the constructor, which is passed to every YGPayApi call. Purchase results are only logged or
 * shown as toasts; pay never sends an event to MentorContext.
 */
package com.tortelix.plugin;

import android.app.Activity;
import android.util.Log;

import com.tortelix.plugin.entity.PayListBean;
import com.tortelix.plugin.jsonBean.ProductLocaleNeededBean;
import com.tortelix.plugin.jsonBean.ProductLocaleProcessedBean;
import com.belvetix.ddyx.GsonUtils;
import com.belvetix.ddyx.MentorContext;
import com.yllgame.sdk.R;
import com.yllgame.sdk.entity.YGProductInfoEntity;
import com.yllgame.sdk.listener.YGCallBack;
import com.yllgame.sdk.pay.YGPayApi;
import com.yllgame.sdk.pay.YGPaymentListener;
import com.yllgame.sdk.utils.LogUtils;
import com.yllgame.sdk.utils.ToastUtil;

import java.util.List;

public class Payment {
    private final String TAG = "Payment";
    private final String kSubscribeSku = "com.yllgamedemo.sp_68";
    Activity mainActivity;

    public Payment(Activity activity) {
        mainActivity = activity;
    }

    public void pay(String payInfo, String roleId, String roleServerId) {
        PayListBean payListBean = GsonUtils.jsonToBean(payInfo, PayListBean.class);
        String sku = payListBean.getSku();
        String price = payListBean.getPrice();
        String pointId = payListBean.getPointId();
        String pointName = payListBean.getPointName();
        String orderId = payListBean.getOrderId();

        DLog.w(TAG, "支付信息:roleId:" + roleId + ",  roleServerId:" + roleServerId + ", sku:" + sku + ", price:" + price + ", pointId:" + pointId + ", pointName:" + pointName + ", orderId:" + orderId);

        // The request time is sent as the current epoch milliseconds turned into a decimal string,
        // for example "1700000000000", alongside the literal "1" and the order fields from the
        // parsed bean. The outcome arrives later through the listener, not as a return value.
        YGPayApi.pay(mainActivity, roleId, roleServerId, sku, orderId, System.currentTimeMillis() + "", "1", price, pointId, new YGPaymentListener() {
            @Override
            public void paymentSuccess() {
                //支付成功
                Log.d("YllGameSdkLog", "支付成功");
            }

            @Override
            public void paymentFailed(int errorCode) {
                //支付失败
                switch (errorCode) {
                    // Error codes 2 and 3 show the same toast. Every other code skips the switch
                    // and reaches only the developer log below.
                    case 2:
                        ToastUtil.showShort(R.string.yll_game_no_gms_toast);
                        break;
                    case 3:
                        ToastUtil.showShort(R.string.yll_game_no_gms_toast);
                        break;
                }
                LogUtils.logEForDeveloper("支付失败_" + errorCode);
            }
        });
    }

    /**
     * 获取商品信息
     *
     * @param jsonSkuList 商品 sku 列表的 json
     */
    public void GetProductLocaleInfo(String jsonSkuList) {
        DLog.w(TAG, "GetProductLocaleInfo json:" + jsonSkuList);
        ProductLocaleNeededBean productLocaleNeededBean = GsonUtils.jsonToBean(jsonSkuList, ProductLocaleNeededBean.class);
        // Returns without sending any event when the JSON gives no bean, no SKU list or an empty
        // list. In those cases the caller receives neither a success nor a failure code.
        if (null == productLocaleNeededBean || null == productLocaleNeededBean.skuList || productLocaleNeededBean.skuList.size() == 0) {
            return;
        }
        for (String element : productLocaleNeededBean.skuList) {
            DLog.w(TAG, element.toString());
        }

        //传参为 skuList【List<String>】
        //回调结果为 List<YGProductInfoEntity>
        YGPayApi.getProductLocaleInfo(mainActivity, productLocaleNeededBean.skuList, new YGCallBack<List<YGProductInfoEntity>>() {
            @Override
            public void onSuccess(List<YGProductInfoEntity> productInfos) {
                // The entity list is wrapped in ProductLocaleProcessedBean, so the payload is
                // serialized as a JSON object rather than a bare array.
                ProductLocaleProcessedBean productLocaleProcessedBean = new ProductLocaleProcessedBean();
                productLocaleProcessedBean.ygProductInfoEntities = productInfos;
                String json = GsonUtils.beanToJson(productLocaleProcessedBean);
                MentorContext.OnEvent(APICode.kGetProductLocalInfoSuccess, json);
            }

            @Override
            public void onFail(int code) {
                // The failure payload is the error code as decimal text; for example, code 5 is
                // sent as "5".
                MentorContext.OnEvent(APICode.kGetProductLocalInfoFail, Integer.toString(code));
            }
        });
    }
}
