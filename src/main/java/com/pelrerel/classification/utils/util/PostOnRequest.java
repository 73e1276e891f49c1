/*
 * Plain holder of public String request fields, all null until the caller sets them; amounts and
 * times are kept as text as well.
 */
package com.pelrerel.classification.utils.util;

/**
 * 银商支付/退款请求的参数，见 UniPayUtils
 */
public class PostOnRequest {
    public String msgId;//消息 ID
    public String requestTimestamp;//请求时间 yyyy-MM-dd HH:mm:ss
    public String merOrderId;//商户订单号
    public String mid;//商户号
    public String tid;//终端号
    public String instMid;//业务类型
    public String totalAmount;//支付总金额
    public String orderDesc;//订单描述
}
