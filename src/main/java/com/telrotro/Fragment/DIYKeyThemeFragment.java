/*
 * Fragment that loads keyboard key themes from a paged server API and shows them in two grids:
 * simple keys, and extra keys with full-row "AD" placeholders. onCreateView binds the views,
 * loadview builds the adapters and sends the first request of 60, and viewClick wires scroll
 * paging of 30 more plus two retry buttons. The SetKey_Service callback appends results to
 * simplemodels and extramodels and advances LastThemeCount as the next offset. The isEnded and
 * isLoading flags gate every new request. When the page becomes visible it pushes key-specific
 * settings to the hosting DiyActivity.
 */
package com.telrotro.Fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.balysv.materialripple.MaterialRippleLayout;
import com.telrotro.Model.CustomBgTitle;
import com.telrotro.Model.MainKeyModel;
import com.telrotro.Utility.Utils;
import com.telrotro.activity.DiyActivity;
import com.telrotro.preference.PreferenceKeys;
import com.telrotro.preference.PreferenceManager;
import com.telrotro.service.RetroClient;
import com.telrotro.staticData.Data;
import com.telrotro.staticData.allURL;
import com.telrotro.view.CustomTextViewSubTitle;
import com.telrotro.view.ExpandableHeightGridView;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;

import stylish.emoji.fonts.keyboard.vn.R;

public class DIYKeyThemeFragment extends Fragment {
    /**
     * Backing list of the simple-key grid adapter; each response is appended to it, never
     * replaced.
     */
    ArrayList<MainKeyModel> simplemodels = new ArrayList<>();
    /**
     * Every extra key received so far, plus the AD placeholders that addDummyData inserts between
     * them.
     */
    ArrayList<MainKeyModel> extramodels = new ArrayList<>();
    /**
     * The part of extramodels the extra-key adapter shows; refreshExtraKeysView appends entries up
     * to extraModelCount.
     */
    ArrayList<MainKeyModel> displayedExtraModels = new ArrayList<>();
    Context mContext;
    View rootView;
    RelativeLayout server_lay, NoInternetlayout;
    MaterialRippleLayout refresh_layout_click;
    ProgressBar progress;
    CustomTextViewSubTitle txtSimple, txtExtra;
    ImageView server_retry;
    ExpandableHeightGridView recSimpleKeys;
    RecyclerView recExtraKeys;
    DIYSimpleKeyAdpter diySimpleKeyAdpter;
    DIYExtraKeyAdpter diyExtraKeyAdpter;
    /**
     * Number of extramodels entries to publish; set to the page size first, then to the whole list
     * size by addDummyData.
     */
    private int extraModelCount = 0;
    /**
     * Set once a response has no items, so the scroll listener and loadview stop requesting.
     */
    private boolean isEnded = false;
    /**
     * True while a request is in flight, so a second request is not started for the same offset.
     */
    private boolean isLoading = false;
    private String name;
    private String preview_img;
    private String key_data;
    /**
     * Offset sent as theme_num; counts server items only (simple plus extra), not AD placeholders,
     * so a page with 20 simple and 40 extra keys moves it from 0 to 60.
     */
    private int LastThemeCount = 0;
    /**
     * Shared by the span lookup and the scroll listener; created in loadview, so loadview must run
     * before viewClick.
     */
    private GridLayoutManager layoutManager;
    private ArrayList<CustomBgTitle> bg_title;
    /**
     * The stored context is used for the adapters and is cast to DiyActivity in setMenuVisibility.
     */
    public DIYKeyThemeFragment(Context mContext){
        this.mContext =mContext;
    }

    /**
     * Leaves mContext null, which makes setMenuVisibility skip its activity calls.
     */
    public DIYKeyThemeFragment() {
    }

