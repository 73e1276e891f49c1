/*
 * Carries one loginPhone String, null until set and stored as given without checks.
 */
package com.pelrerel.classification.http.response;

public class ShoppingCarCountBean {

private String loginPhone;

public void setLoginPhone(String loginPhone) {
        this.loginPhone = loginPhone;
        }

public String getLoginPhone() {
        return loginPhone;
        }
}
