package com.garrario.onegametrade.event;

/** Posted on "main_change_tab": the main tab to show and the page to select in it. */
public class MainTabEvent {
    private int position;
    private String id;

    public int getPosition() {
        return position;
    }

    public String getId() {
        return id;
    }
}
