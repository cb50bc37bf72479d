/*
 * Gson base for server replies. isSuccess is true when status_code is zero, which includes the
 * case where the key is absent.
 */
package com.edu.classroom.channel.net.response;

import com.google.gson.annotations.SerializedName;

public class BaseResponse {

    @SerializedName("status_code")
    public int statusCode;

    public boolean isSuccess() {
        return statusCode == 0;
    }

}
