/* Stand-in for the YllGame SDK's product info: the SKU and, with no store here, no price. */
package com.yllgame.sdk.entity;

import java.io.Serializable;

public class YGProductInfoEntity implements Serializable {
    private final String sku;
    private final String price = "";
    private final String currency = "";

    public YGProductInfoEntity(String sku) {
        this.sku = sku;
    }
}
