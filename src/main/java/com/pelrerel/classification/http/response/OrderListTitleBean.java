/*
 * Pairs name and orderType; since a two-argument constructor is declared, no no-argument
 * constructor exists.
 */
package com.pelrerel.classification.http.response;

public class OrderListTitleBean {
    public String name;
    public String orderType;

    public OrderListTitleBean(String name, String orderType) {
        this.name = name;
        this.orderType = orderType;
    }
}
