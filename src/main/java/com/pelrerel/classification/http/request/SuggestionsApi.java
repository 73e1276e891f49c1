/*
 * Sends one text parameter to noticeController/suggestions, using the request library's default
 * host and body type because it does not implement IRequestServer.
 */
package com.pelrerel.classification.http.request;

import com.hjq.http.config.IRequestApi;

/**
 *    desc   : 意见反馈
 */
public final class SuggestionsApi implements IRequestApi {

    private String param;

    //{"param":"123"}

    public SuggestionsApi setParam(String param) {
        this.param = param;
        return this;
    }

    @Override
    public String getApi() {
        return "noticeController/suggestions";
    }
}
