package com.allezo.test720.allezo.model;

/**
 * The reply of every API call: code 1 means success, msg is shown to the user, data is the payload.
 */
public class ResultResponse<T> {
    public int code;
    public String msg;
    public T data;

    @Override
    public String toString() {
        return "ResultResponse{code=" + code + ", msg='" + msg + "', data=" + data + "}";
    }
}
