package com.garrario.onegametrade.event;

/** Posted on the "login" key when the user has logged in. */
public class LoginEvent {
    public static final int LOGIN = 1;
    private final int state;

    public LoginEvent(int state, boolean refresh) {
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
