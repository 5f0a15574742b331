package com.braverex.radioonline2016.api;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import retrofit.RestAdapter;
import retrofit.converter.GsonConverter;

/**
 * Where the web services live: each client's address is a path on base (-Dapi.base overrides it).
 */
public class ApiEndpoints {

    public static String base = System.getProperty("api.base", "http://127.0.0.1:8080");

    private static final Map<String, Object> clients = new HashMap<>();

    /**
     * The client of api at url, a path on base or a full URL. It is built again once base has changed.
     */
    public static synchronized <T> T create(String url, Class<T> api, Gson gson) {
        String endpoint = url.startsWith("/") ? base + url : url;
        Object client = clients.get(api.getName() + ' ' + endpoint);
        if (client == null) {
            RestAdapter.Builder builder = new RestAdapter.Builder().setEndpoint(endpoint);
            if (gson != null) {
                builder.setConverter(new GsonConverter(gson));
            }
            client = builder.build().create(api);
            clients.put(api.getName() + ' ' + endpoint, client);
        }
        return api.cast(client);
    }

    /**
     * Splits a service URL (a path on base or a full URL) into its server and its path without the
     * leading '/': "/a/b" gives {base, "a/b"}.
     */
    static String[] split(String url) {
        String full = url.startsWith("/") ? base + url : url;
        int path = full.indexOf('/', full.indexOf("//") + 2);
        return new String[]{full.substring(0, path), full.substring(path + 1)};
    }
}
