/*
 * Read-only Gson model holding the text of one notice.
 */
package com.pelrerel.classification.http.response;

/**
 * 公告 (QueryNoticeListApi).
 */
public class NoticeBean {

    private String noticeContent;

    public String getNoticeContent() {
        return noticeContent;
    }
}