    /**
     * theme_num is the offset of the first item wanted and limit the page size as text; isLoading
     * is set before enqueueing so scroll events cannot start a duplicate request.
     */
    private void SetKey_Service(int theme_num, String limit) {
        isLoading = true;
        RetroClient.getApiService()
                .getDIYKeys(String.valueOf(theme_num), limit, PreferenceManager.getStringData(getActivity(), PreferenceKeys.APP_VERSION_CODE))
                .enqueue(new Callback<MainKeyModel>() {
            @Override
            public void onResponse(Call<MainKeyModel> call, Response<MainKeyModel> response) {
                // The spinner is hidden for any response, before parsing.
                progress.setVisibility(View.GONE);
                try {
                    if (response != null) {
                        ArrayList<MainKeyModel.Key> get_Simplekeys = response.body().getObjSimpleKeysList();
                        // The offset is advanced before the empty check, so it counts every simple
                        // key received.
                        LastThemeCount = LastThemeCount + get_Simplekeys.size(); // hold the last data count loaded
                        // Both lists empty means no more data; returning here skips the adapter
                        // notify below.
                        if (get_Simplekeys.size() <= 0 && response.body().getObjExtraKeysList().size() <= 0) {
                            isEnded = true;
                            isLoading = false;
                            return;
                        }
                        isEnded = false;
                        if (get_Simplekeys.size() > 0 || response.body().getObjExtraKeysList().size() > 0) {
                            for (int i = 0; i < get_Simplekeys.size(); i++) {
                                name = get_Simplekeys.get(i).getName();
                                preview_img = get_Simplekeys.get(i).getPreviewImg();
                                key_data = get_Simplekeys.get(i).getKeyData();
                                simplemodels.add(new MainKeyModel(name, allURL.URL_PREFIX + preview_img, key_data));
                            }

                            // This list is empty only if no page so far has had simple keys; the
                            // server layout then shows even if extra keys follow.
                            if (simplemodels.size() == 0) {
                                showServerLayout();
                            } else {
                                hideNetwordErrorLayout();
                            }
                            diySimpleKeyAdpter.notifyDataSetChanged();
                            //Get Extra Data
                            ArrayList<MainKeyModel.Key> get_Extrakeys = response.body().getObjExtraKeysList();
                            // Provisional value; addDummyData replaces it with the full list size
                            // once placeholders are added.
                            extraModelCount = get_Extrakeys.size();
                            LastThemeCount = LastThemeCount + get_Extrakeys.size(); // hold the last data count loaded
                            // A page without extra keys ends paging even when it had simple keys;
                            // the simple adapter was already notified above.
                            if (get_Extrakeys.size() <= 0) {
                                isEnded = true;
                                isLoading = false;
                                return;
                            }
                            isEnded = false;
                            if (get_Extrakeys.size() > 0) {
                                for (int i = 0; i < get_Extrakeys.size(); i++) {
                                    name = get_Extrakeys.get(i).getName();
                                    preview_img = get_Extrakeys.get(i).getPreviewImg();
                                    key_data = get_Extrakeys.get(i).getKeyData();
                                    extramodels.add(new MainKeyModel(name, allURL.URL_PREFIX + preview_img, key_data));
                                }
                                // Inserts placeholders into the new tail and then publishes it
                                // through refreshExtraKeysView.
                                addDummyData();
                                if (extramodels.size() == 0) {
                                    showServerLayout();
                                } else {
                                    hideNetwordErrorLayout();
                                }
                            }
                        }
                    } else {
                        // No response object: paging stops and the server error layout shows if
                        // either list is still empty.
                        isEnded = true;
                        if (extramodels.size() <= 0)
                        showServerLayout();
                        if (simplemodels.size() <= 0)
                            showServerLayout();
                    }
                    // Reached only when the page had extra keys or there was no response.
                    isLoading = false;
                    if (isAdded()) {
                        diySimpleKeyAdpter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    // A parse error clears isLoading but leaves isEnded unchanged, so scrolling or
                    // the retry buttons can ask again.
                    isLoading = false;
                    if (extramodels.size() <= 0 || simplemodels.size() <= 0)
                        showServerLayout();
                }
            }

            @Override
            public void onFailure(Call<MainKeyModel> call, Throwable t) {
                progress.setVisibility(View.GONE);
                // Failure keeps the offset unchanged, so a retry asks for the same page.
                isLoading = false;
                if (extramodels.size() <= 0 || simplemodels.size() <= 0)
                    showServerLayout();
            }
        });
    }

    // Inserts an "AD" placeholder every Data.Diy_KEY_NATIVE_AD items unless ads are removed
    private void addDummyData() {
        // Only the tail added since the last publish is scanned: start is the shown count, i walks
        // that tail, and j shifts each insert past earlier ones. With an interval of 6, start 0
        // and 20 new items, placeholders go to indexes 6, 13 and 20. The loop bound reads the list
        // size on each pass, so it grows as placeholders are inserted.
        boolean is_remove_ads = PreferenceManager.getBooleanData(getActivity(), "is_remove_ads");
        if (!is_remove_ads) {
            // The check is on the total list size, so no placeholders are added until enough items
            // have loaded.
            if (extramodels.size() >= Data.Diy_KEY_NATIVE_AD) {
                int j = 0, start = displayedExtraModels.size();
                for (int i = 1; i < extramodels.size() - start; i++) {
                    try {
                        if (i % Data.Diy_KEY_NATIVE_AD == 0) {
                            if (extramodels.size() > start + i + j) {
                                extramodels.add(start + i + j, new MainKeyModel("AD", "", ""));
                                ++j;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // Counts the placeholders too, so the refresh copies them into the shown list.
        extraModelCount = extramodels.size();
        refreshExtraKeysView();
    }

    @SuppressLint("WrongConstant")
    private void loadview() {
        if (!isEnded && !isLoading) {
            if (Utils.isNetworkAvailable(getActivity())) {
                hideNetwordErrorLayout();
                progress.setVisibility(View.VISIBLE);
                // The first page asks for 60 items from the current offset.
                SetKey_Service(LastThemeCount, "60");
            } else {
                showNetwordErrorLayout();
            }
        }
        recSimpleKeys.setExpanded(true);
        recSimpleKeys.setFocusable(false);
        try {
            // The adapter is assigned after the request is enqueued; Retrofit delivers the
            // callback on the main thread, so it cannot run before loadview returns and the
            // adapter exists.
            diySimpleKeyAdpter = new DIYSimpleKeyAdpter(mContext, simplemodels, getActivity());
        } catch (Exception e) {
        }
        //for images grid
        layoutManager = new GridLayoutManager(getActivity(), 6, GridLayoutManager.VERTICAL, false);
        recExtraKeys.setHasFixedSize(true);
        recExtraKeys.setNestedScrollingEnabled(true);
        // The lookup indexes displayedExtraModels by adapter position, so the extra adapter must
        // be backed by that same list.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                // ad placeholders take the full row
                if (displayedExtraModels != null && displayedExtraModels.get(i).name.equals("AD")) {
                    // A placeholder spans all 6 columns and gets a row to itself; every key takes
                    // one column.
                    return 6;
                }
                return 1;
            }
        });
        recExtraKeys.setLayoutManager(layoutManager);
        // The adapter gets the same list object, so appends in refreshExtraKeysView show after a
        // notify.
        diyExtraKeyAdpter = new DIYExtraKeyAdpter(mContext, displayedExtraModels, getActivity());
        //images end
        recSimpleKeys.setAdapter(diySimpleKeyAdpter);
        recExtraKeys.setAdapter(diyExtraKeyAdpter);
    }

    public static DIYKeyThemeFragment newInstance(Context mContext) {
        DIYKeyThemeFragment fragment = new DIYKeyThemeFragment(mContext);
        return fragment;
    }

    /**
     * Hides both section titles so only the server error view shows.
     */
    private void showServerLayout() {
        NoInternetlayout.setVisibility(View.GONE);
        server_lay.setVisibility(View.VISIBLE);
        txtExtra.setVisibility(View.GONE);
        txtSimple.setVisibility(View.GONE);
    }

    private void viewClick() {
        // Positions are read in a posted runnable, after layout has settled.
        recExtraKeys.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        // The first variable holds the total item count and the second the last
                        // visible position; with 50 items, a last visible position of 49 satisfies
                        // the check and loads the next page.
                        int visibleItemCount = layoutManager.getItemCount();
                        int totalItemCount = layoutManager.findLastVisibleItemPosition();
                        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                        if (visibleItemCount - 1 <= totalItemCount && firstVisibleItemPosition >= 0) {
                            if (!isEnded && !isLoading) {
                                // Scroll paging asks for 30 items from the current offset.
                                SetKey_Service(LastThemeCount, "30");
                            }
                            if (isEnded) {
                                progress.setVisibility(View.GONE);
                            }
                        }
                    }
                });
            }
        });

        // Retry from the no-connection view; it asks for the same 60-item page the first load
        // uses.
        refresh_layout_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.isNetworkAvailable(getActivity())) {
                    hideNetwordErrorLayout();
                    progress.setVisibility(View.VISIBLE);
                    SetKey_Service(LastThemeCount, "60");
                } else {
                    showNetwordErrorLayout();
                }

            }
        });


        // Retry from the server error view; without a connection the spinner is hidden and the
        // no-connection view is shown.
        server_retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.isNetworkAvailable(getActivity())) {
                    progress.setVisibility(View.VISIBLE);
                    hideNetwordErrorLayout();
                    SetKey_Service(LastThemeCount, "60");
                } else {
                    progress.setVisibility(View.GONE);
                    showNetwordErrorLayout();
                }
            }
        });
    }

    private void viewId() {
        NoInternetlayout =  rootView.findViewById(R.id.NoInternetlayout);
        refresh_layout_click =  rootView.findViewById(R.id.refresh_layout_click);
        server_lay = rootView.findViewById(R.id.server_lay);
        progress = rootView.findViewById(R.id.progress_bar);
        try {
            recSimpleKeys = rootView.findViewById(R.id.recSimpleKeys);
            recExtraKeys = rootView.findViewById(R.id.recExtraKeys);
        } catch (Exception e) {
        }
        server_retry = rootView.findViewById(R.id.server_retry);
        txtSimple = rootView.findViewById(R.id.txtSimple);
        txtExtra = rootView.findViewById(R.id.txtExtra);
    }

    /**
     * Shows both section titles and hides both error views; called before each request and after
     * data arrives.
     */
    public void hideNetwordErrorLayout() {
        txtExtra.setVisibility(View.VISIBLE);
        txtSimple.setVisibility(View.VISIBLE);
        NoInternetlayout.setVisibility(View.GONE);
        server_lay.setVisibility(View.GONE);
    }

    /**
     * Copying from the shown size up to extraModelCount appends each entry once, even across
     * pages.
     */
    public void refreshExtraKeysView() {
        try {
            for (int i = displayedExtraModels.size(); i < extraModelCount; i++) {
                displayedExtraModels.add(extramodels.get(i));
            }
            // The Handler is created on the calling thread, which is the main thread here, and
            // notifies the adapter one second later.
            new Handler().postDelayed(new DIYKeyThemeFragment.NotifyLastItemRunnable(), 1000);
        } catch (Exception e) {

        }
    }

    public class NotifyLastItemRunnable implements Runnable {
        @SuppressLint("WrongConstant")
        @Override
        public void run() {
            // Skips the notify while nothing has been published.
            if (displayedExtraModels.size() != 0) {
                diyExtraKeyAdpter.notifyDataSetChanged();
            }
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // viewId must run first because loadview and viewClick use the views it finds.
        rootView = inflater.inflate(R.layout.fragment_diy_key, container, false);
        viewId();
        loadview();
        viewClick();
        return rootView;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Glide's requests are torn down only when the whole activity is finishing, not when just
        // this fragment goes.
        if (getActivity().isFinishing()) {
            try {
                com.bumptech.glide.Glide.with(getActivity()).onDestroy();
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }



    @Override
    public void setMenuVisibility(final boolean visible) {
        super.setMenuVisibility(visible);
        if (visible) {
            // A fresh title list is built each time the page becomes visible and is handed to
            // DiyActivity with the "from_key" tag.
            bg_title = new ArrayList<>();
            bg_title.add(new CustomBgTitle("Transparancy", "from_key"));
            bg_title.add(new CustomBgTitle("Height", "from_key"));
            // Global flag shared through Data; set on every visible call.
            Data.fragSettingvisible = true;
            if (mContext != null) {
                ((DiyActivity) mContext).settitle_Bg(bg_title);
                ((DiyActivity) mContext).getDiy_bgsetting("from_key",0);
                ((DiyActivity) mContext).ShowDiySetting();
                ((DiyActivity) mContext).hideDiyhintText();
            }
        }
    }


    /**
     * Shows the no-connection view and hides the titles and the server error view, the reverse of
     * hideNetwordErrorLayout.
     */
    public void showNetwordErrorLayout() {
        NoInternetlayout.setVisibility(View.VISIBLE);
        txtExtra.setVisibility(View.GONE);
        txtSimple.setVisibility(View.GONE);
        server_lay.setVisibility(View.GONE);
    }
}
