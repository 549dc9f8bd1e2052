/*
 * Shows an about screen with the app name and version, a banner ad, and rows that close the
 * screen, open the privacy policy, check for an update, share a store link, compose an email and
 * ask for a rating. onCreate binds the views first, then decides the banner from a saved
 * preference, hides system bars when a remote config flag is set, wires the click handlers and
 * sets fonts and the version label; the later steps dereference the fields bound in the first. The
 * rating row tries the in-app review flow and opens the store listing when that flow fails. The
 * update row compares a stored version code with a remote config value and, when the remote one is
 * larger, starts an immediate in-app update whose progress returns through the handler callbacks
 * and onActivityResult, which share the inAppUpdateManager field.
 */
package com.telrotro.activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;

import com.balysv.materialripple.MaterialRippleLayout;
import com.telrotro.appupdate.AppUpdateType;
import com.telrotro.appupdate.InstallState;
import com.telrotro.preference.PreferenceKeys;
import com.telrotro.preference.PreferenceManager;
import com.telrotro.prefixAd.BannerAds;
import com.telrotro.staticData.Data;
import com.telrotro.review.ReviewInfo;
import com.telrotro.review.ReviewManager;
import com.telrotro.review.ReviewManagerFactory;
import com.google.android.material.snackbar.Snackbar;

import eu.dkaratzas.android.inapp.update.InAppUpdateManager;

import stylish.emoji.fonts.keyboard.vn.R;

public class AboutUsActivity extends AppCompatActivity implements InAppUpdateManager.InAppUpdateHandler {
    private AppCompatImageView BackButton;
    private MaterialRippleLayout back_rel_layout;
    private TextView app_name;
    private TextView app_version;
    private TextView contact;
    MaterialRippleLayout contact_layout;
    private TextView rate;
    MaterialRippleLayout rate_lyout;
    private TextView share;
    MaterialRippleLayout sharefriend_layout;
    MaterialRippleLayout update_lyout;
    private AppCompatImageView ic_rateus;
    private AppCompatImageView ic_email;
    private AppCompatImageView ic_update;
    private AppCompatImageView ic_setting_share;
    private AppCompatImageView ic_privacy_about;
    MaterialRippleLayout privacy_lyout;
    /**
     * Holds the dialog built by showUpdatenDialog so onDestroy can cancel it while it is still
     * showing.
     */
    AlertDialog update;
    private ReviewInfo reviewInfo;
    ReviewManager manager;
    /**
     * Request code given to the in-app update builder; onActivityResult compares against it to
     * recognise a cancelled update.
     */
    private int REQ_CODE_VERSION_UPDATE = 530;
    /**
     * Assigned only in showinAppUpdate, which the update row calls when the remote version code is
     * larger than the stored one; onActivityResult and the downloaded-update snackbar action both
     * use it.
     */
    InAppUpdateManager inAppUpdateManager;
    FrameLayout bannerUnit;

    /**
     * Binds each widget field to the inflated layout and sets the row icons; it has to run after
     * setContentView and before setAllClick and setTypeFaceAndText, which call methods on these
     * fields.
     */
    private void findViewByIds(){
        app_version=findViewById(R.id.app_version);
        bannerUnit=findViewById(R.id.bannerUnit);
        share=findViewById(R.id.share);
        back_rel_layout=findViewById(R.id.back_rel_layout);
        ic_privacy_about=findViewById(R.id.ic_privacy_about);
        ic_email=findViewById(R.id.ic_email);
        ic_update=findViewById(R.id.ic_update);
        ic_setting_share=findViewById(R.id.ic_setting_share);
        ic_rateus=findViewById(R.id.ic_rateus);

        ic_privacy_about.setImageResource(R.drawable.ic_privacy_about);
        ic_update.setImageResource(R.drawable.ic_update);
        ic_email.setImageResource(R.drawable.ic_email);
        ic_rateus.setImageResource(R.drawable.ic_rateus);
        ic_setting_share.setImageResource(R.drawable.ic_setting_share);


        BackButton=findViewById(R.id.BackButton);
        rate=findViewById(R.id.rate);
        contact=findViewById(R.id.contact);
        app_name=findViewById(R.id.app_name);
        rate_lyout =findViewById(R.id.rate_lyout);
        contact_layout=findViewById(R.id.contact_layout);
        update_lyout=findViewById(R.id.update_lyout);
        privacy_lyout=findViewById(R.id.privacy_lyout);
        sharefriend_layout=findViewById(R.id.sharefriend_layout);

    }


    private void hideView() {
        // Hides the system bars only when the remote config flag is true; otherwise the window
        // keeps its default bars.
        if (Data.remoteConfig.getBoolean(Data.hide_navigation_view_enabled)) {
            hidenavView();
        }
    }

    private void hidenavView() {
        AboutUsActivity.this.getWindow().getDecorView().setSystemUiVisibility(4098);
    }

