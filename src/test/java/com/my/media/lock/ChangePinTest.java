/*
 * Checks ActivityChangePin against a stored PIN of 1234 written before each test. The change
 * helper unlocks each of the three fields by tapping its edit icon, fills it and presses the
 * change button; the tests then check the saved PIN, the toast and the next started screen.
 */
package com.my.media.lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.widget.EditText;

import com.my.media.lock.activities.FolderActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Changing the PIN. */
@RunWith(RobolectricTestRunner.class)
public class ChangePinTest {

    private static int storedPin() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("pref", Context.MODE_PRIVATE).getInt("pin", -1);
    }

    @Before
    public void storeOldPin() {
        RuntimeEnvironment.getApplication().getSharedPreferences("pref", Context.MODE_PRIVATE).edit().putInt("pin", 1234).commit();
    }

    /**
     * Each pair holds an edit icon id and its field id; the asserts check that a field accepts
     * touch focus only after its icon is tapped.
     */
    private ActivityChangePin change(String oldPin, String newPin, String rePin) {
        ActivityChangePin screen = Robolectric.setupActivity(ActivityChangePin.class);
        int[][] fields = {{R.id.iv_Edit_Old, R.id.ed_old_pin}, {R.id.iv_Edit_New, R.id.ed_new_pin},
                {R.id.iv_Edit_Reenter, R.id.ed_reenter_pin}};
        String[] values = {oldPin, newPin, rePin};
        for (int i = 0; i < fields.length; i++) {
            EditText field = screen.findViewById(fields[i][1]);
            assertFalse(field.isFocusableInTouchMode());
            screen.findViewById(fields[i][0]).performClick();
            assertTrue(field.isFocusableInTouchMode());
            field.setText(values[i]);
        }
        // Pressed once all three fields are filled; the outcome is read from preferences, the
        // latest toast and the shadowed activity.
        screen.findViewById(R.id.btn_change_pin).performClick();
        return screen;
    }

    @Test
    public void newPinIsSavedAndOnlyItOpensTheCalculator() {
        ActivityChangePin screen = change("1234", "5678", "5678");
        assertEquals(5678, storedPin());
        assertEquals(Activity_Calculator.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        // A fresh calculator reads the new PIN, so the old 1234 now just calculates and only 5678
        // followed by '=' opens the vault.
        Activity_Calculator calculator = Robolectric.setupActivity(Activity_Calculator.class);
        for (int id : new int[]{R.id.btn_1, R.id.btn_2, R.id.btn_3, R.id.btn_4, R.id.btn_equals}) {
            calculator.findViewById(id).performClick();
        }
        assertNull(shadowOf(calculator).getNextStartedActivity());
        // btn_clear first empties the 1234 left from the previous entry.
        for (int id : new int[]{R.id.btn_clear, R.id.btn_5, R.id.btn_6, R.id.btn_7, R.id.btn_8, R.id.btn_equals}) {
            calculator.findViewById(id).performClick();
        }
        assertEquals(FolderActivity.class.getName(),
                shadowOf(calculator).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void refusalsShowTheirToastAndKeepTheOldPin() {
        // Each row holds the old, new and re-entered PIN and the expected toast: wrong old PIN,
        // empty new PIN, three digits, and a mismatch.
        String[][] cases = {
                {"1111", "5678", "5678", "Incorrect Old PIN!"},
                {"1234", "", "", "Enter Pincode!"},
                {"1234", "123", "123", "Enter PIN must be only 4 Digit"},
                {"1234", "5678", "5679", "PIN Mismatch"},
        };
        for (String[] c : cases) {
            ActivityChangePin screen = change(c[0], c[1], c[2]);
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(screen).getNextStartedActivity());
            // Every case can reuse the stored 1234 because a refusal writes nothing.
            assertEquals(1234, storedPin());
        }
    }
}
