/*
 * Sends a byte array as the body of an HTTP POST with caller-supplied headers, and returns the
 * response body as a string, or null on any failure.
 */
package com.pelrerel.classification.utils.util;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public class HttpUtil {
    /**
     * 发送字节流方式的post请求
     */
    public static String doPost(String url, Map<String, String> headers, byte[] bytes) {
        try {
            URL u = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) u.openConnection();
            //设置header
            for (String headerKey : headers.keySet()) {
                conn.setRequestProperty(headerKey, headers.get(headerKey));
            }

            //设置为POST方式
            conn.setDoOutput(true);
            conn.setDoInput(true);
            // Set after the caller's headers, so it replaces any Content-Type passed in headers.
            conn.setRequestProperty("Content-Type", "binary/octet-stream");
            OutputStream out = conn.getOutputStream();
            out.write(bytes);
            out.flush();
            out.close();

            if (200 != conn.getResponseCode()) {
                System.out.println("Http 请求失败，状态码：" + conn.getResponseCode());
                return null;
            }

            BufferedReader reader = new BufferedReader(new InputStreamReader((conn.getInputStream())));
            String inputLine = null;
            String result = "";
            // readLine strips line terminators, so a body "a\nb" comes back as "ab".
            while (((inputLine = reader.readLine()) != null)) {
                result += inputLine;
            }
            return result;
        } catch (Exception e) {
        }
        // Reached when any exception is thrown, including a null headers map, so every failure
        // path yields null.
        return null;
    }
}
