/*
 * Declares a Retrofit service with one form-encoded POST to getStickerStoreData.php, sending
 * identifier, pack_limit and version and returning an RxJava Observable of one EmojiModel.
 */
package com.telrotro.sticker;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface BaseApiService {

    @FormUrlEncoded
    @POST("getStickerStoreData.php")
    Observable<EmojiModel> getStickerStoreDataList(@Field("identifier") String identifier, @Field("pack_limit") String packLimit, @Field("version") String version);


}
