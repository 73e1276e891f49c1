/*
 * Holds a loginPhone String and a suggestionsContent String behind plain accessors; both stay null
 * until set and are stored exactly as given, with no length or format checks.
 */
package com.pelrerel.classification.http.response;

public class SuggestRequestBean {

    private String loginPhone;
    private String suggestionsContent;


    public void setLoginPhone(String loginPhone) {
        this.loginPhone = loginPhone;
    }

    public String getLoginPhone() {
        return loginPhone;
    }

    public void setSuggestionsContent(String suggestionsContent) {
        this.suggestionsContent = suggestionsContent;
    }

    public String getSuggestionsContent() {
        return suggestionsContent;
    }
}
