/*
 * Builds an AlertDialog with a RatingBar and a Rate button that opens the app's store page. The
 * last built dialog is cached statically, together with the activity it was built for.
 * show(activity) reuses that dialog only for the same activity; otherwise it builds one with
 * default settings (no title, 5 stars, none preset, no minimum). Custom settings therefore take
 * effect only when build() ran for that activity first.
 */
package com.telrotro.rating;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.widget.RatingBar;

/**
 * The app's own "rate us" dialog, the fallback when the in-app review can't be shown: stars and a button that
 * opens the app's Play page. create(activity)...build() prepares it, show(activity) shows it.
 */
public class RateUsDialogBuilder {
    /**
     * Shared by all instances; each build() replaces it.
     */
    private static AlertDialog built;
    /**
     * Compared by identity in show(). It keeps a reference to the last activity until another
     * build replaces it.
     */
    private static Activity builtFor;

    private final Activity activity;
    private String title;
    /**
     * 0 by default, so the listener never raises a rating unless a minimum is set.
     */
    private byte minStars;
    private byte maxStars = 5;
    private byte defaultStars;

    private RateUsDialogBuilder(Activity activity) {
        this.activity = activity;
    }

    public static RateUsDialogBuilder create(Activity activity) {
        return new RateUsDialogBuilder(activity);
    }

    public RateUsDialogBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public RateUsDialogBuilder setMinStars(byte minStars) {
        this.minStars = minStars;
        return this;
    }

    public RateUsDialogBuilder setMaxStars(byte maxStars) {
        this.maxStars = maxStars;
        return this;
    }

    public RateUsDialogBuilder setDefaultStars(byte defaultStars) {
        this.defaultStars = defaultStars;
        return this;
    }

    /**
     * Each call creates a new dialog and makes it the one show() reuses.
     */
    public AlertDialog build() {
        final RatingBar stars = new RatingBar(activity);
        stars.setNumStars(maxStars);
        // setMax matches setNumStars, so with a step of 1 each step is one whole star.
        stars.setMax(maxStars);
        stars.setStepSize(1f);
        stars.setRating(defaultStars);
        stars.setOnRatingBarChangeListener((bar, rating, fromUser) -> {
            // Raises a rating below the floor back to it. With minStars 2, tapping 1 star resets
            // it to 2. The listener then fires again with 2, which is not below 2, so it stops.
            if (rating < minStars) {
                bar.setRating(minStars);
            }
        });
        built = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setView(stars)
                .setPositiveButton("Rate", (dialog, which) -> openPlayPage(activity))
                .setNegativeButton("Later", null)
                .create();
        builtFor = activity;
        return built;
    }

    public static void show(Activity activity) {
        // With 'Later' the dialog only closes, so a second show() on the same activity opens the
        // same dialog with its current stars.
        if (built == null || builtFor != activity) {
            create(activity).build();
        }
        built.show();
    }

    private static void openPlayPage(Activity activity) {
        try {
            // The market scheme opens the store app. If no app handles it,
            // ActivityNotFoundException is thrown and the web address is opened instead.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + activity.getPackageName())));
        }
    }
}
