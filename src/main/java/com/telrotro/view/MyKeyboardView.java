package com.telrotro.view;

// The keyboard view's type as Utils names it; Utils only holds a (never set) LongpressListener of it.
public class MyKeyboardView {
    public interface LongpressListener {
    }
}
