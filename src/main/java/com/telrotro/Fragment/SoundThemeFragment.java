/*
 * Shows the built-in sound list in a six-column grid with ad placeholder cells, and sets up the
 * host screen's sound settings when the tab becomes visible. onCreateView creates the adapter over
 * displayedSounds and, only if models is empty, getData builds models from Utils.soundList and
 * Utils.soundImageList. addDummyData then inserts "AD" items, and publishModels copies them to
 * displayedSounds and refreshes the adapter a second later. The host must be a DiyActivity,
 * because setMenuVisibility casts mContext to it.
 */
package com.telrotro.Fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telrotro.Model.CustomBgTitle;
import com.telrotro.Model.CustomSound;
import com.telrotro.Utility.Utils;
import com.telrotro.activity.DiyActivity;
import com.telrotro.adapter.SoundListDIYAdpter;
import com.telrotro.preference.PreferenceManager;
import com.telrotro.staticData.Data;

import java.util.ArrayList;

import stylish.emoji.fonts.keyboard.vn.R;

public class SoundThemeFragment
        extends Fragment {
    private SoundListDIYAdpter adapter;
    private ArrayList<CustomBgTitle> bg_title;
    RecyclerView gv;
    /**
     * Set by the constructor or onAttach; while it is null, setMenuVisibility skips the host
     * calls.
     */
    Context mContext;
    GridLayoutManager layoutManager;
    ProgressBar progress;
    ArrayList<CustomSound> models = new ArrayList<CustomSound>();
    ArrayList<CustomSound> displayedSounds = new ArrayList<CustomSound>();

    View v1;
    private int loadedCount = 0;

    public SoundThemeFragment() {
    }
    @SuppressLint({"ValidFragment"})
    public SoundThemeFragment(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }
    // Inserts "AD" placeholder items at regular intervals, then publishes the loaded items.
    private void addDummyData() {
        // Here only the is_remove_ads preference decides whether ads are inserted; no remote
        // config flag is checked.
        if (!PreferenceManager.getBooleanData(getActivity(), "is_remove_ads")) {
            int adCount = 0;
            if (models.size() >= Data.Diy_SOUND_NATIVE_AD)
                for (int i = 1; i < models.size(); i++) {
                    try {
                        // The insert index adds the ads already placed, because each insert shifts
                        // later items; the size check keeps an ad from landing at the very end.
                        if ((i % Data.Diy_SOUND_NATIVE_AD == 0) && (models.size() > (adCount + i))) {
                            models.add((adCount + i), new CustomSound(0, 0, "AD"));
                            adCount++;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
        }
        loadedCount = models.size();
        publishModels();
    }

    private void getData() {
        // soundList and soundImageList are read in parallel by index, so the image array must be
        // at least as long as the sound array.
        for (int i = 0; i < Utils.soundList.length; i++) {
            models.add(new CustomSound(Utils.soundList[i], Utils.soundImageList[i], ""));
        }
        addDummyData();
    }

    public static SoundThemeFragment newInstance() {
        SoundThemeFragment wallpaper = new SoundThemeFragment();

        return wallpaper;
    }

    @SuppressLint({"WrongConstant"})
    private void setAdapter() {
        this.gv.setHasFixedSize(true);
        this.gv.setNestedScrollingEnabled(true);
        // With six columns, a normal sound takes one cell and an "AD" item takes the full row.
        this.layoutManager = new GridLayoutManager(getActivity(), 6, GridLayoutManager.VERTICAL, false);
        this.layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // If the position is out of range, get throws, and the span falls back to 1.
                try {
                    if (displayedSounds != null && displayedSounds.size() > 0 && displayedSounds.get(position).getName().equals("AD")) {
                        return 6;
                    }
                    return 1;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return 1;
            }
        });
        this.gv.setLayoutManager(this.layoutManager);
        this.gv.post(new Runnable() {
            public void run() {
                gv.scrollToPosition(0);
            }
        });
        // The adapter gets this fragment, the context, and the displayedSounds list that
        // publishModels appends to.
        this.adapter = new SoundListDIYAdpter(mContext, this, displayedSounds);
        this.gv.setAdapter(this.adapter);
    }

    /**
     * Copies the first loadedCount items to displayedSounds and schedules SoundDelayedNotifier
     * 1000 ms later on the calling thread's looper.
     */
    public void publishModels() {
        try {
            for (int i = 0; i < loadedCount; i++)
                displayedSounds.add(models.get(i));
            Handler handler = new Handler();

            handler.postDelayed(new SoundDelayedNotifier(), 1000);
        } catch (Exception e) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.v1 = inflater.inflate(R.layout.fragment_diy_sound, container, false);
        this.gv = v1.findViewById(R.id.gridView1);
        setAdapter();

        progress = v1.findViewById(R.id.progress);
        // models survives view recreation, so the list is built only once per fragment instance,
        // while a new adapter is attached to the existing displayedSounds.
        if (models.size() == 0) {

            getData();

        }
        return this.v1;
    }

    /**
     * On becoming visible, gives the host one "Volume" title with the from_sound key, sets the
     * shared Data flags, shows the DIY settings panel and hides the hint text.
     */
    public void setMenuVisibility(boolean isFrame) {
        super.setMenuVisibility(isFrame);
        if (isFrame) {

            bg_title = new ArrayList<CustomBgTitle>();
            bg_title.add(new CustomBgTitle("Volume", "from_sound"));
            Data.isMenuColor = true;
            Data.fragSettingvisible = true;
            if (mContext != null) {
                ((DiyActivity) mContext).settitle_Bg(bg_title);
                ((DiyActivity) mContext).getDiy_bgsetting("from_sound", 0);
                ((DiyActivity) mContext).ShowDiySetting();
                ((DiyActivity) mContext).hideDiyhintText();
            }

        }
    }

     /**
      * Skips the adapter refresh while displayedSounds is empty.
      */
     public class SoundDelayedNotifier implements Runnable {
        @SuppressLint({"WrongConstant"})
        public void run() {
            if (displayedSounds.size() != 0)
                adapter.notifyDataSetChanged();
        }
    }

}
