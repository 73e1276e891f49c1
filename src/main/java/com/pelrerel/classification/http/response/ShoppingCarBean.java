/*
 * Read-only Gson model of the cart reply. items is null when the reply has no items key.
 */
package com.pelrerel.classification.http.response;

import java.util.List;

/**
 * 购物车 (QueryCartApi): the rows of the cart.
 */
public class ShoppingCarBean {

    private List<ShoppingCarItemsBean> items;

    public List<ShoppingCarItemsBean> getItems() {
        return items;
    }
}
