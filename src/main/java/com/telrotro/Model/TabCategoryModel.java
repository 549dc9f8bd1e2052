/*
 * A category tab, known only by its name.
 */
package com.telrotro.Model;

public class TabCategoryModel {
    String name;

    public TabCategoryModel(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
