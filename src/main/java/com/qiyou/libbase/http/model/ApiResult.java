/*
 * Holds one decoded server reply. Gson fills code, msg and data, and err_ext_msg fills errExtMsg;
 * callers check isResultSuccess before reading getResultData.
 */
package com.qiyou.libbase.http.model;

import com.google.gson.annotations.SerializedName;

/**
 * The server's answer to a request: a code (0 for success), a message and the data.
 */
public class ApiResult<T> {
    private int code;
    private String msg;
    private T data;
    @SerializedName("err_ext_msg")
    private String errExtMsg;

    public ApiResult() {
    }

    public ApiResult(int code, String msg, T data, String errExtMsg) {
        this.code = code;
        this.msg = msg;
        this.data = data;
        this.errExtMsg = errExtMsg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getErrExtMsg() {
        return errExtMsg;
    }

    public boolean isResultSuccess() {
        // A reply without a code field keeps the default 0 and so also counts as success.
        return code == 0;
    }

    public T getResultData() {
        return data;
    }
}
