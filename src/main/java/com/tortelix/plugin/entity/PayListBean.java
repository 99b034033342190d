/*
 * One order from the game, parsed by Gson from the JSON that Payment.pay receives: the product's
 * SKU and price, the purchase point and the game's order id.
 */
package com.tortelix.plugin.entity;

public class PayListBean {
    private String sku;
    private String price;
    private String pointId;
    private String pointName;
    private String orderId;

    public String getSku() {
        return sku;
    }

    public String getPrice() {
        return price;
    }

    public String getPointId() {
        return pointId;
    }

    public String getPointName() {
        return pointName;
    }

    public String getOrderId() {
        return orderId;
    }
}
