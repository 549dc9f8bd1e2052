/*
 * Shows the user's saved emoji images in a three-column grid with two tabs: all created files and
 * favorites. It lets the user preview one image or clear the current tab. initData wires the
 * adapter and starts LoadEmojisTask, which reads file paths from a folder and favorites from
 * EmojiDatabase off the main thread. That task then sets the counts and calls updateView, which
 * picks the list the adapter shows. currentTab (0 all, 1 favorites) is shared state read by
 * updateView, the delete dialog, DeleteEmojisTask and openPreview. Clearing runs DeleteEmojisTask,
 * whose completion starts a fresh load, and returning from the preview with request code 101 also
 * reloads.
 */
package com.dalnevan.keyboard.in.keyboard.my_creation;

import android.view.WindowManager;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnevan.keyboard.in.keyboard.BaseActivity;
import com.telrotro.decoration.GridSpacingItemDecoration;
import com.telrotro.zenneza.EmojiDatabase;
import com.telrotro.zenneza.EmojiFileHelper;
import com.telrotro.preference.PreferenceManager;
import com.telrotro.prefixAd.BannerAds;
import com.telrotro.prefixAd.DownloadClickIntAdmobAdLoader;
import com.telrotro.staticData.Data;

import java.io.File;
import java.util.ArrayList;

import stylish.emoji.fonts.keyboard.vn.R;

@SuppressLint("WrongConstant")
public class MyCreationActivity extends BaseActivity {

    public String tag = MyCreationActivity.class.getSimpleName();

    /**
     * 0 means the all-emoji tab and 1 the favorites tab; any other value makes updateView do
     * nothing. It starts at 0 by default.
     */
    public int currentTab;
    public EmojiDatabase database;
    public ImageView viewAllButton;
    public ImageView viewFavButton;
    public RelativeLayout deleteButton;
    public LinearLayout noEmojiLayout;
    /**
     * Time of the last accepted delete or back click, taken from SystemClock.elapsedRealtime, used
     * to drop clicks that come less than 1000 ms apart.
     */
    public long lastClickTime = 0;

    public MyCreationAdapter adapter;
    public TextView noEmojiText;
    public RecyclerView recyclerView;
    /**
     * LoadEmojisTask and DeleteEmojisTask replace this list rather than mutate it, so the adapter
     * only sees new contents after updateView passes it through setData again.
     */
    public ArrayList<String> emojiList = new ArrayList<>();
    public RelativeLayout backButton;
    public ArrayList<String> favoriteList = new ArrayList<>();
    public ProgressBar progressBar;
    /**
     * Adapter index of the last tapped item, set by the click callback just before openPreview
     * reads it.
     */
    public int selectedPosition = 0;


    /**
     * Sizes from the last finished load, -1 until then, so the delete button's count check fails
     * before the first load ends.
     */
    public int allCount = -1;
    public int favCount = -1;
    FrameLayout bannerContainer;


    /**
     * Hides the navigation bar only when the remote config flag is on.
     */
    private void hideView() {
        if (Data.remoteConfig.getBoolean(Data.hide_navigation_view_enabled)) {
            hidenavView();
        }
    }


    /**
     * Loads the banner only if remote config enables it and the is_remove_ads preference is not
     * set; otherwise the banner container is hidden.
     */
    public void checkAndShowAdWithRemote() {
        if (Data.remoteConfig.getBoolean(Data.is_zenneza_banner_enable) && !PreferenceManager.getBooleanData(MyCreationActivity.this, "is_remove_ads")) {
            BannerAds.loadAdmob_BannerADs(this, bannerContainer, true);
        } else {
            BannerAds.hideLay(this, bannerContainer, true);

        }

    }

    @Override
    public void setListeners() {
        backButton.setOnClickListener(this);
        viewAllButton.setOnClickListener(this);
        viewFavButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
    }

    @Override
    public void bindViews() {
        backButton = findViewById(R.id.iv_back_my_photos);
        deleteButton = findViewById(R.id.iv_all_delete);
        viewAllButton = findViewById(R.id.view_all);
        viewFavButton = findViewById(R.id.view_fav);
        recyclerView = findViewById(R.id.rv_thumbs);
        noEmojiLayout = findViewById(R.id.linear_no_emoji);
        noEmojiText = findViewById(R.id.tv_no_emoji);
        progressBar = findViewById(R.id.progressBar);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        // The decoration gets the same column count, 3, and a 5 dp spacing converted to pixels.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, EmojiFileHelper.dpToPx(activity, 5), true));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    public void setupViews() {

    }

    @Override
    public void initData() {
        this.database = new EmojiDatabase(activity);
        // Tapping an item stores its position and opens the preview; the adapter starts with the
        // still empty emojiList until the first load finishes.
        this.adapter = new MyCreationAdapter(activity, new MyCreationAdapter.OnItemClickListener() {
            public void onClick(int position) {
                MyCreationActivity.this.selectedPosition = position;
                MyCreationActivity.this.openPreview();
            }
        });
        this.adapter.setData(this.emojiList);
        this.recyclerView.setAdapter(this.adapter);
        // Runs on the shared thread pool instead of AsyncTask's default serial executor, so it
        // need not wait behind other tasks.
        new MyCreationActivity.LoadEmojisTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }

    @Override
    public Activity getActivity() {
        return this;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 101 is the request code openPreview uses, so returning from the preview reloads both
        // lists.
        if (requestCode == 101) {
            new MyCreationActivity.LoadEmojisTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }




    @Override
    public void onClick(View view) {
        // Tab switches are handled on every click; only delete and back pass through the
        // one-second guard below.
        switch (view.getId()) {
            case R.id.view_all:
                currentTab = 0;
                updateView();
                viewAllButton.setImageResource(R.drawable.emoji_all_press);
                viewFavButton.setImageResource(R.drawable.emoji_favorites_unpress);
                break;
            case R.id.view_fav:
                currentTab = 1;
                viewAllButton.setImageResource(R.drawable.emoji_all_unpress);
                viewFavButton.setImageResource(R.drawable.emoji_favorites_press);
                updateView();
                break;
        }
        // Ignore repeated clicks within one second
        if (SystemClock.elapsedRealtime() - MyCreationActivity.this.lastClickTime >= 1000) {
            MyCreationActivity.this.lastClickTime = SystemClock.elapsedRealtime();
            switch (view.getId()) {
                case R.id.iv_all_delete:
                    // Counts the tab being shown. Example: on the favorites tab with favCount 0,
                    // or before the first load while the count is still -1, the click is swallowed
                    // and no dialog appears.
                    if ((this.currentTab == 0 ? this.allCount : this.favCount) > 0) {
                        showDeleteConfirmDialog();
                        return;
                    }
                    return;
                case R.id.iv_back_my_photos:
                    onBackPressed();
                    return;
                default:
                    return;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fullscreen window
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.emoji_activity_my_creation);
        bannerContainer = findViewById(R.id.bannerUnit);
        checkAndShowAdWithRemote();
        hideView();
        // Preloads the interstitial so it may already be loaded when the delete dialog is
        // confirmed.
        DownloadClickIntAdmobAdLoader.loadAd(this,true);
    }

    @Override
    protected void onDestroy() {
        // Releases the banner ads before the activity is torn down.
        BannerAds.destroyFbAd();
        BannerAds.destroyAd(true);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        BannerAds.pauseAd(true);
    }

    public void onViewEvent(View view) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        BannerAds.resumeAd(true);
    }


    /**
     * The message is chosen from currentTab when the dialog is built. Every path of the Yes
     * handler ends in a DeleteEmojisTask. It runs straight away when interstitials are disabled,
     * ads are removed or no ad is loaded. Otherwise it runs only after the ad finishes, when a new
     * ad is also requested.
     */
    public void showDeleteConfirmDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
        builder.setMessage("Are you sure want to delete all emoji?");
        if (this.currentTab == 1) {
            builder.setMessage("Are you sure you want to unfavorite all emoji?");
        }
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (Data.remoteConfig.getBoolean(Data.is_zenneza_interstrial_enable) && !PreferenceManager.getBooleanData(MyCreationActivity.this.activity, "is_remove_ads")) {
                    if (DownloadClickIntAdmobAdLoader.isAdLoaded(activity, true)) {
                        DownloadClickIntAdmobAdLoader.showAd(activity, true, new DownloadClickIntAdmobAdLoader.adfinish() {
                            public void adfinished() {
                                DownloadClickIntAdmobAdLoader.loadAd(MyCreationActivity.this.activity,true);
                                dialog.dismiss();
                                new MyCreationActivity.DeleteEmojisTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                            }
                        });
                        return;
                    }
                    dialog.dismiss();
                    new MyCreationActivity.DeleteEmojisTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                    return;
                }
                dialog.dismiss();
                new MyCreationActivity.DeleteEmojisTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }


    /**
     * Reads both lists in doInBackground, then updates counts and views in onPostExecute on the
     * main thread; the progress bar is visible for the length of the load.
     */
    public class LoadEmojisTask extends AsyncTask<Void, Void, Void> {
        protected Void doInBackground(Void... params) {
            loadEmojis();
            return null;
        }

        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            MyCreationActivity.this.progressBar.setVisibility(View.GONE);
            int previousAll = MyCreationActivity.this.allCount;
            // Counts are refreshed before updateView so the delete guard in onClick matches what
            // is on screen.
            MyCreationActivity.this.allCount = MyCreationActivity.this.emojiList.size();
            MyCreationActivity.this.favCount = MyCreationActivity.this.favoriteList.size();
            MyCreationActivity.this.updateView();
            new StringBuilder("onPostExecute: All:").append(MyCreationActivity.this.emojiList.size());
        }

        public void onPreExecute() {
            super.onPreExecute();
            MyCreationActivity.this.progressBar.setVisibility(View.VISIBLE);
        }

