/*
 * Process-wide mutable state kept in static fields: the two base addresses are read once from
 * system properties when the class loads. The user fields start empty, and MyApplication's timers
 * decrement the two countdown counters.
 */
package com.pelrerel.classification.base;

/**
 * 全局数据：服务器地址和当前登录的用户
 */
public final class Common {

    private Common() {}

    /** 接口地址（以 / 结尾），由系统属性 classification.api 设置，默认指向本机 */
    public static String URL_HOST_9040 = System.getProperty("classification.api", "http://127.0.0.1:9040/");
    /** 图片和文件地址（以 / 结尾），由系统属性 classification.files 设置，默认指向本机 */
    public static String URL_9030 = System.getProperty("classification.files", "http://127.0.0.1:9040/files/");

    public static String token = "";
    public static String currentUserId = "";
    public static String currentLoginName = "";
    public static String currentRealName = "";
    public static String currentExpressPwd = "";
    public static String currentUserNumber = "";

    /** 重新发送验证码前剩余的秒数 */
    public static int countDownTime;
    /**
     * Seconds left for the phone-login countdown. MyApplication's phone login timer lowers it by
     * one each second until 0, without posting any event.
     */
    public static int phoneLoginDownTime;
}
