package com.telrotro.newFun.fragment;

// One kaomoji of the EmoticonFragment list.
public class Kaomoji {
    public String text;

    public Kaomoji(String text) {
        this.text = text;
    }
}
