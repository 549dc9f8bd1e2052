/*
 * A tab title for the DIY settings strip, with the editor page it belongs to.
 */
package com.telrotro.Model;

public class CustomBgTitle {
    String title, from;

    public CustomBgTitle(String title, String from) {
        this.title = title;
        this.from = from;
    }

    public String getTitle() {
        return title;
    }
}
