/*
 * Reads and writes the app's settings in one private SharedPreferences file named by PREF_NAME.
 * The constructor opens the file and creates one editor, which every setter reuses. Each setter
 * puts a single value and commits at once, so a later getter sees it even through another
 * instance. Each getter supplies its own default for a key that was never written, and clear wipes
 * the whole file.
 */
package com.my.media.lock.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class MyPreferenceManager {
    private String TAG = MyPreferenceManager.class.getSimpleName();

    // Shared Preferences
    SharedPreferences pref;

    // Editor for Shared preferences
    SharedPreferences.Editor editor;

    // Context
    Context _context;

    // Shared pref mode
    int PRIVATE_MODE = Context.MODE_PRIVATE;

    // Shared preferences file name
    private static final String PREF_NAME = "power_bomb";

    // All Shared Preferences Keys
    private static final String KEY_USER_ID = "user_id";

    private static final String KEY_USER_NAME = "user_name";
    private static final String KEY_SUB_TITLE = "user_sub_title";
    private static final String KEY_USER_EMAIL = "user_email";
    private static final String KEY_PHONE = "user_phone";
    private static final String KEY_USER_AVATAR = "user_avatar";
    private static final String KEY_ANDROID_KEY = "user_android_key11";
    private static final String KEY_AVAILABLE_COUNTRY = "user_available_country";
    private static final String KEY_CURRENT_VERSION = "user_current_version";
    private static final String KEY_REQUIRE_PIN_FOR_PARENTIAL = "user_require_pin";
    private static final String KEY_IOS_KEY = "user_ios_key11";
    private static final String KEY_FIRST_NAME = "user_first_name";
    private static final String KEY_LAST_NAME = "user_last_name";
    private static final String KEY_SERVICE_KEY = "user_service_key11";
    private static final String KEY_DEVICE_NUMBER = "user_device_number";
    private static final String KEY_COUNTRY_LOCK = "user_country_lock";
    private static final String KEY_PARENT_CONTROL = "user_parent_control";
    private static final String KEY_PIN = "user_pin";
    private static final String KEY_ACCESS_TOKEN = "user_access_token";
    private static final String KEY_CREDIT_AMOUNT = "user_credit_amount";
    private static final String KEY_STRIPE_ID = "user_stripe_id";
    private static final String KEY_STRIPE_SUBSCRIBE = "user_stripe_subscribe";
    private static final String KEY_STRIPE_ACTIVE = "user_stripe_active";
    private static final String KEY_CARD_BRAND = "user_card_brand";
    private static final String KEY_CARD_LAST_FOUR = "user_card_last_four";
    private static final String KEY_CREATED_AT = "user_created_at";
    private static final String KEY_ACTIVE = "user_active";
    private static final String KEY_ACCESS_TOKEN_LIFETIME = "user_access_token_lifetime";
    private static final String KEY_ACTIVATION_CODE = "user_activation_code";
    private static final String KEY_ROLE = "user_role";
    private static final String KEY_MODEL = "user_model";
    private static final String KEY_MAC = "user_mac";
    private static final String KEY_CREATED_BY = "user_created_by";
    private static final String KEY_TRIAL_ENDS_AT = "user_trial_ends_at";
    private static final String KEY_UPDATED_AT = "user_updated_at";

    private static final String KEY_PASSWORD = "key_password";
    private static final String PLAY_WITH_NUMBER = "play_with_number";
    private static final String PLAY_WITH_TEXT = "play_with_text";
    private static final String IMAGE_SLIDESHOW_DURATION = "image_slide_show_duration";
    private static final String KEY_FOR_IN_APP_PURCHASE_LAST_TIME="in_app_purchase_last_time";
    /**
     * Key for the flag read by getFirstTimeWelcome, which counts as true until it is written.
     */
    private static final String KEY_WELCOME_FIRSTTIME="key_welcome_first_time";
    private static final String IS_MEDIA_PLAYING="is_media_playing";
    private static final String IS_SERVICE_STARTED_FROM_IMAGE="is_service_started_from_image";
    private static final String IS_AUTOPLAY_ON="is_autoplay_on";

    // Constructor
    public MyPreferenceManager(Context context) {
        this._context = context;
        // Instances built from the same context share this file and its values.
        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        // One editor serves every setter. Each setter commits right after its put, so no staged
        // change is left waiting for a later call.
        editor = pref.edit();
    }

    public void setFirstTimeWelcomeActivity(boolean firstTime){
        editor.putBoolean(KEY_WELCOME_FIRSTTIME, firstTime);
        // commit writes synchronously and returns whether it succeeded, and that result is ignored
        // here and in the other setters.
        editor.commit();
    }

    public boolean getFirstTimeWelcome(){
        // Defaults to true, so a fresh install reads true until setFirstTimeWelcomeActivity stores
        // false.
        return pref.getBoolean(KEY_WELCOME_FIRSTTIME, true);
    }

    public void setIsMediaPlaying(boolean playing) {
        editor.putBoolean(IS_MEDIA_PLAYING, playing);
        editor.commit();
    }

    public boolean getIsMediaPlaying() {
        // Defaults to false until setIsMediaPlaying is called.
        return pref.getBoolean(IS_MEDIA_PLAYING, false);
    }

    public void setIsServiceStartedFromImage(boolean started) {
        editor.putBoolean(IS_SERVICE_STARTED_FROM_IMAGE, started);
        editor.commit();
    }

    public boolean getIsServiceStartedFromImage() {
        return pref.getBoolean(IS_SERVICE_STARTED_FROM_IMAGE, false);
    }

    public void setIsAutoPlayOn(boolean on) {
        editor.putBoolean(IS_AUTOPLAY_ON, on);
        editor.commit();
    }

    public boolean getIsAutoPlayOn() {
        return pref.getBoolean(IS_AUTOPLAY_ON, false);
    }

    public void setPlayWithNumber(int number) {
        editor.putInt(PLAY_WITH_NUMBER, number);
        editor.commit();
    }

    public int getPlayWithNumber() {
        // Falls back to 3 when no value has been stored.
        return pref.getInt(PLAY_WITH_NUMBER, 3);
    }

    public void setPlayWithText(String text) {
        editor.putString(PLAY_WITH_TEXT, text);
        editor.commit();
    }

    public String getPlayWithText() {
        // Falls back to the text "Ask me" when nothing has been stored.
        return pref.getString(PLAY_WITH_TEXT,"Ask me");
    }

    public void setImageSlideshowDuration(int number) {
        editor.putInt(IMAGE_SLIDESHOW_DURATION, number);
        editor.commit();
    }

    public int getImageSlideshowDuration() {
        // Falls back to 5 when nothing has been stored.
        return pref.getInt(IMAGE_SLIDESHOW_DURATION, 5);
    }

    public void setInAppLastTime(long value){
        editor.putLong(KEY_FOR_IN_APP_PURCHASE_LAST_TIME,value);
        editor.commit();
    }

    public long getInAppLastTime(){
        // When nothing has been stored, the default is the clock at the moment of reading. So an
        // unset value changes with each call, and the time elapsed since it is about zero.
        return pref.getLong(KEY_FOR_IN_APP_PURCHASE_LAST_TIME, System.currentTimeMillis());
    }

    public void clear() {
        // Removes every key in this preferences file, so all getters return their defaults
        // afterwards.
        editor.clear();
        editor.commit();
    }
}
