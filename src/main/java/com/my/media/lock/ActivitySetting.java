/*
 * Settings screen. Two switches are each persisted in their own preferences file: "switch" in
 * SWITCH_EQUAL and "fingerprint" in FINGERPRINT. For both, 1 means off and is also the default
 * when nothing is stored, while 0 means on. Rows open ActivityChangePin or ActivityPrivacy,
 * finishing this screen. Other rows open a confirmation dialog that wipes the app's data
 * directory, or a rate dialog carrying a banner ad that links to the app's store page.
 */
package com.my.media.lock;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;

public class ActivitySetting extends AppCompatActivity {
    /**
     * Names of preferences files. Each one holds a single int key that the switches read and
     * write.
     */
    public static final String SWITCH_EQUAL = "switch";
    public static final String FINGERPRINT = "fingerprint";
    Switch aSwitch_equal, aSwitch_fingerprint;
    LinearLayout llRemoveAds, llChangePIN, llPinRecovery, llClearCache, llprivacy, llrate;
    /**
     * Assigned anew each time the rate dialog is shown, since the AdView lives in that dialog's
     * layout.
     */
    private AdView mAdView;
    ImageView ivBack;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSupportNavigateUp();
            }
        });

        aSwitch_equal = findViewById(R.id.switchEqual);
        // The checked state is set before any listener is attached. Because a click listener is
        // used rather than a checked-change listener, these programmatic changes never write to
        // preferences.
        aSwitch_equal.setChecked(false);

        SharedPreferences equalPrefs=getSharedPreferences(SWITCH_EQUAL,MODE_PRIVATE);
        // Default 1 means a fresh install shows the switch off. A stored 0 turns it on.
        int equalSwitch = equalPrefs.getInt("switch", 1);
        Log.e("ActivitySetting", "switch "+equalSwitch);
        if (equalSwitch == 1){
            aSwitch_equal.setChecked(false);
        }else {
            aSwitch_equal.setChecked(true);
        }
        // The click handler runs after the switch has toggled, so isChecked() already gives the
        // new state.
        aSwitch_equal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //on
                if (aSwitch_equal.isChecked()) {
                    SharedPreferences.Editor editor = getSharedPreferences(SWITCH_EQUAL, MODE_PRIVATE).edit();
                    editor.putInt("switch", 0);
                    editor.apply();
                    Log.e("ActivitySetting", "switch " +aSwitch_equal.isChecked());

                    //off
                } else {
                    SharedPreferences.Editor editor = getSharedPreferences(SWITCH_EQUAL, MODE_PRIVATE).edit();
                    // clear() empties this file before the put is applied, so the file ends up
                    // holding only switch=1.
                    editor.clear();
                    editor.putInt("switch", 1);
                    editor.apply();
                    Log.e("ActivitySetting", "switch " +aSwitch_equal.isChecked());
                }
            }
        });

        aSwitch_fingerprint = findViewById(R.id.switchFingerprint);
        aSwitch_fingerprint.setChecked(false);

        SharedPreferences fingerprintPrefs=getSharedPreferences(FINGERPRINT,MODE_PRIVATE);
        // Same inverted encoding as the equal switch: 1 or missing means off, 0 means on.
        int fingerprint = fingerprintPrefs.getInt("fingerprint", 1);
        Log.e("ActivitySetting", "fingerprint "+fingerprint);
        if (fingerprint == 1){
            aSwitch_fingerprint.setChecked(false);
        }else {
            aSwitch_fingerprint.setChecked(true);
        }
        aSwitch_fingerprint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //on
                if (aSwitch_fingerprint.isChecked()) {
                    SharedPreferences.Editor editor = getSharedPreferences(FINGERPRINT, MODE_PRIVATE).edit();
                    editor.putInt("fingerprint", 0);
                    editor.apply();
                    Log.e("ActivitySetting", "fingerprint " +aSwitch_fingerprint.isChecked());

                    //off
                } else {
                    SharedPreferences.Editor editor = getSharedPreferences(FINGERPRINT, MODE_PRIVATE).edit();
                    // As above, the fingerprint file is emptied and then holds only fingerprint=1.
                    editor.clear();
                    editor.putInt("fingerprint", 1);
                    editor.apply();
                    Log.e("ActivitySetting", "fingerprint " +aSwitch_fingerprint.isChecked());
                }
            }
        });

        llChangePIN = findViewById(R.id.ll_change_pin);
        llChangePIN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ActivitySetting.this, ActivityChangePin.class);
                startActivity(intent);
                // This screen is finished, so leaving ActivityChangePin does not come back here.
                finish();
            }
        });

        llClearCache = findViewById(R.id.ll_clear_cache);
        llClearCache.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showClearDataDialog();
            }
        });

        llrate = findViewById(R.id.ll_rate);
        llrate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRateDialog();
            }
        });

        llprivacy = findViewById(R.id.ll_privacy);
        llprivacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ActivitySetting.this, ActivityPrivacy.class);
                startActivity(intent);
                finish();

            }
        });
    }


    /**
     * "Yes" dismisses the dialog, deletes the app data, shows a toast and starts MainActivity.
     * This activity itself is not finished. "No" only cancels the dialog.
     */
    public void showClearDataDialog(){
        final Dialog dialog = new Dialog(this, R.style.URLDialog);
        dialog.setContentView(R.layout.custom_alert_clear_cache);
        // A transparent window background lets the shape drawn by the custom layout show without
        // the default dialog frame.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(layoutParams);
        TextView tv_Yes = dialog.findViewById(R.id.tv_clear_yes);
        TextView tv_No = dialog.findViewById(R.id.tv_clear_no);
        tv_Yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                clearApplicationData();
                Toast.makeText(ActivitySetting.this, "Clear Cache Successfully", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(ActivitySetting.this, MainActivity.class);
                startActivity(intent);
            }
        });
        tv_No.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

    }

    /**
     * Takes the parent of the cache directory, which on Android is the app's private data
     * directory. Every entry in it except "lib" is deleted recursively. For example, with cache,
     * files, shared_prefs and lib present, only lib remains. deleteDir's return value is ignored,
     * so a partial failure is not reported.
     */
    public void clearApplicationData() {
        File cacheDirectory = getCacheDir();
        File applicationDirectory = new File(cacheDirectory.getParent());
        if (applicationDirectory.exists()) {
            String[] fileNames = applicationDirectory.list();
            for (String fileName : fileNames) {
                if (!fileName.equals("lib")) {
                    deleteDir(new File(applicationDirectory, fileName));
                    Log.i("ActivitySetting", "**************** File /data/data/APP_PACKAGE/" + fileName + " DELETED *******************");
                }
            }
        }
    }

    /**
     * Works depth-first because File.delete only removes empty directories: all children go first,
     * then the directory itself. It returns false at the first child that cannot be deleted and
     * leaves the rest in place. A plain file skips the loop and is deleted directly.
     */
    public static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            // The null check covers list() returning null for an unreadable directory, which then
            // ends the loop.
            for (int i = 0; children != null && i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        return dir.delete();
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }


    public void showRateDialog() {

        final Dialog dialog = new Dialog(ActivitySetting.this, R.style.URLDialog1);
        dialog.setContentView(R.layout.custom_rate_popup);
        dialog.show();
        mAdView = dialog.findViewById(R.id.adViews);
        // A new ad request is built and loaded every time the dialog opens.
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(layoutParams);

        TextView tvRateNow = dialog.findViewById(R.id.tv_ratenow);
        TextView tvNotNow = dialog.findViewById(R.id.tv_notnow);

        tvRateNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The store app's URI scheme is tried first. If no app handles it, the catch falls
                // back to the store's web page opened in a browser.
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);

                // These flags launch the store as a separate task kept out of history, so
                // returning leads back into this app rather than into the store page.
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);

                try {

                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));

                }
                // The dialog is cancelled whichever launch path was taken.
                dialog.cancel();

            }
        });

        tvNotNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();

            }
        });

    }

}
