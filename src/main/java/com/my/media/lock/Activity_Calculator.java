/*
 * Runs a four-operator calculator whose keys double as a PIN lock. Each click passes through
 * onClick, which sends digits to onDigit, operators to onOperator and '=' to onEquals, then
 * redraws via show; entry, accumulator, pendingOperator and error carry the calculation between
 * clicks. PIN and switch checks read preferences on every call, so values saved by other screens
 * apply at the next key. A fingerprint request is live only between onResume and onPause.
 */
package com.my.media.lock;

import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.my.media.lock.activities.FolderActivity;

import java.math.BigDecimal;
import java.math.MathContext;

/**
 * The lock: a working pocket calculator. The stored 4-digit PIN followed by "=" (or alone, with
 * the "=" switch on) opens the vault; with no PIN stored yet, the first 4 digits and "=" set it.
 */
public class Activity_Calculator extends AppCompatActivity implements View.OnClickListener {

    private static final int[] DIGIT_IDS = {R.id.btn_0, R.id.btn_1, R.id.btn_2, R.id.btn_3, R.id.btn_4,
            R.id.btn_5, R.id.btn_6, R.id.btn_7, R.id.btn_8, R.id.btn_9};
    /**
     * Caps the digits in entry at 15, the point not counted; further digits are dropped.
     */
    private static final int MAX_DIGITS = 15;

