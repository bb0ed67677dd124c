package com.test;

import com.google.gson.Gson;

/**
 * Holds the app-wide services that pages and adapters share. For now that is one Gson built by
 * GsonFactory, so every caller parses server data with the same lenient adapters.
 */
public class ServiceHolder {

    private static final ServiceHolder INSTANCE = new ServiceHolder();

    private final Gson jsonParser = GsonFactory.createGsonBuilder().create();

    private ServiceHolder() {
    }

    public static ServiceHolder getInstance() {
        return INSTANCE;
    }

    public Gson getJsonParser() {
        return jsonParser;
    }
}
