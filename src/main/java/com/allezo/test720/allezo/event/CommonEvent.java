package com.allezo.test720.allezo.event;

/**
 * EventBus message between screens; the code says what happened (e.g. 1000 password changed,
 * 1003 registered, 1004 points changed).
 */
public class CommonEvent {
    private final int code;

    public CommonEvent(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