    /**
     * Requests review info and then launches the review flow with it. An exception at any step, an
     * unsuccessful request or a null launch result all end in rateUs, so the user still reaches
     * the store listing.
     */
    private void initReview() {
        try {
            Log.w("msg", "ThemeKEyboardOpenTestActivit==-=-=-");
            manager = ReviewManagerFactory.create(this);
            manager.requestReviewFlow().addOnCompleteListener(task -> {
                if (task.isSuccessful()) {
                    try {
                        // The cast result is what launchReviewFlow needs; a failed cast is caught
                        // below and also leads to rateUs.
                        reviewInfo = (ReviewInfo) task.getResult();
                        manager.launchReviewFlow(AboutUsActivity.this, reviewInfo).addOnCompleteListener(
                                task2 -> {
                                    try {
                                        Log.w("task<void>", "" + task2.isComplete());
                                        Log.w("task<void>", "" + task2.isSuccessful());
                                        Object task2Result = task2.getResult();
                                        // A null result from the launch task is handled like a
                                        // failure and opens the store page.
                                        if (task2Result == null) {
                                            Log.w("msg", "inApp task  getResult null: ");
                                            rateUs();
                                        }
                                    } catch (Exception e) {
                                        rateUs();
                                    }
                                });
                    } catch (Exception e) {
                        rateUs();
                    }
                } else {
                    rateUs();
                }
            });
        } catch (Exception e) {
            rateUs();
        }
    }

