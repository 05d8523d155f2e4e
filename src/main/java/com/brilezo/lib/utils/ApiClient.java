package com.brilezo.lib.utils;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {
    /**
     * The more-apps server. It points at this machine, where stubs/server runs a stand-in for it.
     */
    public static final String BASE_URL = "http://localhost:8089/";
    private static Retrofit retrofit;

    public static Retrofit getSkylightClient() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
