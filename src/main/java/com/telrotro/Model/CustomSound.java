/*
 * Pairs a display name with two int ids, one for a sound and one for its image.
 */
package com.telrotro.Model;

public class CustomSound {
    int sound, image;
    String name;

    public CustomSound(int sound, int image, String name) {
        this.sound = sound;
        this.image = image;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public int getImage() {
        return image;
    }
}
