package com.my.media.lock.vault;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.graphics.Rect;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.example.multiselectedmedia.models.MediaModel;
import com.my.media.lock.R;
import com.my.media.lock.utils.UtilConstants;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;

/** What the vault's tests share: storage granted, background work run in place, and lookups. */
final class Vault {

    private Vault() {
    }

    /** Storage granted, the media type back at images, tasks run at once, MediaStore stood in for. */
    static void setUp() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        UtilConstants.selected_media_type = 2;
        UtilConstants.selected_bottom_id = R.id.btn_bottom_image;
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        FakeMediaStore.register();
    }

    static File root() {
        return new File(Environment.getExternalStorageDirectory(), ".Media Lock");
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        idle();
    }

    /** Checks the radio button with this text in the latest dialog's radio group, then clicks id. */
    static void choose(int group, String text, int id) {
        RadioGroup radios = dialog().findViewById(group);
        for (int i = 0; i < radios.getChildCount(); i++) {
            RadioButton button = (RadioButton) radios.getChildAt(i);
            if (button.getText().toString().equals(text)) {
                radios.check(button.getId());
            }
        }
        click(dialog(), id);
    }

    /** Whether all of the view shows: not squeezed to nothing and not pushed off the screen's edge. */
    static boolean shown(View view) {
        Rect seen = new Rect();
        return view.getGlobalVisibleRect(seen) && seen.width() == view.getWidth() && seen.height() == view.getHeight();
    }

    /** A finger held on the view past the long-press time, then lifted. */
    static void longPress(View view) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2L * ViewConfiguration.getLongPressTimeout()));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        idle();
    }

    /** How many rows point at their own file that exists. */
    static int distinctFiles(ArrayList<MediaModel> rows) {
        HashSet<String> files = new HashSet<>();
        for (MediaModel row : rows) {
            if (new File(row.getMedia_path()).exists()) {
                files.add(row.getMedia_path());
            }
        }
        return files.size();
    }

    static View item(RecyclerView recycler, int position) {
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1080, 1920);
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }
}
