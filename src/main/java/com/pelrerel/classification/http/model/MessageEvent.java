/*
 * Immutable EventBus payload holding one string, such as "countDown", which MyApplication's code
 * timer posts every second.
 */
package com.pelrerel.classification.http.model;

/**
 * EventBus 消息
 */
public class MessageEvent {

    private final String msg;

    public MessageEvent(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
