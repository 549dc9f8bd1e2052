/*
 * Declares two form-encoded POST calls that both return a ThemeStoreModel.
 */
package com.telrotro.Retrofit;

import com.telrotro.Model.ThemeStoreModel;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

// Theme store endpoints (base URL allURL.URL_PREFIX).
public interface ApiService {

    /**
     * Form fields are sent as text, so even the pack limit is passed as a String.
     */
    @FormUrlEncoded
    @POST("getGravityThemeData.php")
    Call<ThemeStoreModel> getThemeStoreList(@Field("identifier") String identifier, @Field("pack_limit") String packLimit);

    @FormUrlEncoded
    @POST("getRecommendedGravityTheme.php")
    Call<ThemeStoreModel> getRecommThemeList(@Field("package_name") String packageName, @Field("name") String themeName, @Field("version") String version);
}
