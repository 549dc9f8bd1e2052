/*
 * A background theme entry that adds nothing to GenericModel.
 */
package com.telrotro.Model;

public class BackgroundThemeModel extends GenericModel {
    public BackgroundThemeModel(String name, String preview, String background, String catName) {
        super(name, preview, background, catName);
    }
}
