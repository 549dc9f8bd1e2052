package com.telrotro.fileutils;

// File name helper used by MyThemeAdapter (commons-io style getExtension).
public class FileNameUtils {

    public static String getExtension(String fileName) {
        if (fileName == null) {
            return null;
        }
        int dot = fileName.lastIndexOf('.');
        int sep = Math.max(fileName.lastIndexOf('/'), fileName.lastIndexOf('\\'));
        return dot > sep ? fileName.substring(dot + 1) : "";
    }
}
