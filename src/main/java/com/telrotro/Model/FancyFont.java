/*
 * Two static lists shared app-wide, one of string arrays and one of strings, both starting empty.
 */
package com.telrotro.Model;

import java.util.ArrayList;

public class FancyFont {
    public static ArrayList<String[]> stringarr = new ArrayList<>();
    public static ArrayList<String> FancyFontList = new ArrayList<>();
}
