package com.zensatro.chinatv.iptv.model.bean;

/**
 * The wrapper of every ApiService reply: {"code": int, "msg": string, "data": T}; code 0 is
 * success, any other code comes with the message the app shows.
 */
public class BaseResponse<T> {
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public boolean isSuccess() {
        return code == 0;
    }
}
