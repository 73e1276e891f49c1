/*
 * Read-only Gson model of one message, with no setters. The leading "yyyy-MM-dd HH:mm" part of
 * createTime is exactly sixteen characters, so substring(0, 16) extracts it.
 */
package com.pelrerel.classification.http.response;

/**
 * 消息 (QueryMessageListApi). messageState 0 is unread; messageContent is HTML and createTime
 * starts with "yyyy-MM-dd HH:mm".
 */
public class MessageBean {

    private int messageId;
    private int messageState;
    private String messageContent;
    private String createTime;

    public int getMessageId() {
        return messageId;
    }

    public int getMessageState() {
        return messageState;
    }

    public String getMessageContent() {
        return messageContent;
    }

    public String getCreateTime() {
        return createTime;
    }
}
