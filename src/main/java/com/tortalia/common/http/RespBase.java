package com.tortalia.common.http;

/**
 * 接口返回
 * data holds the raw JSON text of the reply's data: an object or list as JSON, a string or number
 * as its plain text, null when absent. T is only a marker for callers.
 */
public class RespBase<T> {

    private int code;// 200 成功
    private boolean success;
    private String message;// 服务端消息
    private String msg;// 提示给用户的消息
    private String data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
