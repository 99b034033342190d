/* Stand-in for the YllGame SDK's product info: the SKU and, with no store here, no price. */
package com.yllgame.sdk.entity;

import java.io.Serializable;

public class YGProductInfoEntity implements Serializable {
    private String sku;
    private String price = "";
    private String currency = "";

    public YGProductInfoEntity(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }

    public String getPrice() {
        return price;
    }

    public String getCurrency() {
        return currency;
    }
}
