/*
 * Shows a paged grid of GIF backgrounds fetched from a remote API in batches of 60 and appends
 * each batch to one list that the grid adapter reads. onCreateView wires the views, requests the
 * first page and installs a scroll listener that asks for the next page when the first visible row
 * moves down. The flags mLoading and isEnded keep requests from overlapping and stop paging, while
 * LastThemeCount holds the offset for the next request. Helper methods switch the grid, the
 * no-internet layout and the server layout depending on whether items are already loaded. When the
 * fragment's menu becomes visible it sends title entries and settings calls to the hosting
 * DiyActivity.
 */
package com.telrotro.Fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.balysv.materialripple.MaterialRippleLayout;
import com.telrotro.Model.CustomBgTitle;
import com.telrotro.Model.GIFModel;
import com.telrotro.Utility.Utils;
import com.bumptech.glide.Glide;
import com.telrotro.activity.DiyActivity;
import com.telrotro.adapter.GIFThemeAdpterData;
import com.telrotro.preference.PreferenceKeys;
import com.telrotro.preference.PreferenceManager;
import com.telrotro.service.RetroClient;
import com.telrotro.staticData.Data;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;

import stylish.emoji.fonts.keyboard.vn.R;

public class GIFThemeFragment extends Fragment {
    View rootView;
    GridView gv;
    private SharedPreferences.Editor edit;
    SharedPreferences prefs;
    /**
     * Grows across requests and is never cleared here; the adapter holds this same list, so
     * appending to it is how new items reach the grid.
     */
    ArrayList<GIFModel> models = new ArrayList<>();
    private String GIF_Small_Bg, GIF_Big_Bg;
    RelativeLayout NoInternetlayout;
    MaterialRippleLayout refresh_layout_click;
    private Button server_retry;
    ProgressBar progreess;
    ProgressBar progress;
    /**
     * First visible grid position from the previous scroll callback, used to tell a downward
     * scroll from an upward one.
     */
    private int myLastVisiblePos;
    GIFThemeAdpterData gifThemeAdpterData;
    Context mContext;
    DiyActivity.gifDialogInterface mGifDialogInterface;
    RelativeLayout simpleProgressBar1, server_lay;
    /**
     * Set after an empty page or an unsuccessful response, so scrolling stops asking for more
     * until a retry brings back a non-empty page.
     */
    private boolean isEnded = false;
    private boolean mLoading = false;
    /**
     * Running total of items received, sent as the start offset: after two full pages of 60 the
     * next request starts at 120.
     */
    private int LastThemeCount = 0;
    private ArrayList<CustomBgTitle> bg_title;

    public GIFThemeFragment() {
    }

    /**
     * Fetches one page starting at start with limit items and appends the results asynchronously.
     * mLoading is set before enqueueing so the scroll listener starts no second request until a
     * callback clears it.
     */
    private void SetBackground(int start, String limit) {
        mLoading = true;
        RetroClient.getApiService().getGIFData(String.valueOf(start), limit, PreferenceManager.getStringData(getActivity(), PreferenceKeys.APP_VERSION_CODE))
                .enqueue(new Callback<GIFModel>() {
                    @Override
                    public void onResponse(Call<GIFModel> call, Response<GIFModel> response) {
                        progress.setVisibility(View.GONE);
                        if (response != null && response.isSuccessful() && response.body() != null) {
                            GIFModel im = response.body();
                            ArrayList<GIFModel> fetchedPro = im.getGifModels();
                            // Added before the emptiness check, so an empty page adds 0 and leaves
                            // the offset unchanged.
                            LastThemeCount = LastThemeCount + fetchedPro.size();
                            if (fetchedPro.size() > 0) {
                                isEnded = false;
                            } else {
                                isEnded = true;
                                // An empty page marks the list as ended and returns before any
                                // view or adapter update.
                                return;
                            }
                            if (fetchedPro.size() > 0) {
                                for (int i = 0; i < fetchedPro.size(); i++) {
                                    String GIF_PREVIEW_IMG = fetchedPro.get(i).getImgPreview();
                                    GIF_Small_Bg = fetchedPro.get(i).getGifSmallBg();
                                    GIF_Big_Bg = fetchedPro.get(i).getGifBigBg();
                                    String GIF_NAME = fetchedPro.get(i).getName();
                                    models.add(new GIFModel(GIF_PREVIEW_IMG, GIF_NAME, GIF_Small_Bg, GIF_Big_Bg));

                                }

                                if (fetchedPro.size() == 0)
                                    showServerLayout();
                                else
                                    hideNetwordErrorLayout();

                                // The adapter reads models directly, so this call is what makes
                                // the newly appended items appear.
                                gifThemeAdpterData.notifyDataSetChanged();
                            }
                        } else {
                            // A reply without a usable body stops paging; the error layout appears
                            // only when nothing is shown yet, so an already filled grid stays
                            // visible.
                            isEnded = true;
                            if (models.size() <= 0) {
                                showNetwordErrorLayout();
                            }
                        }
                        mLoading = false;
                    }

                    @Override
                    public void onFailure(Call<GIFModel> call, Throwable t) {
                        // Unlike an unsuccessful response, a failure leaves isEnded unchanged, so
                        // a later scroll or retry can request the same offset again.
                        progress.setVisibility(View.GONE);
                        if (models.size() <= 0) {
                            showNetwordErrorLayout();
                        }
                        mLoading = false;
                    }
                });


    }

