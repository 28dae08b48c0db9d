/*
 * Drives Activity_Calculator under Robolectric by clicking its buttons from key strings and
 * reading the display. The tests cover left-to-right arithmetic, operator replacement, division by
 * zero, setting the PIN on first use, and opening the vault by PIN with and without '=' and by
 * fingerprint through a shadowed FingerprintManager. Preferences are written directly to the files
 * the screens read, and an opened vault is recognised by the next started intent and by the
 * calculator finishing.
 */
package com.my.media.lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.widget.TextView;

import com.my.media.lock.activities.FolderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;

/** The calculator, its PIN lock and the fingerprint. */
@RunWith(RobolectricTestRunner.class)
public class CalculatorTest {

    /**
     * Each key's index here picks the button id at the same index in IDS, so 'C' maps to
     * btn_clear.
     */
    private static final String KEYS = "0123456789.+-*/=C";
    private static final int[] IDS = {R.id.btn_0, R.id.btn_1, R.id.btn_2, R.id.btn_3, R.id.btn_4, R.id.btn_5,
            R.id.btn_6, R.id.btn_7, R.id.btn_8, R.id.btn_9, R.id.btn_dot, R.id.btn_plus, R.id.btn_minus,
            R.id.btn_multiply, R.id.btn_divide, R.id.btn_equals, R.id.btn_clear};

    private Activity_Calculator calculator;

    /** Presses the keys and returns the display. */
    private String press(String keys) {
        if (calculator == null) {
            // The activity is created on the first press and reused, so consecutive press calls
            // continue one calculation; setting calculator to null forces a new one.
            calculator = Robolectric.setupActivity(Activity_Calculator.class);
        }
        for (char key : keys.toCharArray()) {
            calculator.findViewById(IDS[KEYS.indexOf(key)]).performClick();
        }
        return ((TextView) calculator.findViewById(R.id.tv_display)).getText().toString();
    }

    private static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    private static void storePin(int pin) {
        context().getSharedPreferences("pref", Context.MODE_PRIVATE).edit().putInt("pin", pin).commit();
    }

    private void assertVaultOpened() {
        Intent next = shadowOf(calculator).getNextStartedActivity();
        assertEquals(FolderActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(calculator.isFinishing());
    }

    @Test
    public void calculatesLeftToRight() {
        assertEquals("14", press("1.5+2*4="));
        // The accumulator 14 stays after '=', so '-9=' computes 14-9 = 5.
        assertEquals("5", press("-9=")); // the result carries on into the next operation
        assertEquals("0", press("C"));
    }

    @Test
    public void anOperatorRightAfterAnotherReplacesIt() {
        assertEquals("5", press("8+-3="));
    }

    @Test
    public void divisionByZeroShowsErrorAndTheNextKeyStartsAfresh() {
        assertEquals("Error", press("5/0="));
        assertEquals("7", press("7"));
        // The 7 typed after the error becomes the entry, then '+2=' gives 9.
        assertEquals("9", press("+2="));
    }

    @Test
    public void firstFourDigitsAndEqualsSetThePinAndOpenTheVault() {
        press("0042=");
        // '0042' parses to 42, so leading zeros are not kept.
        assertEquals(42, context().getSharedPreferences("pref", Context.MODE_PRIVATE).getInt("pin", -1));
        assertVaultOpened();
    }

    @Test
    public void theStoredPinThenEqualsOpensTheVault() {
        storePin(4321);
        press("4321=");
        assertVaultOpened();
    }

    @Test
    public void anyOtherEntryJustCalculates() {
        storePin(4321);
        assertEquals("1234", press("1234="));
        // 4320+1 equals 4321 only as a result; the PIN check needs typed digits with no operator,
        // and five digits never match.
        assertEquals("4321", press("C4320+1="));
        assertEquals("43210", press("C43210="));
        assertNull(shadowOf(calculator).getNextStartedActivity());
    }

    @Test
    public void withTheEqualsSwitchOnThePinAloneOpensTheVault() {
        storePin(4321);
        context().getSharedPreferences("switch", Context.MODE_PRIVATE).edit().putInt("switch", 0).commit();
        press("4321");
        assertVaultOpened();
    }

    @Test
    public void aMatchingFingerprintOpensTheVaultWhenTheSwitchIsOn() {
        storePin(4321);
        ShadowFingerprintManager sensor = Shadow.extract(context().getSystemService(FingerprintManager.class));
        sensor.setIsHardwareDetected(true);
        sensor.setDefaultFingerprints(1);

        // press("") just creates the activity, running onResume with the fingerprint switch at its
        // default 1, off.
        press("");
        assertNull(shadowOf(calculator).getNextStartedActivity()); // switch off: not listening

        context().getSharedPreferences("fingerprint", Context.MODE_PRIVATE).edit().putInt("fingerprint", 0).commit();
        // A new activity is needed because onResume reads the switch only when it runs.
        calculator = null;
        press("");
        sensor.authenticationSucceeds();
        assertVaultOpened();
    }
}
