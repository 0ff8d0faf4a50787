/*
 * Receives the raw text of each non-empty response before it is parsed.
 */
package com.ixvera.network.core;

public interface NetworkInterceptor {

    void interceptor(String data);
}