        public void onCancelled() {
            super.onCancelled();
            MyCreationActivity.this.progressBar.setVisibility(View.GONE);
        }

        private Void loadEmojis() {
            // The folder is the base path, then the function_name string resource, then a
            // MyCreationActivity subfolder, joined with the platform separator.
            String folderPath = Data.file_path_without + File.separator + MyCreationActivity.this.activity.getString(R.string.function_name) + File.separator + "MyCreationActivity";
            MyCreationActivity.this.emojiList = EmojiFileHelper.getFilePaths(folderPath);
            // Both fields are reassigned on the background thread; onPostExecute reads them only
            // after doInBackground has returned.
            MyCreationActivity.this.favoriteList = MyCreationActivity.this.database.getFavorites();
            return null;
        }
    }

    /**
     * Passes the tapped path, its position, the adapter's current list and whether the favorites
     * tab is active. Request code 101 makes onActivityResult reload on return.
     */
    public void openPreview() {
        String path = this.adapter.getItem(this.selectedPosition);
        Intent intent = new Intent(this.activity, EmojiPreviewActivity.class);
        intent.putExtra("image_path", path);
        intent.putExtra("position", this.selectedPosition);
        intent.putExtra("images", this.adapter.items);
        intent.putExtra("isFromFav", this.currentTab == 1);
        startActivityForResult(intent, 101);
    }

    /**
     * Shows the list for currentTab or, when that list is empty, the placeholder text. In the
     * empty case setData is skipped, so the adapter keeps its old data behind the hidden grid. The
     * delete button is set INVISIBLE there, which keeps its space in the layout.
     */
    public void updateView() {
        int i = this.currentTab;
        if (i == 0) {
            if (this.emojiList.isEmpty()) {
                this.noEmojiLayout.setVisibility(View.VISIBLE);
                this.noEmojiText.setText("Emoji not created yet");
                this.recyclerView.setVisibility(View.GONE);
                this.deleteButton.setSelected(false);
                this.deleteButton.setVisibility(View.INVISIBLE);
                return;
            }
            this.adapter.setData(this.emojiList);
            this.adapter.notifyDataSetChanged();
            this.noEmojiLayout.setVisibility(View.GONE);
            this.recyclerView.setVisibility(View.VISIBLE);
            this.deleteButton.setSelected(true);
            this.deleteButton.setVisibility(View.VISIBLE);
        } else if (i == 1) {
            if (this.favoriteList.isEmpty()) {
                this.recyclerView.setVisibility(View.GONE);
                this.noEmojiLayout.setVisibility(View.VISIBLE);
                this.noEmojiText.setText("Emoji not favourite yet");
                this.deleteButton.setSelected(false);
                this.deleteButton.setVisibility(View.INVISIBLE);
                return;
            }
            this.recyclerView.setVisibility(View.VISIBLE);
            this.adapter.setData(this.favoriteList);
            this.adapter.notifyDataSetChanged();
            this.noEmojiLayout.setVisibility(View.GONE);
            this.deleteButton.setSelected(true);
            this.deleteButton.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Clears the current tab in the background, then hides the grid and starts a new
     * LoadEmojisTask whose results refresh the view.
     */
    public class DeleteEmojisTask extends AsyncTask<Void, Void, Void> {
        public DeleteEmojisTask() {
        }

        protected Void doInBackground(Void... params) {
            deleteEmojis();
            return null;
        }

        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            MyCreationActivity.this.progressBar.setVisibility(View.GONE);
            MyCreationActivity.this.recyclerView.setVisibility(View.GONE);
            new MyCreationActivity.LoadEmojisTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        }

        public void onPreExecute() {
            super.onPreExecute();
            MyCreationActivity.this.progressBar.setVisibility(View.VISIBLE);
        }

        private Void deleteEmojis() {
            // On the all tab each file in emojiList is deleted and both lists and the database are
            // cleared. On the favorites tab only the favorites list and the database are cleared,
            // so the files stay on disk.
            if (MyCreationActivity.this.currentTab == 0) {
                for (int i = 0; i < MyCreationActivity.this.emojiList.size(); i++) {
                    EmojiFileHelper.deleteFile(MyCreationActivity.this.activity, MyCreationActivity.this.emojiList.get(i));
                }
                MyCreationActivity.this.emojiList.clear();
                MyCreationActivity.this.emojiList = new ArrayList<>();
                MyCreationActivity.this.favoriteList.clear();
                MyCreationActivity.this.favoriteList = new ArrayList<>();
                MyCreationActivity.this.database.clearAll();
            } else {
                MyCreationActivity.this.favoriteList.clear();
                MyCreationActivity.this.favoriteList = new ArrayList<>();
                MyCreationActivity.this.database.clearAll();
            }
            return null;
        }
    }

    private void hidenavView() {
        // Hide the navigation bar in immersive mode
        getWindow().getDecorView().setSystemUiVisibility(4098);
    }
}
