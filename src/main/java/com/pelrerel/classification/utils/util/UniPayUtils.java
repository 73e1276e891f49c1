/*
 * Helpers around two payment SDKs: they build order and refund request objects, sign a request
 * body into an authorization header, launch payment from a transaction number, and read the
 * payment result from the returned Intent. Order ids combine RESOURCE_NO, a millisecond timestamp
 * and random digits. sign uses appId and appKey from the static fields. Payment starts either with
 * a "tn" pulled from a JSON request or, failing that, through the device secure-element path in
 * androidPay.
 */
package com.pelrerel.classification.utils.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chinaums.pppay.unify.UnifyPayListener;
import com.chinaums.pppay.unify.UnifyPayPlugin;
import com.chinaums.pppay.unify.UnifyPayRequest;
import com.unionpay.UPPayAssistEx;
import com.unionpay.UPQuerySEPayInfoCallback;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.Random;
import java.util.UUID;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.codec.digest.DigestUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class UniPayUtils {
    public static String UNIPAY_PACKAGE_NAME = "com.unionpay";//手机银联PACKAGE_NAME

    public static String BUSINESS_NO = "898201612345678";//商户号
    public static String CLIENT_NO = "50197369";//消费者号
    public static String appId = "YOUR_APP_ID";//APPID
    public static String RESOURCE_NO = "1017";//资源号

    /**
     * appId and appKey are read on every sign call, so changing these static fields changes later
     * signatures.
     */
    public static String appKey = "YOUR_APP_KEY";
    public static String UNIVERSAL_PAYMENT_URL = "https://test-api-open.chinaums.com/v1/netpay/uac/app-order";
    public static String UNIVERSAL_REFUND_URL = "https://api-mop.chinaums.com/v1/netpay/refund";

    /**
     * 检查应用是否安装
     */
    public static boolean checkAppInstall(Context context, String uri) {
        PackageManager pm = context.getPackageManager();
        try {
            // getPackageInfo throws NameNotFoundException when the package is absent, and the
            // method then returns false.
            PackageInfo info = pm.getPackageInfo(uri, 0);
            if (info != null) {
                return true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
        return false;
    }

    public static void payCloudQuickPay(final Context context, String appRequest) {
        Log.e("appRequest:", appRequest);
        String st = "空";
        try {
            // If appRequest is not JSON or has no "tn" key, the constructor or getString throws
            // and st keeps its sentinel. The whole request then goes to androidPay instead.
            JSONObject json = new JSONObject(appRequest);
            st = json.getString("tn");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (st.equals("空")) {
            androidPay(context, appRequest);
        } else {
            UPPayAssistEx.startPay(context, null, null, st, "01");
        }
    }

    public static boolean getCloudPayResult(Intent intent) {
        if (intent == null) {
            return false;
        }
        String msg = "";
        // Only "success", "fail" and "cancel", in any case, show a message. Any other value
        // returns false silently, and only success returns true.
        String str = intent.getExtras().getString("pay_result");
        if (str.equalsIgnoreCase("success")) {
            msg = intent.getExtras().get("merOrderId").toString();
            LogUtils.e(msg);
            msg = "云闪付支付成功";
            ToastUtils.showShort(msg);
            return true;
        } else if (str.equalsIgnoreCase("fail")) {
            msg = "云闪付支付失败！";
            ToastUtils.showShort(msg);
        } else if (str.equalsIgnoreCase("cancel")) {
            msg = "用户取消了云闪付支付";
            ToastUtils.showShort(msg);
        }
        return false;
    }

    public static PostOnRequest getRequestParam(String tsNo, String totalAmount) {//银联
        PostOnRequest request = new PostOnRequest();
        // msgId takes the caller's tsNo, while merOrderId is freshly generated, so each call
        // yields a new order id.
        request.msgId = tsNo;
        Date c = new Date();
        // This local holds the request timestamp in yyyy-MM-dd HH:mm:ss form.
        String msgId = TimeUtils.date2String(c, "yyyy-MM-dd HH:mm:ss");
        request.requestTimestamp = msgId;
        request.merOrderId = getOrderId();
        request.mid = BUSINESS_NO;
        request.tid = CLIENT_NO;
        request.instMid = "APPDEFAULT";
        request.totalAmount = totalAmount;
        request.orderDesc = "快分鸦支付";
        return request;
    }


    public static PostOnRequest refundMoney(String orderId) {//退款合规
        PostOnRequest request = new PostOnRequest();
        Date c = new Date();
        String msgId = TimeUtils.date2String(c, "yyyy-MM-dd HH:mm:ss");
        request.requestTimestamp = msgId;
        request.merOrderId = orderId;
        request.mid = BUSINESS_NO;
        request.tid = "50197369";
        request.instMid = "APPDEFAULT";
        return request;
    }


    public static String getOrderId() {
        Date c = new Date();//当前系统时间
        // Joins RESOURCE_NO, a 17-digit timestamp down to milliseconds and 7 random digits. With
        // the four-character RESOURCE_NO that is 28 characters.
        String key = RESOURCE_NO + TimeUtils.date2String(c, "yyyyMMddHHmmssSSS") + getRandom();
        return key;
    }

    public static String sign(String body) {
        //2、使用 SHA-256 对 body 进行摘要计算，并将结果转换为小写的十六进制的字符串，作为 Auth 的 BodyDigest
        String time = TimeUtils.date2String(new Date(), "yyyyMMddHHmmss");
        // A random UUID without hyphens is 32 hex characters. It is used as the nonce in both the
        // signed string and the header.
        String nonce = UUID.randomUUID().toString().replace("-", "");
        String bodyDigest;
        try {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // sha256Hex returns the digest as 64 lowercase hex characters. The checked IOException
            // from the stream API is rethrown unchecked.
            bodyDigest = DigestUtils.sha256Hex(new ByteArrayInputStream(bytes));
        } catch (IOException e) {
            throw new RuntimeException(e);
        }

        //3、生成 StringToSign
        String stringToSign = appId + time + nonce + bodyDigest;

        //4、使用 HMACSHA256 算法，对 Sign 进行签名（秘钥为值为 AppKey ），并对签名结果做 Base64 编码，作为 Signature
        String signature = Base64.encodeBase64String(EncryptUtils.encryptHmacSHA256(stringToSign.getBytes(), appKey.getBytes()));

        //5、返回 Auth
        String auth = "OPEN-BODY-SIG AppId=\"" + appId + "\", Timestamp=\"" + time + "\", Nonce=\"" + nonce + "\", Signature=\"" + signature + "\"";
        // The header carries appId, the time and nonce that went into stringToSign, and the Base64
        // HMAC-SHA256 of that string keyed with appKey.
        return auth;
    }

    /**
     * 随机生成7位数字
     */
    public static String getRandom() {
        Random rand = new Random();
        StringBuilder builder = new StringBuilder();
        int max = 7;
        for (int i = 0; i < max; i++) {
            // Each digit is drawn 0 to 9 independently, so leading zeros are kept, as in
            // "0041937", and the result is always 7 characters.
            int data = rand.nextInt(10);
            builder.append(data);
        }
        return builder.toString();
    }

    public static void androidPay(final Context context, String appRequest) {
        UPPayAssistEx.getSEPayInfo(context, new UPQuerySEPayInfoCallback() {
            @Override
            public void onResult(String commdata, String prdvn, int rescode, Bundle resdata) {
                //获取安全设备类型
                String signresdt = prdvn;
                // prdvn from the query is passed on as the secure-element type. The whole
                // appRequest goes in as the order argument with mode "00".
                String mde = "00";
                UPPayAssistEx.startSEPay(context, null, null, appRequest, mde, signresdt);
            }

            @Override
            public void onError(String s, String s1, String merchantMsg, String urlMsg) {
                ToastUtils.showShort(urlMsg);
            }
        });
    }


    public static boolean uniPayFunction(Context activity, String tn) {//银联
        // A one-element array lets the anonymous listener write a result the enclosing method can
        // read.
        boolean result[] = {false};
        UnifyPayPlugin unifyPayPlugin = UnifyPayPlugin.getInstance(activity);
        UnifyPayRequest unifyPayRequest = new UnifyPayRequest();
        unifyPayRequest.payChannel = "01";
        unifyPayRequest.payData = tn;//tn为获取的流水号
        unifyPayPlugin.setListener(new UnifyPayListener() {
            @Override
            public void onResult(String resultCode, String resultInfo) {
                if ("0000".equals(resultCode)) {//结果resultCode为成功时，支付结果成功
                    result[0] = true;
                } else {
                    result[0] = false;
                }
            }
        });
        unifyPayPlugin.sendPayRequest(unifyPayRequest);
        // Returns whatever result[0] holds when sendPayRequest returns. It is true only if the
        // listener has already run with code "0000".
        return result[0];
    }

}
