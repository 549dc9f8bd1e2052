/*
 * Builds an AlertDialog from one inflated layout holding a preview image, a check mark, a title
 * and Apply, Edit, Share, Delete and Download views. Visibility setters show or hide single views,
 * and the preview loader picks a still image or a GIF. The click setters wrap a caller's listener
 * so it receives this dialog. Every setter returns this, so calls can be chained.
 */
package com.telrotro.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import stylish.emoji.fonts.keyboard.vn.R;

// Theme options dialog of My themes (MyThemeAdapter, CustomThemeAdapter): preview, name, Apply / Edit / Share / Delete.
// The setters exist under both spellings its callers use.
public class ThemeOptionsDialogBuilder extends AlertDialog {
    /**
     * Held for Glide, which ties image loads to this activity's lifecycle.
     */
    private final Activity activity;
    private final ImageView preview;
    private final ImageView checked;
    private final TextView title;
    private final View apply;
    private final View edit;
    private final View share;
    private final View delete;
    private final View download;
    /**
     * Set once a GIF preview starts loading; from then on setPreviewImage leaves the preview
     * alone.
     */
    private boolean gifShown;

    public interface ThemeApplyClickListener { void onClick(ThemeOptionsDialogBuilder builder); }
    public interface ThemeEditClickListener { void onClick(ThemeOptionsDialogBuilder builder); }
    public interface ThemeShareClickListener { void onClick(ThemeOptionsDialogBuilder builder); }
    public interface ThemeDeleteClickListener { void onClick(ThemeOptionsDialogBuilder builder); }
    public interface OnApplyClickListener { void onClick(ThemeOptionsDialogBuilder dialog); }
    public interface OnEditClickListener { void onClick(ThemeOptionsDialogBuilder dialog); }
    public interface OnShareClickListener { void onClick(ThemeOptionsDialogBuilder dialog); }
    public interface OnDeleteClickListener { void onClick(ThemeOptionsDialogBuilder dialog); }

    public ThemeOptionsDialogBuilder(Activity activity) {
        super(activity);
        this.activity = activity;
        // Inflated without a parent, so the root's layout_ parameters are not applied; setView
        // then makes it the dialog's content.
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_theme_options, null);
        preview = view.findViewById(R.id.theme_option_preview);
        checked = view.findViewById(R.id.theme_option_checked);
        title = view.findViewById(R.id.theme_option_title);
        apply = view.findViewById(R.id.theme_option_apply);
        edit = view.findViewById(R.id.theme_option_edit);
        share = view.findViewById(R.id.theme_option_share);
        delete = view.findViewById(R.id.theme_option_delete);
        download = view.findViewById(R.id.theme_option_download);
        setView(view);
    }

    /**
     * Uses GONE rather than INVISIBLE, so a hidden view frees its space in the layout.
     */
    private ThemeOptionsDialogBuilder visible(View v, boolean show) {
        v.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    public ThemeOptionsDialogBuilder setEditable(boolean b) { return visible(edit, b); }
    public ThemeOptionsDialogBuilder setShowEdit(boolean b) { return visible(edit, b); }
    public ThemeOptionsDialogBuilder setSelected(boolean b) { return visible(checked, b); }
    public ThemeOptionsDialogBuilder setChecked(boolean b) { return visible(checked, b); }
    public ThemeOptionsDialogBuilder setDeletable(boolean b) { return visible(delete, b); }
    public ThemeOptionsDialogBuilder setDownloadVisible(boolean b) { return visible(download, b); }
    public ThemeOptionsDialogBuilder setShowDownload(boolean b) { return visible(download, b); }
    public ThemeOptionsDialogBuilder setShowApply(boolean b) { return visible(apply, b); }
    /**
     * Accepts the flag but changes nothing; it returns this so the call can sit in a chain.
     */
    public ThemeOptionsDialogBuilder setShowAds(boolean b) { return this; }

    public ThemeOptionsDialogBuilder setThemeName(String name) {
        title.setText(name);
        return this;
    }

    public ThemeOptionsDialogBuilder setTitleText(String name) {
        return setThemeName(name);
    }

    public ThemeOptionsDialogBuilder setPreviewImage(String path, int placeholder) {
        // Order matters: a GIF set earlier wins, but a still image set first is replaced when
        // setGifTheme loads later, since both target the same view.
        if (!gifShown) {
            // The placeholder doubles as the error image, so a failed load still shows it.
            Glide.with(activity).load(path).placeholder(placeholder).error(placeholder).into(preview);
        }
        return this;
    }

    public ThemeOptionsDialogBuilder setGifTheme(boolean isGif, String gifPath) {
        // Only a true flag with a non-empty path counts; otherwise nothing changes and a later
        // setPreviewImage still loads the still image.
        if (isGif && gifPath != null && !gifPath.isEmpty()) {
            gifShown = true;
            Glide.with(activity).load(gifPath).asGif().into(preview);
        }
        return this;
    }

    public ThemeOptionsDialogBuilder setGifPreview(boolean isGif, String gifPath) {
        return setGifTheme(isGif, gifPath);
    }

    /**
     * Each click passes this dialog to the listener; nothing here dismisses the dialog, so the
     * listener must do so if needed.
     */
    public ThemeOptionsDialogBuilder setOnApplyClickListener(ThemeApplyClickListener l) { apply.setOnClickListener(v -> l.onClick(this)); return this; }
    public ThemeOptionsDialogBuilder setOnEditClickListener(ThemeEditClickListener l) { edit.setOnClickListener(v -> l.onClick(this)); return this; }
    public ThemeOptionsDialogBuilder setOnShareClickListener(ThemeShareClickListener l) { share.setOnClickListener(v -> l.onClick(this)); return this; }
    public ThemeOptionsDialogBuilder setOnDeleteClickListener(ThemeDeleteClickListener l) { delete.setOnClickListener(v -> l.onClick(this)); return this; }
    /**
     * Both overload families attach to the same views, so a later call for a button replaces the
     * listener set earlier.
     */
    public ThemeOptionsDialogBuilder setOnApplyClickListener(OnApplyClickListener l) { apply.setOnClickListener(v -> l.onClick(this)); return this; }
    public ThemeOptionsDialogBuilder setOnEditClickListener(OnEditClickListener l) { edit.setOnClickListener(v -> l.onClick(this)); return this; }
    public ThemeOptionsDialogBuilder setOnShareClickListener(OnShareClickListener l) { share.setOnClickListener(v -> l.onClick(this)); return this; }
    public ThemeOptionsDialogBuilder setOnDeleteClickListener(OnDeleteClickListener l) { delete.setOnClickListener(v -> l.onClick(this)); return this; }
}
