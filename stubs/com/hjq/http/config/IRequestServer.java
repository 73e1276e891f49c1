package com.hjq.http.config;

import com.hjq.http.model.BodyType;

/**
 * Stand-in for EasyHttp (com.hjq.http): the host a request goes to and how its body is written.
 */
public interface IRequestServer {

    String getHost();

    BodyType getType();
}
