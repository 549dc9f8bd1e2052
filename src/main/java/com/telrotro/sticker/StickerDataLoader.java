/*
 * Fetches the sticker store list and reports its progress through a StickerLoadCallback. It calls
 * preload first and then runs the POST on the io scheduler. Each pack is delivered on the main
 * thread as a one-element list with its preview and zip paths turned into full URLs. The stream
 * then ends with either onsccess or one of the two failure calls.
 */
package com.telrotro.sticker;

import com.telrotro.Utility.Utils;
import com.telrotro.staticData.Data;
import com.telrotro.staticData.allURL;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class StickerDataLoader {


    public void getDataFromServer(final androidx.fragment.app.FragmentActivity activity, int identifier, String version, final StickerLoadCallback<EmojiModel> callback) {

        // UtilsApi supplies the Retrofit service; its base URL is set there.
        BaseApiService mAPIService = UtilsApi.getAPIService();

        // Runs on the caller's thread before the request starts, so a loading state can be shown
        // first.
        callback.preload();
        // The int identifier becomes a string by concatenation, and Data.Next_Data_Load2 is sent
        // as the pack limit.
        mAPIService.getStickerStoreDataList(identifier + "", Data.Next_Data_Load2,version).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<EmojiModel>() {


            @Override
            public void onComplete() {
                // Runs after every onNext has finished. A response with no packs still ends here,
                // with no add calls made.
                callback.onsccess();
            }

            @Override
            public void onError(Throwable e) {
                // Both failure calls come after a request error. A connectivity check picks the
                // one to call: onfailed if the network is up, onNetfailed if it is not.
                if (Utils.isNetworkAvailable(activity)) {
                    callback.onfailed();
                } else {
                    callback.onNetfailed();
                }
            }

            @Override
            public void onNext(EmojiModel response) {

                // Each entry in sticker_list describes one pack.
                List<EmojiModel> responselist = response.getStickerList();

                for (int i = 0; i < responselist.size(); i++) {
                    String id = responselist.get(i).getId();
                    String name = responselist.get(i).getName();
                    String previewImage = responselist.get(i).getPreviewImage();
                    String smallPreview = responselist.get(i).getSmallPreview();
                    String bigPreview = responselist.get(i).getBigPreview();
                    String stickerCount = responselist.get(i).getStickerCount();
                    String zipData = responselist.get(i).getZipData();
                    String thumbType = responselist.get(i).getThumbType();
                    String islock = responselist.get(i).getIslock();

                    ArrayList<EmojiModel> AdataModel = new ArrayList<>();
                    // Worked example: a preview path "a.png" becomes URL_PREFIX + "a.png". The
                    // small and big previews stay as sent, the thumb type goes into the Type slot,
                    // and bigPreview fills both trailing preview slots.
                    AdataModel.add(new EmojiModel(id, name, allURL.URL_PREFIX + previewImage, stickerCount, allURL.URL_PREFIX + zipData , thumbType, bigPreview, islock, smallPreview, bigPreview));
                    // The callback gets one call per pack, each with a fresh list of size one.
                    callback.add(AdataModel);
                }


            }

            @Override
            public void onSubscribe(Disposable d) {

            }
        });

    }


}
