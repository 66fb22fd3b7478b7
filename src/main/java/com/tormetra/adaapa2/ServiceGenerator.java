package com.tormetra.adaapa2;

import retrofit.GsonConverterFactory;
import retrofit.Retrofit;

/**
 * Builds the Retrofit services of the event server. Its base URL is the system property
 * api.base.url, read each time a service is created.
 */
public class ServiceGenerator {
    private static final String API_BASE_URL = "http://images.example/api/";

    public static String apiBaseUrl() {
        return System.getProperty("api.base.url", API_BASE_URL);
    }

    public static <S> S createService(Class<S> serviceClass) {
        return new Retrofit.Builder()
                .baseUrl(apiBaseUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(serviceClass);
    }
}
