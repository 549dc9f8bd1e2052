package com.telrotro.json;

import com.google.gson.Gson;

/** The app's name for Gson: delegates to com.google.gson.Gson. */
public class JsonSerializer {
    private final Gson gson = new Gson();

    public String toJson(Object src) {
        return gson.toJson(src);
    }

    public <T> T fromJson(String json, Class<T> classOfT) {
        return gson.fromJson(json, classOfT);
    }
}
