/*
 * Holder for a list of SKU strings; the empty constructor leaves skuList null.
 */
package com.tortelix.plugin.jsonBean;

import java.util.List;

public class ProductLocaleNeededBean {

    public List<String> skuList;
    public ProductLocaleNeededBean() {

    }
}
