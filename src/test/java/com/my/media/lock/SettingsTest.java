/*
 * Tests ActivitySetting and ActivityPrivacy: the two switches and the preferences they write, the
 * rows that open the PIN and privacy screens, clearing app data with its confirmation dialog, and
 * the rate dialog's link. Each test builds fresh activities, writes preferences directly where
 * needed and reads the next started intent to see where a tap leads.
 */
package com.my.media.lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.widget.Switch;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/** The settings screen and the privacy screen. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Reads and removes the next started intent, so a second call looks at the one after it.
     */
    private static String nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void bothSwitchesAreSavedAndShownOnTheNextOpening() {
        ActivitySetting settings = Robolectric.setupActivity(ActivitySetting.class);
        // Clicking a switch toggles it; the saved value 0 means on, which is why 0 is expected
        // after one click.
        settings.findViewById(R.id.switchEqual).performClick();
        settings.findViewById(R.id.switchFingerprint).performClick();
        assertEquals(0, context().getSharedPreferences("switch", Context.MODE_PRIVATE).getInt("switch", 1));
        assertEquals(0, context().getSharedPreferences("fingerprint", Context.MODE_PRIVATE).getInt("fingerprint", 1));

        // A new activity reads the stored values back into the switches' checked state.
        ActivitySetting reopened = Robolectric.setupActivity(ActivitySetting.class);
        assertTrue(((Switch) reopened.findViewById(R.id.switchEqual)).isChecked());
        assertTrue(((Switch) reopened.findViewById(R.id.switchFingerprint)).isChecked());

        reopened.findViewById(R.id.switchEqual).performClick();
        // A second click stores 1 again; the default 0 in this read makes sure a stored value is
        // seen.
        assertEquals(1, context().getSharedPreferences("switch", Context.MODE_PRIVATE).getInt("switch", 0));
        assertFalse(((Switch) Robolectric.setupActivity(ActivitySetting.class).findViewById(R.id.switchEqual)).isChecked());
    }

    @Test
    public void changePinAndPrivacyOpenTheirScreens() {
        ActivitySetting settings = Robolectric.setupActivity(ActivitySetting.class);
        settings.findViewById(R.id.ll_change_pin).performClick();
        assertEquals(ActivityChangePin.class.getName(), nextStarted(settings));

        // Each row is clicked on its own freshly built screen.
        settings = Robolectric.setupActivity(ActivitySetting.class);
        settings.findViewById(R.id.ll_privacy).performClick();
        assertEquals(ActivityPrivacy.class.getName(), nextStarted(settings));
    }

    @Test
    public void clearCacheDeletesTheAppDataAndRestartsTheApp() {
        context().getSharedPreferences("email", Context.MODE_PRIVATE).edit().putString("email", "a@b.co").commit();
        // The preferences file sits in shared_prefs beside the cache directory, under the app's
        // data folder.
        File prefs = new File(context().getCacheDir().getParentFile(), "shared_prefs/email.xml");
        assertTrue(prefs.exists());

        ActivitySetting settings = Robolectric.setupActivity(ActivitySetting.class);
        settings.findViewById(R.id.ll_clear_cache).performClick();
        // Deletion runs only after Yes in the confirmation dialog, and the app then restarts at
        // MainActivity.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_clear_yes).performClick();
        assertFalse(prefs.exists());
        assertEquals(MainActivity.class.getName(), nextStarted(settings));
    }

    @Test
    public void rateOpensTheStoreOrTheWebPageWhenNoStoreAnswers() {
        // checkActivities makes startActivity fail when no activity answers the intent, as it
        // would on a device.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("http");
        // At first only a browser handles http links, so the rate link falls back to the web page.
        shadowOf(context().getPackageManager()).addActivityIfNotPresent(new ComponentName("browser", "Browser"));
        shadowOf(context().getPackageManager()).addIntentFilterForActivity(new ComponentName("browser", "Browser"), web);

        ActivitySetting settings = Robolectric.setupActivity(ActivitySetting.class);
        settings.findViewById(R.id.ll_rate).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ratenow).performClick();
        Uri opened = shadowOf(settings).getNextStartedActivity().getData();
        assertEquals("http://play.google.com/store/apps/details?id=com.my.media.lock", opened.toString());

        IntentFilter store = new IntentFilter(Intent.ACTION_VIEW);
        store.addCategory(Intent.CATEGORY_DEFAULT);
        store.addDataScheme("market");
        // Once an activity handles market links, the same tap opens the store instead.
        shadowOf(context().getPackageManager()).addActivityIfNotPresent(new ComponentName("store", "Store"));
        shadowOf(context().getPackageManager()).addIntentFilterForActivity(new ComponentName("store", "Store"), store);
        settings.findViewById(R.id.ll_rate).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ratenow).performClick();
        assertEquals("market", shadowOf(settings).getNextStartedActivity().getData().getScheme());
    }

    @Test
    public void privacyShowsItsTextAndBackClosesIt() {
        ActivityPrivacy privacy = Robolectric.setupActivity(ActivityPrivacy.class);
        String text = context().getString(R.string.privacy_text);
        // The privacy string must be among the shown texts, found with LaunchTest's tree walk.
        assertTrue(LaunchTest.visibleTexts(privacy.getWindow().getDecorView()).contains(text));
        privacy.findViewById(R.id.iv_back).performClick();
        assertTrue(privacy.isFinishing());
    }
}