    /**
     * Keeps the context and the dialog callback in fields; both are handed to the adapter in
     * onCreateView.
     */
    @SuppressLint("ValidFragment")
    public GIFThemeFragment(Context mContext, DiyActivity.gifDialogInterface mGifDialogInterface) {
        this.mContext = mContext;
        this.mGifDialogInterface = mGifDialogInterface;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Replaces any context passed to the constructor with the one the fragment is actually
        // attached to.
        this.mContext = context;
    }

    private void showServerLayout() {
        NoInternetlayout.setVisibility(View.GONE);
        server_lay.setVisibility(View.VISIBLE);
    }

    public void hideNetwordErrorLayout() {
        NoInternetlayout.setVisibility(View.GONE);
        gv.setVisibility(View.VISIBLE);
        server_lay.setVisibility(View.GONE);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_giftheme_background, container, false);
        prefs = getActivity().getSharedPreferences(PreferenceKeys.THEME_PREFS, Context.MODE_PRIVATE);
        edit = prefs.edit();
        gv = rootView.findViewById(R.id.gridView1);
        NoInternetlayout = rootView.findViewById(R.id.NoInternetlayout);
        refresh_layout_click = rootView.findViewById(R.id.refresh_layout_click);
        server_retry = rootView.findViewById(R.id.server_retry);
        progress = rootView.findViewById(R.id.progress);

        myLastVisiblePos = gv.getFirstVisiblePosition();
        simpleProgressBar1 = rootView.findViewById(R.id.simpleProgressBar1);
        server_lay = rootView.findViewById(R.id.server_lay);

        int progressColor = Color.parseColor("#9B9B9B");
        progreess = rootView.findViewById(R.id.progreess);
        progreess.getIndeterminateDrawable().setColorFilter(progressColor, PorterDuff.Mode.MULTIPLY);
        // The adapter is built only while attached, and it shares the models list rather than a
        // copy.
        if (isAdded()) {
            gifThemeAdpterData = new GIFThemeAdpterData(mContext, getActivity(), models, mGifDialogInterface);


            gv.setAdapter(gifThemeAdpterData);
        }

        // Fields outlive a recreated view, so when a load is running or paging has ended no new
        // request is made and the layout is chosen from whether items already exist.
        if (!isEnded && !mLoading) {
            SetBackground(LastThemeCount, "60");
            // The network check runs after the request is enqueued and only picks the layout to
            // show.
            if (Utils.isNetworkAvailable(getActivity())) {
                hideNetwordErrorLayout();

            } else {
                showNetwordErrorLayout();
            }
        } else {
            if (models.isEmpty()) {

                showNetwordErrorLayout();
            } else {
                hideNetwordErrorLayout();

            }

        }


