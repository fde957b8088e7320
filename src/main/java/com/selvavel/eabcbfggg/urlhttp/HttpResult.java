/*
 * Carries one HTTP request's outcome: streams, status code, content length or exception.
 */
package com.selvavel.eabcbfggg.urlhttp;

import java.io.InputStream;

public class HttpResult {
    public InputStream inputStream;
    public InputStream errorStream;
    public Exception exception;
    public int code;
    public long contentLength;
}
