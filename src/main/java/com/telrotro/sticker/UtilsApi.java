/*
 * Creates the BaseApiService by asking RetrofitClient for a client bound to the fixed base URL
 * below.
 */
package com.telrotro.sticker;

public class UtilsApi {

    private static final String BASE_URL_API = "http:/content-host.example/Content/";

    public static BaseApiService getAPIService() {
        return RetrofitClient.getClient(BASE_URL_API).create(BaseApiService.class);
    }
}
