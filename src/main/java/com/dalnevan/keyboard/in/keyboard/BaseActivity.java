/*
 * Gives screens a fixed setup order: setContentView inflates the layout and then calls bindViews,
 * setupViews, initData and setListeners, in that order. onCreate stores getActivity() in activity
 * first, so subclasses that call super.onCreate before setContentView can use activity inside
 * those hooks.
 */
package com.dalnevan.keyboard.in.keyboard;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

@SuppressLint({"WrongConstant"})
public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener {
    public Activity activity;
    public static String TAG = BaseActivity.class.getSimpleName();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be set before any subclass hook reads activity; it comes from the abstract
        // getActivity, which MaskedImageActivity answers with itself.
        activity = getActivity();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    // Runs the subclass setup steps once the layout has been inflated
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        bindViews();
        setupViews();
        initData();
        setListeners();
    }

    public abstract Activity getActivity();

    public void onBitmapLoaded(Bitmap resource) {
    }

    public abstract void bindViews();

    public abstract void setListeners();

    public abstract void setupViews();

    public abstract void initData();
}
