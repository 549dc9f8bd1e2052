/*
 * Lists the saved images of a Masked folder in a three-column grid and hands one back to the
 * caller when tapped. BaseActivity.setContentView drives bindViews and initData, which attach a
 * MyCreationAdapter and start LoadImagesTask. That task fills imagePaths off the main thread, and
 * its post step either shows the empty message or feeds the list to the adapter. The delete button
 * asks for confirmation; DeleteImagesTask then removes every listed file and starts a fresh
 * LoadImagesTask. A banner ad is loaded or hidden from a remote flag and a stored preference, and
 * is paused, resumed and destroyed with the activity.
 */
package com.dalnevan.keyboard.in.keyboard.activity;

import android.view.WindowManager;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnevan.keyboard.in.keyboard.BaseActivity;
import com.dalnevan.keyboard.in.keyboard.my_creation.MyCreationAdapter;
import com.telrotro.zenneza.EmojiFileHelper;
import com.telrotro.decoration.GridSpacingItemDecoration;
import com.telrotro.preference.PreferenceManager;
import com.telrotro.prefixAd.BannerAds;
import com.telrotro.staticData.Data;
import com.telrotro.view.CustomTextViewSubTitle;

import java.io.File;
import java.util.ArrayList;

import stylish.emoji.fonts.keyboard.vn.R;

@SuppressLint("WrongConstant")
public class MaskedImageActivity extends BaseActivity {
    public ImageView backButton;
    public ImageView deleteButton;
    public MyCreationAdapter adapter;
    public LinearLayout emptyLayout;
    public RecyclerView recyclerView;
    public CustomTextViewSubTitle emptyText;
    /**
     * Shared by the adapter and both tasks. The background steps replace the reference rather than
     * filling it, so the adapter must be given the new list again, as LoadImagesTask.onPostExecute
     * does.
     */
    public ArrayList<String> imagePaths = new ArrayList<>();
    public ProgressBar progressBar;

    FrameLayout bannerLayout;


    private void hideView() {
        if (Data.remoteConfig.getBoolean(Data.hide_navigation_view_enabled)) {
            hidenavView();
        }
    }


    /**
     * A banner is loaded only when the remote flag is on and the is_remove_ads preference is
     * false; both other cases hide bannerLayout. Needs bannerLayout found first, which onCreate
     * does just before calling this.
     */
    public void checkAndShowAdWithRemote() {

        if (Data.remoteConfig.getBoolean(Data.is_zenneza_banner_enable)) {

            if (PreferenceManager.getBooleanData(MaskedImageActivity.this, "is_remove_ads")) {
                BannerAds.hideLay(this, bannerLayout, true);
            } else {
                BannerAds.loadAdmob_BannerADs(this, bannerLayout, true);
            }
        } else {
            BannerAds.hideLay(this, bannerLayout, true);
        }

    }

    private void hidenavView() {
        getWindow().getDecorView().setSystemUiVisibility(4098);
    }

    @Override
    public void setListeners() {
        this.backButton.setOnClickListener(this);
        this.deleteButton.setOnClickListener(this);
    }

