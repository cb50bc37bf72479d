/*
 * Exception carrying an HTTP status code and message, thrown by sendHttpRequest for non-200
 * responses.
 */
package com.bytedance.framwork.core.sdkmonitor;

public class HttpResponseException extends Exception {
    public int statusCode;
    public String message;

    public HttpResponseException(int statusCode, String message){
        this.statusCode = statusCode;
        this.message = message;
    }

    /**
     * Read the text here: getMessage returns null, since no message reaches Exception.
     */
    public String getMsg(){
        return this.message;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
