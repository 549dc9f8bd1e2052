package com.telrotro.text;

import android.util.Log;

public class StringUtils {

    public static StringBuilder newBuilder(String s) {
        return new StringBuilder().append(s);
    }

    public static StringBuilder builder(String s) {
        return newBuilder(s);
    }

    public static StringBuilder builderOf(String s) {
        return newBuilder(s);
    }

    public static StringBuilder concat(String a, String b) {
        return new StringBuilder().append(a).append(b);
    }

    public static String concat(StringBuilder sb, String a, String b) {
        return sb.append(a).append(b).toString();
    }

    public static String joinPath(StringBuilder sb, String a, String b) {
        return concat(sb, a, b);
    }

    public static String appendAll(StringBuilder sb, String a, String b) {
        return concat(sb, a, b);
    }

    public static void logValue(String msg, int value, String tag) {
        Log.i(tag, msg + value);
    }

    public static void logDebug(String msg, int value, String tag) {
        Log.d(tag, msg + value);
    }
}
