/*
 * Gives only the path and no parameters, so host and body type come from the request library's
 * global setup.
 */
package com.pelrerel.classification.http.request;

import com.hjq.http.config.IRequestApi;

/**
 *    desc   : 公告列表
 */
public final class QueryNoticeListApi implements IRequestApi {

    @Override
    public String getApi() {
        return "noticeController/queryNoticeList";
    }
}
