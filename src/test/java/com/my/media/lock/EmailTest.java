/*
 * Tests ActivityEmail: a valid address is saved and the terms dialog's Agree opens the calculator,
 * while a malformed or empty one is refused with a toast, nothing saved and no screen started.
 */
package com.my.media.lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The email screen and its terms dialog. */
@RunWith(RobolectricTestRunner.class)
public class EmailTest {

    private ActivityEmail submit(String address) {
        // Creates a new activity, types the address and taps the submit button, leaving any dialog
        // or toast for the caller to check.
        ActivityEmail activity = Robolectric.setupActivity(ActivityEmail.class);
        ((EditText) activity.findViewById(R.id.edEmailID)).setText(address);
        activity.findViewById(R.id.btn_email).performClick();
        return activity;
    }

    @Test
    public void goodAddressIsSavedAndAgreeOpensTheCalculator() {
        ActivityEmail activity = submit("me@example.com");
        assertEquals("me@example.com",
                activity.getSharedPreferences("email", Context.MODE_PRIVATE).getString("email", null));
        // The address is already saved on submit, before Agree; Agree is what starts the
        // calculator.
        Dialog terms = ShadowDialog.getLatestDialog();
        terms.findViewById(R.id.tv_Agree).performClick();
        assertEquals(Activity_Calculator.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void badOrEmptyAddressIsRefused() {
        // Both inputs run in one test on fresh activities, so the saved preference must stay empty
        // throughout.
        for (String address : new String[]{"not an address", ""}) {
            ActivityEmail activity = submit(address);
            assertEquals("Invalid EMail ID", ShadowToast.getTextOfLatestToast());
            assertNull(activity.getSharedPreferences("email", Context.MODE_PRIVATE).getString("email", null));
            assertNull(shadowOf(activity).getNextStartedActivity());
        }
    }
}