        gv.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView paramAbsListView, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, final int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                // Paging is triggered only when this position increases, for example moving from 3
                // to 5, not from 5 to 3.
                final int currentFirstVisPos = view.getFirstVisiblePosition();

                // Load the next page when the user scrolls down
                if (currentFirstVisPos > myLastVisiblePos) {
                    if (!isEnded && !mLoading) {
                        SetBackground(LastThemeCount, "60");
                    }
                    // Hides both spinners once the server has no more items.
                    if (isEnded) {
                        progress.setVisibility(View.GONE);
                        simpleProgressBar1.setVisibility(View.GONE);
                    }

                }
                // Updated on every callback so that the next comparison is against the latest
                // position.
                myLastVisiblePos = currentFirstVisPos;

            }

        });


        // Retries from the current offset; when offline it shows the no-internet layout.
        refresh_layout_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.isNetworkAvailable(getActivity())) {
                    hideNetwordErrorLayout();
                    progress.setVisibility(View.VISIBLE);
                    SetBackground(LastThemeCount, "60");
                } else {
                    showNetwordErrorLayout();
                }

            }
        });
        // Same retry as the refresh click, except that when offline it shows the server layout
        // instead.
        server_retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.isNetworkAvailable(getActivity())) {
                    hideNetwordErrorLayout();
                    progress.setVisibility(View.VISIBLE);
                    SetBackground(LastThemeCount, "60");
                } else
                    showServerErrorLyout();

            }
        });
        return rootView;
    }

    @Override
    public void onDestroy() {
        try {
            gv.setAdapter(null);
        } catch (Exception e) {
        }

        // Glide is torn down only when the whole activity is finishing, not when only this
        // fragment goes away.
        if (getActivity().isFinishing()) {

            try {
                Glide.with(getActivity()).onDestroy();
            } catch (Exception e) {
            }
        }
        super.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void setMenuVisibility(boolean visible) {
        super.setMenuVisibility(visible);
        // Treated as the signal that this tab is now shown.
        if (visible) {
            try {
                if (getActivity() != null)
                    if (Utils.isNetworkAvailable(getActivity())) {
                        if (models.size() == 0) {
                            // While nothing is loaded and the no-internet layout is still up but
                            // the network is back, this only shows the spinner and does not start
                            // a request.
                            if (NoInternetlayout.getVisibility() == View.VISIBLE) {
                                progress.setVisibility(View.VISIBLE);

                            }
                        }
                    }
            } catch (Exception e) {
            }

            // Two title entries tagged "from_gif" are rebuilt each time the tab is shown and
            // passed to the host, together with global flags in Data.
            bg_title = new ArrayList<>();
            bg_title.add(new CustomBgTitle("Text Color", "from_gif"));
            bg_title.add(new CustomBgTitle("Menu Color", "from_gif"));
            Data.isMenuColor = true;
            Data.fragSettingvisible = true;
            // mContext is cast to DiyActivity, so this part requires the fragment to be hosted by
            // that activity.
            if (mContext != null) {
                ((DiyActivity) mContext).settitle_Bg(bg_title);
                ((DiyActivity) mContext).getDiy_bgsetting("from_gif", 0);
                ((DiyActivity) mContext).ShowDiySetting();
                ((DiyActivity) mContext).hideDiyhintText();
            }

        }
    }

    /**
     * Shows the no-internet layout but keeps the grid visible when it already has items, so
     * earlier pages stay usable.
     */
    public void showNetwordErrorLayout() {
        NoInternetlayout.setVisibility(View.VISIBLE);
        if (models.size() > 0) {
            gv.setVisibility(View.VISIBLE);
        } else {
            gv.setVisibility(View.GONE);
        }
        server_lay.setVisibility(View.GONE);
    }

    /**
     * Shows the server layout with the same rule: the grid is hidden only when models is empty.
     */
    public void showServerErrorLyout() {
        NoInternetlayout.setVisibility(View.GONE);
        if (models.size() > 0) {
            gv.setVisibility(View.VISIBLE);
        } else {
            gv.setVisibility(View.GONE);
        }
        server_lay.setVisibility(View.VISIBLE);

    }

}