    @Override
    public void bindViews() {
        this.backButton = findViewById(R.id.iv_back_my_photos);
        this.deleteButton = findViewById(R.id.iv_all_delete);
        this.recyclerView = findViewById(R.id.rv_thumbs);
        this.emptyLayout = findViewById(R.id.linear_no_emoji);
        this.emptyText = findViewById(R.id.tv_no_emoji);
        this.progressBar = findViewById(R.id.progressBar);
        this.recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        // Three columns with 5 dp gaps turned into pixels through this.activity, which
        // BaseActivity.onCreate set before setContentView invoked this hook.
        this.recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, EmojiFileHelper.dpToPx(this.activity, 5), true));
        this.recyclerView.setItemAnimator(new DefaultItemAnimator());
    }


    @Override
    public void initData() {
        // Tapping an item returns its path as the result data with code -1 and closes the screen;
        // position indexes the list the adapter currently holds.
        this.adapter = new MyCreationAdapter(this.activity, new MyCreationAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                String path = MaskedImageActivity.this.adapter.getItem(position);
                Intent resultIntent = new Intent();
                // Uri.parse on a bare path gives a Uri with no scheme, so a path such as
                // /a/Masked/b.png comes back as that path alone.
                resultIntent.setData(Uri.parse(new File(path).getPath()));
                MaskedImageActivity.this.setResult(-1, resultIntent);
                finish();
            }
        });
        this.adapter.setData(this.imagePaths);
        this.recyclerView.setAdapter(this.adapter);
        // The adapter is attached with the current, initially empty, list before loading starts,
        // so the grid exists when the task's post step refreshes it.
        new LoadImagesTask().execute(new Void[0]);
    }

    @Override
    public void setupViews() {
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_all_delete:
                // With nothing listed the click is ignored and no dialog appears.
                if (!this.imagePaths.isEmpty()) {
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

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Triggers the BaseActivity hooks, so every view and the adapter exist once this returns.
        setContentView(R.layout.emoji_activity_masked_image);

        // Looked up after the layout is inflated and before checkAndShowAdWithRemote, which loads
        // or hides the banner inside it.
        bannerLayout = findViewById(R.id.bannerUnit);

        hideView();
        checkAndShowAdWithRemote();
    }

    @Override
    protected void onDestroy() {
        BannerAds.destroyFbAd();
        BannerAds.destroyAd(true);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        BannerAds.pauseAd(true);
    }


    @Override
    public void onResume() {
        super.onResume();
        BannerAds.resumeAd(true);
    }

    public void showDeleteConfirmDialog() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this.activity);
        dialogBuilder.setMessage("Are you sure want to delete all emoji?");
        dialogBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
                // Deletion starts only on Yes; No just closes the dialog and keeps every file.
                new DeleteImagesTask().execute(new Void[0]);
            }
        });
        dialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        dialogBuilder.create().show();
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    public class DeleteImagesTask extends AsyncTask<Void, Void, Void> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Deletes each listed file in turn, then empties the list. Afterwards the grid is
            // hidden and a new load reads the folder again, so the screen shows what is left on
            // disk rather than the cleared list.
            for (int i = 0; i < imagePaths.size(); i++) {
                EmojiFileHelper.deleteImage(activity, imagePaths.get(i));
            }
            imagePaths.clear();
            imagePaths = new ArrayList<>();
            return null;
        }

        @Override
        @SuppressLint("WrongConstant")
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            progressBar.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            new LoadImagesTask().execute(new Void[0]);
        }
    }

    public class LoadImagesTask extends AsyncTask<Void, Void, Void> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected Void doInBackground(Void... params) {
            String separator = File.separator;
            // Joins Data.file_path_without, the function_name string and Masked with the platform
            // separator; with /base and Demo the folder is /base/Demo/Masked.
            StringBuilder function_name = new StringBuilder().append(Data.file_path_without)
                    .append(separator).append(activity.getString(R.string.function_name));
            imagePaths = EmojiFileHelper.getFilePaths(function_name.append(separator).append("Masked").toString());
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            progressBar.setVisibility(View.GONE);
            // An empty folder shows the empty message, hides the grid and unselects the delete
            // button. Otherwise the new list goes to the adapter, the grid is shown and the button
            // is selected, so its selected state tracks whether anything can be deleted.
            if (imagePaths.isEmpty()) {
                emptyLayout.setVisibility(View.VISIBLE);
                emptyText.setText("Masked not created yet");
                recyclerView.setVisibility(View.GONE);
                deleteButton.setSelected(false);
                return;
            }
            adapter.setData(imagePaths);
            adapter.notifyDataSetChanged();
            emptyLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            deleteButton.setSelected(true);
        }
    }
}
