package com.telrotro.sticker;

import com.telrotro.bk.c;
import com.telrotro.bk.e;
import com.telrotro.bk.o;
import com.telrotro.vg.f;

public interface BaseApiService {

    @e
    @o("getStickerStoreData.php")
    f<EmojiModel> getStickerStoreDataList(@c("identifier") String identifier, @c("pack_limit") String packLimit, @c("version") String version);


}
