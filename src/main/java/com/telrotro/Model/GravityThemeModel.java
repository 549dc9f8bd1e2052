package com.telrotro.Model;

/** A gravity effect of the server's list: the same fields as a touch effect. */
public class GravityThemeModel extends EffectThemeModel {

    public GravityThemeModel(String id, String name, String preview, String zipFilePath) {
        super(id, name, preview, zipFilePath);
    }
}
