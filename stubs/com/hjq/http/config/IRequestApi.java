package com.hjq.http.config;

/**
 * Stand-in for EasyHttp (com.hjq.http, not served by a registry): the path of a request.
 * The request's parameters are the fields of the object that implements it.
 */
public interface IRequestApi {

    String getApi();
}
