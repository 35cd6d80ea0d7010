package com.garrario.onegametrade.http;

import java.util.Collection;

/**
 * The server's reply envelope: {"code": 1 | 0, "msg", "state", "data"}. num is set by the presenter
 * to tell its requests apart; a failed call is a BaseResult carrying only its message.
 */
public class BaseResult<T> {
    private int code;
    private String msg;
    private String state;
    private T data;
    private transient int num;

    public BaseResult(String msg) {
        this.msg = msg;
    }

    public BaseResult<T> setNum(int num) {
        this.num = num;
        return this;
    }

    public int getNum() {
        return num;
    }

    public boolean isOk() {
        return code == 1;
    }

    public String getMsg() {
        return msg;
    }

    public String getState() {
        return state;
    }

    public T getData() {
        return data;
    }

    /** False for no data or an empty list, which ends paging. */
    public boolean hasData() {
        return data != null && !(data instanceof Collection && ((Collection<?>) data).isEmpty());
    }
}
