/*
 * Retrofit declaration of two form-encoded POST endpoints under allURL.URL_PREFIX. Each takes
 * identifier, pack_limit and version fields, and Gson parses the response into GIFModel or
 * MainKeyModel. getApiService builds a new Retrofit instance on each call.
 */
package com.telrotro.service;

import com.telrotro.Model.GIFModel;
import com.telrotro.Model.MainKeyModel;
import com.telrotro.staticData.allURL;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public class RetroClient {

    public interface ApiService {
        @FormUrlEncoded
        @POST("getFontDIYGIFBackground.php")
        Call<GIFModel> getGIFData(@Field("identifier") String identifier, @Field("pack_limit") String packLimit, @Field("version") String version);

        @FormUrlEncoded
        @POST("getFontDIYKeys.php")
        Call<MainKeyModel> getDIYKeys(@Field("identifier") String identifier, @Field("pack_limit") String packLimit, @Field("version") String version);
    }

    public static ApiService getApiService() {
        // Retrofit requires the base URL to end with a slash so that the relative endpoint paths
        // resolve under it.
        return new Retrofit.Builder().baseUrl(allURL.URL_PREFIX)
                .addConverterFactory(GsonConverterFactory.create()).build().create(ApiService.class);
    }
}
