/*
 * Sends one search parameter to rubbishController/queryRubbishList; it does not implement
 * IRequestServer, so it uses the request library's default host and body type.
 */
package com.pelrerel.classification.http.request;

import com.hjq.http.config.IRequestApi;

/**
 *    desc   : 搜索垃圾分类
 */
public final class QueryRubbishListApi implements IRequestApi {

    private String param;

    //{"param":"1101"}

    public QueryRubbishListApi setParam(String param) {
        this.param = param;
        return this;
    }

    @Override
    public String getApi() {
        return "rubbishController/queryRubbishList";
    }
}
