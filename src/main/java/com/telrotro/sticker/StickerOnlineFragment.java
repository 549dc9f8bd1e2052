/*
 * Shows online stickers in a two-column grid that a StickerDataLoader request fills page by page.
 * Each request's callbacks drive the screen: preload empties the batch buffer emojiModel and shows
 * a loader, and add fills it with stickers that have no file under Data.sticker_sdcard_path.
 * onsccess then inserts ad rows and appends the batch to displayedStickers, the static list the
 * StickerPreviewAdapter renders. LastStickerCount is the server offset, and mLoading and
 * isBgTaskRunning stop scrolling, refresh and retry from starting overlapping requests.
 */
package com.telrotro.sticker;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.balysv.materialripple.MaterialRippleLayout;
import com.bumptech.glide.Glide;
import com.telrotro.Utility.Utils;
import com.telrotro.preference.PreferenceKeys;
import com.telrotro.preference.PreferenceManager;
import com.telrotro.staticData.Data;

import java.io.File;
import java.util.ArrayList;

import stylish.emoji.fonts.keyboard.vn.R;

public class StickerOnlineFragment extends Fragment{

    /**
     * Batch buffer for the current request; after ad rows are inserted, its first loadedCount
     * items are copied into displayedStickers.
     */
    public static ArrayList<EmojiModel> emojiModel = new ArrayList<>();
    /**
     * Set once findViewById has bound the views; the click, refresh and visibility handlers do
     * nothing until then.
     */
    public boolean isViewCreated = false;
    /**
     * True from preload until a success or failure callback, so refresh, retry and resume skip
     * while a request is in flight.
     */
    public boolean isBgTaskRunning = false;
    /**
     * When set, the next onResume or visible hint that passes the other checks triggers one reload
     * and clears it.
     */
    public static boolean isrefreshneeded = false;
    Handler handler = new Handler();
    /**
     * Server offset for the next page; add increases it by each batch size, and the refresh button
     * and pull to refresh reset it to 0.
     */
    private int LastStickerCount = 0;
    /**
     * Keeps the scroll listener from requesting another page while one is loading; set in preload,
     * cleared in onsccess.
     */
    private boolean mLoading = false;
    private boolean isEnded = false;
    private StickerPreviewAdapter stickerPreviewAdapter;
    private GridLayoutManager mLayoutManager;
    /**
     * List the adapter shows; each successful batch is appended, and only loadData, the refresh
     * button and pull to refresh clear it.
     */
    public static ArrayList<EmojiModel> displayedStickers = new ArrayList<>();
    /**
     * Number of emojiModel entries copyToDisplayList copies; addDummyData sets it to the buffer
     * size including ad rows.
     */
    private int loadedCount = 0;
    LinearLayout loaderContainer;
    private View view;
    RelativeLayout set_click;

