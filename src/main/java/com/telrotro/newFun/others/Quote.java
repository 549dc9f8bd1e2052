package com.telrotro.newFun.others;

// One bio template of BioQuotesDialog.
public class Quote {
    public String text;
}
