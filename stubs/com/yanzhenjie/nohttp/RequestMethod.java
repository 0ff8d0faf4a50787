// Stand-in for NoHttp (com.yanzhenjie.nohttp), which is not served: only the members our code calls.
package com.yanzhenjie.nohttp;

public enum RequestMethod {
    GET("GET"),
    POST("POST");

    private final String value;

    RequestMethod(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
