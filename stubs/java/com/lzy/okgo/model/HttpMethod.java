// Stand-in for OkGo 3.x (com.lzy.okgo), not served by Maven Central: the HTTP methods the app
// compares with okhttp3.Request.method().
package com.lzy.okgo.model;

public enum HttpMethod {
    GET,
    POST
}
