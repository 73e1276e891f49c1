package com.pelrerel.classification.http.request;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestServer;
import com.hjq.http.model.BodyType;
import com.pelrerel.classification.utils.util.UniPayUtils;

/**
 * Unified payment request. Every public field is a body parameter, and the host comes from
 * UniPayUtils instead of Common.
 */
public final class UniPayApi implements IRequestApi, IRequestServer {

    /**
     * bankCardNo	卡号	R	String(32)		否	查询签约接口返回的卡号，在加密前需要截取16进制
     * instalFlag	是否分期	R	String(32)		否	2 - 除银行卡支付类型,2 表示是分期，其他的表示不分期
     * instMid	分期规则	R	String(32)		否	MINIAPP - 小程序支付的取值，其他支付类型可以不填该字段
     * merOrderId	商户订单号	R	String(64)		否
     * msgId	报文发送方唯一识别码	R	String(32)		否
     * msgType	接口类型	R	String(32)		否	bills.getApplyNo
     * msgSrc	请求方	R	String(32)		否	WWW
     * mobile	手机号	R	String(32)		否	查询签约接口返回的手机号
     * orderSource	来源	R	String(32)		否	WEB-PC web 支付，WECHAT-微信 jssdk 支付，APP-app4 支付。
     * mid	商户号	R	String(32)		否
     * supportBank	同授权支付卡	R	String(32)		否	2
     * requestTimestamp	请求时间	R	String(32)		否	发送请求的时间，格式"yyyy-MM-dd HH:mm:ss"
     * secureTransaction	交易安全类型	R	String(32)		否	="02"
     * invokeType	调用类型	R	String(32)		否	1-客户自定义商户号；2-商户号+终端号
     * tradeType	支付类型	R	String(32)		否	ALIPAY-支付宝付款，WECHAT-微信付款，UNIONPAY-银联付款，BESTPAY-翼支付付款，UNION_WALLET-云闪付钱包
     * tradeType=WALLET-礼包支付
     * tradeType=BBD-商家积分BBD支付
     * tradeType=BANKCARD-银行卡支付
     * MINIPROGRAM-支付宝小程序
     * MINIWECHAT-微信小程序支付
     * WECHATAPP-微信APP支付（由外层下单参数决定）
     * UNIONAPP-银联APP支付（外层下单确定）
     * BESTPAYAPP-翼支付App支付（由外层下单参数决定）
     * ALIPAYAPP-支付宝App支付（由外层下单参数决定）
     * AUTHPAY-快捷即时支付
     * tid	终端号	R	String(32)		否
     * sign	签名	R	String(32)		否
     * signType	签名类型	R	String(32)		否	MD5
     * srcReserve	来源保留域	R	String(32)		否	商户自定义
     * totalAmount	总金额	R	String(32)		否	单位为"元"
     * orderDesc	商品描述	R	String(32)		否
     */
    public String bankCardNo;
    public String instalFlag;
    public String instMid;
    public String merOrderId;
    public String msgId;
    public String msgType;
    public String msgSrc;
    public String mobile;
    public String orderSource;
    public String mid;
    public String supportBank;
    public String requestTimestamp;
    public String secureTransaction;
    public String invokeType;
    public String tradeType;
    public String tid;
    public String sign;
    public String signType;
    public String srcReserve;
    /**
     * totalAmount is in yuan, so a price of twelve and a half is sent as "12.5".
     */
    public String totalAmount;
    public String orderDesc;
    /**
     * merchantUserId is not listed in the field table above, but it is still sent with the other
     * public fields.
     */
    public String merchantUserId;

    @Override
    public BodyType getType() {
        return BodyType.JSON;
    }

    @Override
    public String getHost() {
        return UniPayUtils.UNIVERSAL_PAYMENT_URL;
    }

    /**
     * The empty path means the request goes to UNIVERSAL_PAYMENT_URL itself, with nothing
     * appended.
     */
    @Override
    public String getApi() {
       return "";
    }
}
