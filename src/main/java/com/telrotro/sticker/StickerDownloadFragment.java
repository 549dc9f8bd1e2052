/*
 * Lists the sticker packs already saved on storage, one row per pack, or shows a warning panel
 * when none are found. InitData rescans the sticker directory when the view is built, when the
 * page becomes visible and when the no-data text is tapped. A pack counts only if its folder holds
 * a non-empty thumb subfolder. Errors inside the scan are caught and shown as the warning panel or
 * a partial list.
 */
package com.telrotro.sticker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telrotro.staticData.Data;

import java.io.File;
import java.util.ArrayList;

import stylish.emoji.fonts.keyboard.vn.R;

public class StickerDownloadFragment extends Fragment {

    private View view;

    private GridLayoutManager mLayoutManager;
    private RecyclerView recycle_emojilist;

    ArrayList<EmojiDownloadedDataModel> EmojiDowonloadedFolder;
    private RelativeLayout layout_warning;
    TextView txtNodata;
    DownloadedStickerAdapter downloadedDataAdapter;

    private void InitData() {

            LoadEmojiPack(Data.sticker_sdcard_path);
    }

    private void LoadEmojiPack(String Currentpath) {
        EmojiDowonloadedFolder = new ArrayList<>();

        // When the directory is missing this is null, because listing happens before the mkdir
        // below; FilesFolder.length then throws and the outer catch shows the warning.
        File[] FilesFolder = new File(Currentpath).listFiles();


            File folder = new File(Currentpath +"/");
            if (!folder.exists()) {
                folder.mkdir();
            }

        try {
            if (FilesFolder.length != 0) {
                try {
                    for (int i = 0; i < FilesFolder.length; i++) {
                        // Each top-level entry is one pack; plain files list as null and are
                        // skipped.
                        File[] Emoji_Files = FilesFolder[i].listFiles();
                        if (Emoji_Files == null) {
                            continue;
                        }

                        for (int j = 0; j < Emoji_Files.length; j++) {
                            String Emoji_folder = Emoji_Files[j].getName();
                            File file = Emoji_Files[j];


                            // Only the entry named thumb, in any letter case, makes the pack
                            // count; the other entries only add to its size.
                            if (Emoji_folder.equalsIgnoreCase("thumb")) {

                                File[] emoji_thumsfile = file.listFiles();

                                if (emoji_thumsfile.length != 0) {

                                    // Example: a pack cats holding thumb, a.png and b.png gives
                                    // the path sticker_sdcard_path + cats + separator + thumb +
                                    // separator. The row also gets the first listed thumb file,
                                    // the name cats and a count of 3, since Emoji_Files.length
                                    // includes the thumb folder itself.
                                    String emoji_sdcardpath = Data.sticker_sdcard_path + FilesFolder[i].getName() +File.separator+ Emoji_Files[j].getName() + File.separator;

                                    EmojiDowonloadedFolder.add(new EmojiDownloadedDataModel(emoji_thumsfile[0].getName(), emoji_sdcardpath, FilesFolder[i].getName(),Emoji_Files.length));

                                }
                            }
                        }
                    }

                    // Reached after a full scan; an exception midway lands in the catch below,
                    // which shows whatever rows were collected before it.
                    downloadedDataAdapter = new DownloadedStickerAdapter(getActivity(), EmojiDowonloadedFolder);
                    recycle_emojilist.setAdapter(downloadedDataAdapter);

                } catch (Exception e) {

                    try {
                        downloadedDataAdapter = new DownloadedStickerAdapter(getActivity(), EmojiDowonloadedFolder);
                        recycle_emojilist.setAdapter(downloadedDataAdapter);
                    } catch (Exception q) {

                    }

                }

                // Visibility flips only from the opposite state, so repeated scans leave views
                // alone that are already right.
                if (layout_warning.getVisibility() == View.VISIBLE) {

                    layout_warning.setVisibility(View.GONE);
                    recycle_emojilist.setVisibility(View.VISIBLE);
                }

            } else {

                if (layout_warning.getVisibility() == View.GONE) {

                    layout_warning.setVisibility(View.VISIBLE);
                    recycle_emojilist.setVisibility(View.GONE);
                    // Clearing the list and detaching the adapter leaves no stale rows behind
                    // while the list is hidden.
                    EmojiDowonloadedFolder.clear();
                    recycle_emojilist.setAdapter(null);
                }
            }
        } catch (Exception e) {

            if (layout_warning.getVisibility() == View.GONE) {

                layout_warning.setVisibility(View.VISIBLE);
                recycle_emojilist.setVisibility(View.GONE);
                EmojiDowonloadedFolder.clear();
                recycle_emojilist.setAdapter(null);
            }
        }

    }


    /**
     * Loads a drawable with the context theme on Lollipop and later, and without it on older
     * releases; a NotFoundException from either call leads to one more unthemed attempt.
     */
    public static Drawable getDrawable(Context context, int id) {

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                return context.getResources().getDrawable(id, context.getTheme());
            } else {
                return context.getResources().getDrawable(id);
            }
        } catch (Resources.NotFoundException e) {
            return context.getResources().getDrawable(id);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @SuppressLint("WrongConstant")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        view = inflater.inflate(R.layout.fragment_download, container, false);
        recycle_emojilist = view.findViewById(R.id.recycle_emojilist);
        layout_warning = view.findViewById(R.id.layout_warning);
        txtNodata=view.findViewById(R.id.txtNodata);
        // One span with orientation 1, RecyclerView.VERTICAL, so the grid acts as a single
        // vertical column.
        mLayoutManager = new GridLayoutManager(getActivity(), 1, 1, false);
        recycle_emojilist.setLayoutManager(mLayoutManager);

        // First scan; it needs recycle_emojilist and layout_warning to be found above, since
        // LoadEmojiPack uses both.
        InitData();

        // Tapping the no-data text rescans, so packs saved after the page opened show up.
        txtNodata.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InitData();
            }
        });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // view is null until onCreateView runs, so a hint that arrives earlier is ignored and the
        // first scan happens there instead.
        if (isVisibleToUser && view != null) {
            InitData();
        }
    }

}
