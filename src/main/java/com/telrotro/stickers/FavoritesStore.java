/*
 * Keeps two string sets in a private preferences file: favourite pack paths and saved pack names.
 * Each change reads a set, edits the copy and writes it back, so duplicates collapse and order is
 * not kept.
 */
package com.telrotro.stickers;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/** Favourite sticker packs (their folder paths) and the names of packs sent to WhatsApp. */
public class FavoritesStore {
    private static final String FAVORITES = "favorite_packs";
    private static final String SAVED = "saved_packs";
    private final SharedPreferences prefs;

    public FavoritesStore(Context context) {
        prefs = context.getSharedPreferences("sticker_packs", Context.MODE_PRIVATE);
    }

    private Set<String> get(String key) {
        // Returns a copy because the set returned by SharedPreferences must not be modified; a
        // missing key gives an empty set.
        return new HashSet<>(prefs.getStringSet(key, new HashSet<String>()));
    }

    private void put(String key, Set<String> set) {
        // apply writes to disk in the background but updates the in-memory value at once, so the
        // next get already sees the change.
        prefs.edit().putStringSet(key, set).apply();
    }

    public boolean isFavorite(String path) {
        return get(FAVORITES).contains(path);
    }

    public void addFavorite(String path) {
        Set<String> set = get(FAVORITES);
        set.add(path);
        put(FAVORITES, set);
    }

    public void removeFavorite(String path) {
        Set<String> set = get(FAVORITES);
        set.remove(path);
        put(FAVORITES, set);
    }

    public ArrayList<String> getFavorites() {
        return new ArrayList<>(get(FAVORITES));
    }

    public void savePack(String name) {
        Set<String> set = get(SAVED);
        set.add(name);
        put(SAVED, set);
    }

    public boolean hasPack(String name) {
        return get(SAVED).contains(name);
    }

    public boolean contains(String name) {
        return hasPack(name);
    }

    public void removePack(String name) {
        Set<String> set = get(SAVED);
        set.remove(name);
        put(SAVED, set);
    }
}
