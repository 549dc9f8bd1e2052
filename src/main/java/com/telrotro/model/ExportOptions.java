/*
 * Holds the settings for one output image: pixel width and height, a Bitmap compress format with
 * its quality, a file name, a target directory and a ShadowStyle. All values are fixed in the
 * constructor and exposed only through getters, since the class has no setters.
 */
package com.telrotro.model;

import android.graphics.Bitmap;

public class ExportOptions {
    private Bitmap.CompressFormat format;
    private String fileName;
    private String directory;
    private int width,height, quality;
    private ShadowStyle style;

    /**
     * The argument order differs from the field order: width and height come first, then format
     * before quality, and the ShadowStyle comes last.
     */
    public ExportOptions(int width, int height, Bitmap.CompressFormat format, int quality, String fileName, String directory, ShadowStyle style) {
        this.width = width;
        this.height = height;
        this.format = format;
        this.quality = quality;
        this.fileName = fileName;
        this.directory = directory;
        this.style = style;
    }

    public Bitmap.CompressFormat getFormat() {return this.format;}

    public int getQuality() {return this.quality;}
    public ShadowStyle getStyle() {return this.style;}
    public String getFileName() {return this.fileName;}
    public String getDirectory() {return this.directory;}
    public int getWidth() {return this.width;}
    public int getHeight() {return this.height;}

}