    /**
     * Opens this package's store listing through the market scheme; if no app handles that scheme,
     * it starts a view intent for the web listing URL instead.
     */
    private void rateUs() {
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + getApplicationContext().getPackageName()));
        // These flags keep the store screen out of this task's back stack and let it open as a
        // separate document.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName())));
        }
    }

    private void setAllClick() {
        // The surrounding layout and the back icon both just close this screen.
        back_rel_layout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                AboutUsActivity.this.finish();
            }
        });
        BackButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                AboutUsActivity.this.finish();
            }
        });

        privacy_lyout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                try {
                    // The policy URL comes from a string resource; a missing browser gets a
                    // specific message, any other failure a generic one.
                    startActivity(new Intent("android.intent.action.VIEW", Uri.parse(AboutUsActivity.this.getString(R.string.privacy_policy))));
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(AboutUsActivity.this, "No application can handle this request. Please install a web browser.", Toast.LENGTH_LONG).show();
                } catch (Exception e2) {
                    Toast.makeText(AboutUsActivity.this, "Error,Try Again Later", Toast.LENGTH_LONG).show();
                }
            }
        });
        update_lyout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // An empty remote value means no update is advertised. Otherwise the stored code
                // is compared numerically with the remote one: stored 12 with remote "13" starts
                // the in-app update, while stored 13 with remote "13" shows the no-update toast.
                if (Data.remoteConfig.getString(Data.version_code).equals("")) {
                    Toast.makeText(getApplicationContext(), "No Update Avaiable", Toast.LENGTH_SHORT).show();
                } else if (PreferenceManager.getIntData(AboutUsActivity.this, PreferenceKeys.VERSION_CODE) < Integer.valueOf(Data.remoteConfig.getString(Data.version_code)).intValue()) {
                    showinAppUpdate();
                } else {
                    Toast.makeText(getApplicationContext(), "No Update Avaiable", Toast.LENGTH_SHORT).show();
                }
            }
        });
        sharefriend_layout.setOnClickListener(new View.OnClickListener() {
            @SuppressLint({"WrongConstant"})
            public void onClick(View view) {
                try {
                    // Builds a plain-text share whose body is the share string, a blank line, then
                    // the web store link for this package.
                    Intent i = new Intent("android.intent.action.SEND");
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    i.setType("text/plain");
                    i.putExtra("android.intent.extra.TEXT", new StringBuilder(getApplicationContext().getResources().getString(R.string.share_text)).append("\n\nhttps://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName()).toString());
                    Intent chooser = Intent.createChooser(i, "Share via");
                    chooser.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The chooser is started from the application context, which is why both the
                    // intent and the chooser carry the new-task flag.
                    getApplicationContext().startActivity(chooser);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(AboutUsActivity.this, "Error,Try Again Later", Toast.LENGTH_LONG).show();
                } catch (Exception e2) {
                    Toast.makeText(AboutUsActivity.this, "Error,Try Again Later", Toast.LENGTH_LONG).show();
                }
            }
        });
        contact_layout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                try {
                    // Opens a mailto URI so an email app can compose a message; both failure types
                    // show the same toast.
                    startActivity(new Intent("android.intent.action.VIEW", Uri.parse("mailto:contact@mail.example")));
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(AboutUsActivity.this, "Error,Try Again Later", Toast.LENGTH_LONG).show();
                } catch (Exception e2) {
                    Toast.makeText(AboutUsActivity.this, "Error,Try Again Later", Toast.LENGTH_LONG).show();
                }
            }
        });
        rate_lyout.setOnClickListener(new View.OnClickListener() {
            @SuppressLint({"WrongConstant"})
            public void onClick(View view) {
                // Rating goes through the in-app review flow, which itself falls back to the store
                // page.
                initReview();
            }
        });
    }

    /**
     * Applies the bundled font to the labels (the app name with an extra style argument) and fills
     * the version label from this package's info.
     */
    private void setTypeFaceAndText() {
        Typeface type1 = Typeface.createFromAsset(getAssets(), "GOTHAM-PRO-REGULAR.OTF");
        app_version.setTypeface(type1);
        share.setTypeface(type1);
        rate.setTypeface(type1);
        contact.setTypeface(type1);
        app_name.setTypeface(type1, 1);
        app_name.setText(R.string.app_name);
        PackageInfo pinfo = null;
        try {
            // Looks up this app's own package; the lookup exception is swallowed.
            pinfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
        }
        String versionName = pinfo.versionName;
        // For example, a versionName of 1.2 gives the label "Version 1.2".
        app_version.setText("Version " + versionName);
    }

    /**
     * Builds an update dialog that a touch outside does not close. Its text is the remote message
     * when that is non-empty, otherwise a default line naming the app, and its Update button opens
     * the web store listing.
     */
    private void showUpdatenDialog(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getApplicationContext());
        builder.setTitle("Update");
        if (!Data.remoteConfig.getString(Data.massage).equals("")) {
            builder.setMessage(Data.remoteConfig.getString(Data.massage));
        } else {
            builder.setMessage("You Need To Update " + getResources().getString(R.string.app_name) + " For New Features.");
        }
        builder.setPositiveButton("Update", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse("http://play.google.com/store/apps/details?id=" + AboutUsActivity.this.getPackageName()));
                AboutUsActivity.this.startActivity(intent);
                dialog.dismiss();
            }
        });
        // matches tests the whole string as a regex, so a Cancel button is added only when msg is
        // exactly "0"; any other value leaves Update as the only button.
        if (msg.matches("0")) {
            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        }
        this.update = builder.create();
        this.update.setCanceledOnTouchOutside(false);
        this.update.show();
    }

    //Banner
    public void checkAndShowAdWithRemote() {
        // Loads the banner unless the saved remove-ads flag is set, in which case the banner
        // container is hidden instead.
        if (!PreferenceManager.getBooleanData(AboutUsActivity.this, "is_remove_ads")) {
            BannerAds.loadAdmob_BannerADs(AboutUsActivity.this, bannerUnit, true);
        } else {
            BannerAds.hideLay(this, bannerUnit, true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a cancelled result for the update request code triggers a fresh check, so the
        // immediate update is offered again; other results pass through untouched.
        if (requestCode == REQ_CODE_VERSION_UPDATE && resultCode == RESULT_CANCELED) {
            //If the update is cancelled, request to start the update again.
            inAppUpdateManager.checkForAppUpdate();
            Log.w("msg", "Update flow failed! Result code: " + resultCode);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        findViewByIds();
        checkAndShowAdWithRemote();
        hideView();
        setAllClick();
        setTypeFaceAndText();
    }

    /**
     * Cancels the update dialog if one was created and releases the banner ad before the
     * superclass teardown.
     */
    protected void onDestroy() {
        if (this.update != null) {
            this.update.cancel();
        }
        BannerAds.destroyFbAd();
        BannerAds.destroyAd(true);
        super.onDestroy();
    }

    @Override
    public void onInAppUpdateError(int code, Throwable error) {
        //Depending on the code and the error you can take actions or ignore it.
        Log.w("msg", "Main act onInAppUpdateError " + code);

    }

    @Override
    public void onInAppUpdateStatus(InstallState status) {
        Log.w("msg", "Main act onInAppUpdateStatus " + status.getStatus());
        try {
            // Once the update reports it is downloaded, a snackbar offers RESTART, whose action
            // asks the update manager to complete the install; any exception here is printed and
            // ignored.
            if (status.isDownloaded()) {
                Log.w("msg", "Main act onInAppUpdateStatus isDownloaded ");
                Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), "An update has just been downloaded.", -2);
                snackbar.setAction("RESTART", new View.OnClickListener() {
                    public void onClick(View view) {
                        inAppUpdateManager.completeUpdate();
                    }
                });
                snackbar.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    protected void onPause() {
        // Pauses the banner along with the activity.
        super.onPause();
        BannerAds.pauseAd(true);
    }

    protected void onResume() {
        // Resumes the banner along with the activity.
        super.onResume();
        BannerAds.resumeAd(true);
    }

    //////////// in App Update
    void showinAppUpdate() {
        // Builds an immediate-mode update manager that resumes unfinished updates, reports to this
        // activity's handler callbacks and returns results under the request code, then checks for
        // an available update.
        inAppUpdateManager = InAppUpdateManager.Builder(this, REQ_CODE_VERSION_UPDATE)
                .resumeUpdates(true)
                .mode(AppUpdateType.IMMEDIATE)
                .snackBarMessage("An update has just been downloaded.")
                .snackBarAction("RESTART")
                .handler(this);
        inAppUpdateManager.checkForAppUpdate();
    }
    /////// end inApp
}