    private TextView tvDisplay;
    // the number being typed; empty right after an operator or "="
    private String entry = "";
    // the result so far, and the operator waiting for the next number (0 for none)
    private BigDecimal accumulator = BigDecimal.ZERO;
    /**
     * 0 means no operator waits, so the next number replaces the accumulator instead of combining
     * with it.
     */
    private char pendingOperator = 0;
    /**
     * Set by division by zero; the next key press clears everything before acting, so '5/0=' then
     * '7' shows 7.
     */
    private boolean error = false;
    private CancellationSignal fingerprintSignal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calculator);
        tvDisplay = findViewById(R.id.tv_display);
        for (int id : DIGIT_IDS) {
            findViewById(id).setOnClickListener(this);
        }
        int[] others = {R.id.btn_dot, R.id.btn_plus, R.id.btn_minus, R.id.btn_multiply, R.id.btn_divide,
                R.id.btn_equals, R.id.btn_clear};
        for (int id : others) {
            findViewById(id).setOnClickListener(this);
        }
        if (hasPin()) {
            findViewById(R.id.tv_pin_hint).setVisibility(View.GONE);
        }
        show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A stored 0 turns fingerprint unlock on; a missing key defaults to 1, off.
        int fingerprint = getSharedPreferences(ActivitySetting.FINGERPRINT, MODE_PRIVATE).getInt("fingerprint", 1);
        if (fingerprint == 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            FingerprintManager manager = getSystemService(FingerprintManager.class);
            if (manager != null && manager.isHardwareDetected() && manager.hasEnrolledFingerprints()) {
                fingerprintSignal = new CancellationSignal();
                // No crypto object is passed, and only success is handled, so failed readings
                // leave the calculator as it is.
                manager.authenticate(null, fingerprintSignal, 0, new FingerprintManager.AuthenticationCallback() {
                    @Override
                    public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                        openVault();
                    }
                }, null);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (fingerprintSignal != null) {
            fingerprintSignal.cancel();
            fingerprintSignal = null;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (error) {
            clear();
        }
        for (int i = 0; i < DIGIT_IDS.length; i++) {
            if (id == DIGIT_IDS[i]) {
                // A digit button's index in DIGIT_IDS is its value; onDigit redraws itself, so the
                // return skips the final show.
                onDigit(String.valueOf(i));
                return;
            }
        }
        switch (id) {
            case R.id.btn_dot:
                // A second point is ignored, and a point on an empty entry becomes '0.' so
                // BigDecimal can parse it.
                if (!entry.contains(".")) {
                    entry = entry.isEmpty() ? "0." : entry + ".";
                }
                break;
            case R.id.btn_plus:
                onOperator('+');
                break;
            case R.id.btn_minus:
                onOperator('-');
                break;
            case R.id.btn_multiply:
                onOperator('*');
                break;
            case R.id.btn_divide:
                onOperator('/');
                break;
            case R.id.btn_equals:
                onEquals();
                break;
            case R.id.btn_clear:
                clear();
                break;
        }
        show();
    }

    private void onDigit(String digit) {
        if (entry.replace(".", "").length() < MAX_DIGITS) {
            entry = entry + digit;
        }
        show();
        // With the "=" switch on, the PIN opens the vault without "=".
        int equalSwitch = getSharedPreferences(ActivitySetting.SWITCH_EQUAL, MODE_PRIVATE).getInt("switch", 1);
        // Checked after every digit, so the vault opens the moment the fourth digit completes the
        // stored PIN; a missing switch key counts as off.
        if (equalSwitch == 0 && isStoredPin()) {
            openVault();
        }
    }

    private void onOperator(char operator) {
        // An empty entry means the previous key was an operator or '=', so the accumulator is
        // kept, e.g. '8+-3=' gives 5.
        if (!entry.isEmpty()) {
            BigDecimal number = new BigDecimal(entry);
            // Operators combine strictly left to right with no precedence: '1.5+2*4' gives
            // (1.5+2)*4 = 14.
            accumulator = pendingOperator == 0 ? number : apply(accumulator, pendingOperator, number);
            entry = "";
        }
        // Right after another operator, the new one replaces it.
        pendingOperator = operator;
    }

    private void onEquals() {
        // With nothing pending, '=' only checks the PIN: four digits with no PIN stored become the
        // PIN ('0042' saves 42), and the stored PIN opens the vault.
        if (pendingOperator == 0) {
            if (isPinEntry() && !hasPin()) {
                savePin(Integer.parseInt(entry));
                openVault();
            } else if (isStoredPin()) {
                openVault();
            }
            return;
        }
        // The result stays in the accumulator, where show displays it and the next operator
        // continues from it.
        if (!entry.isEmpty()) {
            accumulator = apply(accumulator, pendingOperator, new BigDecimal(entry));
            entry = "";
        }
        pendingOperator = 0;
    }

    private BigDecimal apply(BigDecimal left, char operator, BigDecimal right) {
        switch (operator) {
            case '+':
                return left.add(right);
            case '-':
                return left.subtract(right);
            case '*':
                return left.multiply(right);
            default:
                if (right.signum() == 0) {
                    error = true;
                    return BigDecimal.ZERO;
                }
                // DECIMAL64 rounds to 16 significant digits, so a quotient like 1/3 does not
                // throw.
                return left.divide(right, MathContext.DECIMAL64);
        }
    }

    private void clear() {
        entry = "";
        accumulator = BigDecimal.ZERO;
        pendingOperator = 0;
        error = false;
    }

    private void show() {
        if (error) {
            tvDisplay.setText("Error");
        } else if (!entry.isEmpty()) {
            tvDisplay.setText(entry);
        } else {
            // Prints 14.0 as 14 and avoids exponent notation; zero is written as '0' directly.
            tvDisplay.setText(accumulator.signum() == 0 ? "0" : accumulator.stripTrailingZeros().toPlainString());
        }
    }

    // exactly 4 digits typed as a number of their own
    private boolean isPinEntry() {
        return pendingOperator == 0 && entry.matches("\\d{4}");
    }

    // the stored PIN, compared as ActivityChangePin compares it
    private boolean isStoredPin() {
        return isPinEntry() && hasPin() && Integer.parseInt(entry) == getPin();
    }

    private boolean hasPin() {
        return getSharedPreferences(ActivityChangePin.MY_PREFS, MODE_PRIVATE).contains("pin");
    }

    private int getPin() {
        return getSharedPreferences(ActivityChangePin.MY_PREFS, MODE_PRIVATE).getInt("pin", 0);
    }

    private void savePin(int pin) {
        SharedPreferences.Editor editor = getSharedPreferences(ActivityChangePin.MY_PREFS, MODE_PRIVATE).edit();
        editor.putInt("pin", pin);
        editor.apply();
    }

    private void openVault() {
        startActivity(new Intent(this, FolderActivity.class));
        // Finishing drops the calculator from the back stack, so back from the vault does not
        // return to it.
        finish();
    }
}