    /**
     * When the remote flag enables small native ads, ads are not removed and the batch has at
     * least Data.FONT_NATIVE_AD items, an "AD" entry goes after every FONT_NATIVE_AD stickers,
     * with addAd shifting for ads already added. Example with 4 and 10 stickers: i=4 inserts at 4
     * (size 11), i=8 inserts at 9 (size 12), so ads follow stickers 4 and 8; starting at i=1 keeps
     * position 0 a sticker.
     */
    private void addDummyData(){
        if (Data.remoteConfig.getBoolean(Data.is_font_small_native_enable) && !PreferenceManager.getBooleanData(getActivity(), "is_remove_ads") && emojiModel.size() >= Data.FONT_NATIVE_AD) {
            int addAd = 0;
            for (int i = 1; i < emojiModel.size(); i++) {
                try {
                    if (i % Data.FONT_NATIVE_AD == 0 && emojiModel.size() > (i + addAd)) {
                        emojiModel.add((i + addAd), new EmojiModel("0", "AD", "", "", "", "", "", "", "", ""));
                        addAd++;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Taken after insertion so the copy includes the ad rows.
        loadedCount = emojiModel.size();
        copyToDisplayList();
    }

    /**
     * Empties only the batch buffer; displayedStickers and LastStickerCount are left alone, so
     * callers that want a full reload reset those themselves.
     */
    private void clearData() {
        emojiModel.clear();
        emojiModel = new ArrayList<>();
        loadedCount = 0;
    }

    /**
     * Binds every view field from the inflated layout; must run before loadData and setAllClick,
     * which use these fields.
     */
    private void findViewById(View view) {
        recycle_emojilist = view.findViewById(R.id.recycle_emojilist);
        layout_warning = view.findViewById(R.id.layout_warning);
        sticker_progress = view.findViewById(R.id.sticker_progress);
        pullToRefresh = view.findViewById(R.id.pullToRefresh);
        data_retry = view.findViewById(R.id.data_retry);
        NoInternetlayout = view.findViewById(R.id.NoInternetlayout);
        refresh_layout_click = view.findViewById(R.id.refresh_layout_click);
        admob_native_template = view.findViewById(R.id.admob_native_template);
        admob_native_main_layout = view.findViewById(R.id.admob_native_main_layout);
        relativeLayout1 = view.findViewById(R.id.relativeLayout1);
        content = view.findViewById(R.id.content);
        background = view.findViewById(R.id.background);
        lin_main = view.findViewById(R.id.lin_main);
        app_name = view.findViewById(R.id.app_name);
        loaderContainer = view.findViewById(R.id.admob_ad_loader_layout);

        isViewCreated = true;
    }

    /**
     * Builds the adapter over displayedStickers and the grid, then clears both lists and requests
     * from the current offset when online, or shows the no-internet layout.
     */
    @SuppressLint("WrongConstant")
    private void loadData() {
        relativeLayout1.setVisibility(View.GONE);
        // Makes preload show the full progress view instead of the small bottom loader.
        isFirst = true;
        stickerPreviewAdapter = new StickerPreviewAdapter(getActivity(), displayedStickers);
        mLayoutManager = new GridLayoutManager(getActivity(), 2, LinearLayoutManager.VERTICAL, false);
        mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                try{
                    if (displayedStickers != null && displayedStickers.size() > 0 && displayedStickers.get(position).getName().equals("AD")) {
                        return 2;
                    }
                }catch (Exception e){

                }
                return 1;
            }

        });
        recycle_emojilist.setLayoutManager(mLayoutManager);
        recycle_emojilist.setAdapter(stickerPreviewAdapter);
        // isAdded guards getActivity, which the network check and the request need.
        if (isAdded()) {
            if (Utils.isNetworkAvailable(getActivity())) {
                hideNetwordErrorLayout();
                emojiModel.clear();
                emojiModel = new ArrayList<>();
                displayedStickers.clear();
                loadedCount = 0;
                requestRepos(LastStickerCount);
            } else {
                showNetwordErrorLayout();
            }
        }
    }

    private RecyclerView recycle_emojilist;
    private SwipeRefreshLayout pullToRefresh;
    private RelativeLayout sticker_progress;
    private RelativeLayout layout_warning;
    private boolean isFirst;
    ImageView data_retry;

    /**
     * Requests the page starting at offsets, passing the stored app version code; results arrive
     * through the callback below.
     */
    private void requestRepos(int offsets) {
        StickerDataLoader repository = new StickerDataLoader();
        File file = new File(Data.sticker_sdcard_path);
        repository.getDataFromServer(getActivity(), offsets, "" + PreferenceManager.getStringData(getActivity(), PreferenceKeys.APP_VERSION_CODE), new StickerLoadCallback<EmojiModel>() {
            @Override
            public void add(ArrayList<EmojiModel> t) {
                // Advances the offset by the whole server batch, including stickers skipped below,
                // so the next page starts after them.
                LastStickerCount += t.size();
                loadedCount = t.size();
                for (EmojiModel fontModel : t) {
                    // Stickers already saved as files stay out of the batch.
                    File font = new File(file + "/" + fontModel.getName());
                    if (!font.exists() && !emojiModel.contains(fontModel.getName())) {
                        emojiModel.add(fontModel);
                    }
                }
            }

            @Override
            public void onNetfailed() {
                isBgTaskRunning = false;
                relativeLayout1.setVisibility(View.GONE);
                sticker_progress.setVisibility(View.GONE);
                recycle_emojilist.setVisibility(View.VISIBLE);
                // The error layout replaces the grid only when the buffer holds nothing; otherwise
                // the stickers already shown stay visible.
                if (emojiModel.size() == 0) {
                    showNetwordErrorLayout();
                }
            }

            @Override
            public void onfailed() {
                isBgTaskRunning = false;
                relativeLayout1.setVisibility(View.GONE);
                sticker_progress.setVisibility(View.GONE);
                recycle_emojilist.setVisibility(View.VISIBLE);
                // Same rule as the network failure, but with the server warning layout.
                if (emojiModel.size() == 0) {
                    showServerErrorLayout();
                }
            }

            @Override
            public void onsccess() {
                isBgTaskRunning = false;

                // Clearing mLoading lets the scroll listener ask for the next page.
                mLoading = false;
                isEnded = false;

                // Inserts ad rows and appends the batch to displayedStickers before the adapter is
                // notified.
                addDummyData();
                relativeLayout1.setVisibility(View.GONE);
                sticker_progress.setVisibility(View.GONE);
                recycle_emojilist.setVisibility(View.VISIBLE);
                stickerPreviewAdapter.notifyDataSetChanged();

            }

            @Override
            public void preload() {

                isBgTaskRunning = true;
                layout_warning.setVisibility(View.GONE);
                hideNetwordErrorLayout();
                // A first load, or one started while the no-internet layout is up, shows the full
                // progress view; later pages show the bottom loader in relativeLayout1 unless one
                // is already loading.
                if (isFirst || NoInternetlayout.getVisibility() == View.VISIBLE) {
                    sticker_progress.setVisibility(View.VISIBLE);
                    isFirst = false;
                } else {
                    if (!mLoading){
                        relativeLayout1.setVisibility(View.VISIBLE);
                    }
                }
                mLoading = true;
                // Emptying the buffer here leaves it for add to fill with this request's batch.
                clearData();

            }
        });
    }

    RelativeLayout NoInternetlayout;
    MaterialRippleLayout refresh_layout_click;

    /**
     * Wires the three reloads a user can trigger; each one needs the views bound and no request
     * running, and shows the no-internet layout when offline.
     */
    private void setAllClick() {

        refresh_layout_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isViewCreated && !isBgTaskRunning) {
                    if (Utils.isNetworkAvailable(getActivity())) {
                        isFirst = true;
                        hideNetwordErrorLayout();
                        clearData();
                        // The refresh button restarts from offset 0 and empties the grid.
                        LastStickerCount=0;
                        displayedStickers.clear();
                        requestRepos(LastStickerCount);
                    } else {
                        showNetwordErrorLayout();
                    }
                }
            }
        });
        data_retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isViewCreated && !isBgTaskRunning) {
                    if (Utils.isNetworkAvailable(getActivity())) {
                        isFirst = true;
                        clearData();
                        // Retry keeps LastStickerCount and the shown list, so the next page is
                        // requested and appended.
                        requestRepos(LastStickerCount);
                    } else {
                        showNetwordErrorLayout();
                    }
                }
            }
        });

        pullToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isFirst = true;
                if (isViewCreated && !isBgTaskRunning) {
                    if (Utils.isNetworkAvailable(getActivity())) {
                        hideNetwordErrorLayout();
                        clearData();
                        LastStickerCount=0;
                        displayedStickers.clear();
                        requestRepos(LastStickerCount);
                    } else {
                        showNetwordErrorLayout();
                    }
                }
                // The swipe spinner is hidden at once; loading is shown by the fragment's own
                // progress views.
                pullToRefresh.setRefreshing(false);
            }
        });
    }

    RelativeLayout content;
    TextView app_name;
    TemplateView admob_native_template;
    RelativeLayout admob_native_main_layout, relativeLayout1;
    LinearLayout background, lin_main;

    public void hideNetwordErrorLayout() {
        NoInternetlayout.setVisibility(View.GONE);
        recycle_emojilist.setVisibility(View.VISIBLE);
        lin_main.setVisibility(View.VISIBLE);
        layout_warning.setVisibility(View.GONE);
    }

    /**
     * Posted one second after each batch is appended; notifies the adapter again when anything is
     * displayed.
     */
    public class LastItemNotifier implements Runnable {
        @Override
        @SuppressLint("WrongConstant")
        public void run() {
            if (displayedStickers.size() != 0) {
                stickerPreviewAdapter.notifyDataSetChanged();
            }
        }
    }

    ImageView banner, app_icon;
    TextView btnInstall;
    private RelativeLayout adView1;

    /**
     * Appends the first loadedCount buffer entries to displayedStickers, so pages pile up in
     * display order; any exception stops the copy without a message.
     */
    public void copyToDisplayList() {
        try {
            //Copied loaded data to display list
            for (int i = 0; i < loadedCount; i++) {
                displayedStickers.add(emojiModel.get(i));
            }

            //Refresh the last item after a short delay
            Runnable notifier = new LastItemNotifier();
            new Handler().postDelayed(notifier, 1000);
        } catch (Exception e) {

        }

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_online_stickerlist, container, false);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Glide's requests are torn down only when the activity itself is finishing, not when just
        // this fragment goes away; errors are ignored.
        if (getActivity().isFinishing()) {
            try {
                Glide.with(getActivity()).onDestroy();
            } catch (Exception e) {
            }
        }
    }



    @Override
    public void onResume() {
        super.onResume();
        // Reloads once when a refresh is pending. The offset and the shown list are kept, so the
        // fetched page is appended to the grid.
        if (isViewCreated && !isBgTaskRunning && isrefreshneeded) {
            isrefreshneeded = false;
            if (Utils.isNetworkAvailable(getActivity())) {
                isFirst = true;
                hideNetwordErrorLayout();
                emojiModel.clear();
                requestRepos(LastStickerCount);
            } else {
                showNetwordErrorLayout();
            }
        }
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        findViewById(view);
        loadData();
        setAllClick();

        recycle_emojilist.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Posting runs the check after this scroll callback returns.
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        int visibleItemCount = mLayoutManager.getItemCount();
                        int pastVisibleItems = mLayoutManager.findLastVisibleItemPosition();
                        int completTotalItemCount = mLayoutManager.findFirstVisibleItemPosition();
                        // Loads the next page once the last adapter position is visible: with 20
                        // items, a last visible position of 19 passes because 19 <= 19. A first
                        // visible position of -1 means nothing is laid out, so no request starts.
                        if (visibleItemCount - 1 <= pastVisibleItems) {
                            if (completTotalItemCount >= 0) {
                                if (!mLoading && !isEnded) {
                                    clearData();
                                    requestRepos(LastStickerCount);
                                }
                            }
                        }

                    }
                });

            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Same one-time reload as onResume, for hosts that report visibility through this hint,
        // but it also empties the buffer first.
        if (isVisibleToUser && isViewCreated && !isBgTaskRunning && isrefreshneeded) {
            // tells your fragment is visible to the user
            isrefreshneeded = false;
            if (Utils.isNetworkAvailable(getActivity())) {
                hideNetwordErrorLayout();
                clearData();
                requestRepos(LastStickerCount);
            } else {
                showNetwordErrorLayout();
            }
        }
    }

    /**
     * Hides the grid and main layout in favour of the no-internet view.
     */
    public void showNetwordErrorLayout() {
        NoInternetlayout.setVisibility(View.VISIBLE);
        recycle_emojilist.setVisibility(View.GONE);
        layout_warning.setVisibility(View.GONE);
        lin_main.setVisibility(View.GONE);
    }

    /**
     * Shows the server warning in place of the grid and the no-internet view.
     */
    public void showServerErrorLayout() {
        NoInternetlayout.setVisibility(View.GONE);
        recycle_emojilist.setVisibility(View.GONE);
        lin_main.setVisibility(View.GONE);
        layout_warning.setVisibility(View.VISIBLE);
    }

}
