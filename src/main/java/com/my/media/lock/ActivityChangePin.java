/*
 * Lets the user replace the stored four-digit PIN. The saved PIN is read once in onCreate from the
 * "pref" preferences under "pin", with 0 as the default. Each input field stays non-focusable
 * until its edit icon is tapped. When the button is pressed, the old PIN is checked, then the new
 * PIN's length, then the re-entered copy. If all pass, the new value is written back as an int
 * under the same key, Activity_Calculator is opened and this screen is finished.
 */
package com.my.media.lock;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

public class ActivityChangePin extends AppCompatActivity {

    ImageView ivBack, ivOld,ivNew,ivRenew;
    EditText edOldPin, edNewPin, edRePin;
    Button btnChangePin;
    public static final String MY_PREFS = "pref";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences prefs = getSharedPreferences(MY_PREFS, MODE_PRIVATE);
        // Captured once and used by the button listener, so the comparison uses the value stored
        // when the screen opened. With no stored PIN the default is 0, so an old entry such as "0"
        // or "0000" parses to 0 and matches.
        final int savedPin = prefs.getInt("pin", 0);
        setContentView(R.layout.activity_change_pin_code);
        ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSupportNavigateUp();
            }
        });

        ivOld = findViewById(R.id.iv_Edit_Old);
        ivNew = findViewById(R.id.iv_Edit_New);
        ivRenew = findViewById(R.id.iv_Edit_Reenter);
        edOldPin = findViewById(R.id.ed_old_pin);
        // Touching the field cannot give it focus or the keyboard until the matching icon handler
        // enables it. The same pattern is repeated for the new and re-entered fields.
        edOldPin.setFocusableInTouchMode(false);
        ivOld.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Enabling focus-in-touch-mode alone does not move the cursor, so requestFocus is
                // called to place it in this field at once.
                edOldPin.setFocusableInTouchMode(true);
                edOldPin.requestFocus();

            }
        });
        edNewPin = findViewById(R.id.ed_new_pin);
        edNewPin.setFocusableInTouchMode(false);
        ivNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edNewPin.setFocusableInTouchMode(true);
                edNewPin.requestFocus();
            }
        });
        edRePin = findViewById(R.id.ed_reenter_pin);
        edRePin.setFocusableInTouchMode(false);
        ivRenew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edRePin.setFocusableInTouchMode(true);
                edRePin.requestFocus();

            }
        });

        btnChangePin = findViewById(R.id.btn_change_pin);
        btnChangePin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String newPin=edNewPin.getText().toString();
                String rePin=edRePin.getText().toString();
                String oldPin= edOldPin.getText().toString();
                // An empty new PIN is rejected before the old PIN is looked at.
                if(TextUtils.isEmpty(newPin)){
                    Toast.makeText(getApplicationContext(),"Enter Pincode!",Toast.LENGTH_SHORT).show();
                }else {
                    // The check is numeric, not textual: "007" and "7" both parse to 7 and both
                    // match a saved 7. The isEmpty test comes first so that parseInt is not handed
                    // an empty string.
                    if (!TextUtils.isEmpty(oldPin) && savedPin == Integer.parseInt(oldPin)){
                        if (TextUtils.isEmpty(newPin)){
                            Toast.makeText(getApplicationContext(),"Enter Old PIN!",Toast.LENGTH_SHORT).show();
                        }else if (newPin.length()<4 ||newPin.length()>4){
                            Toast.makeText(getApplicationContext(),"Enter PIN must be only 4 Digit",Toast.LENGTH_SHORT).show();
                        }else if (TextUtils.isEmpty(rePin)){
                            Toast.makeText(getApplicationContext(),"Re-enter PIN!",Toast.LENGTH_SHORT).show();
                        }else if (rePin.length()<4 ||rePin.length()>4){
                            Toast.makeText(getApplicationContext(),"Enter PIN must be only 4 Digit",Toast.LENGTH_SHORT).show();
                        }else if(!newPin.equals(rePin)){
                            Toast.makeText(getApplicationContext(),"PIN Mismatch",Toast.LENGTH_SHORT).show();
                        }else {
                            Toast.makeText(getApplicationContext(),"DONE",Toast.LENGTH_SHORT).show();
                            // The new PIN goes into the same "pref" file and "pin" key that
                            // onCreate reads. apply() writes to disk asynchronously.
                            SharedPreferences.Editor editor = getSharedPreferences(MY_PREFS, MODE_PRIVATE).edit();
                            editor.putInt("pin", Integer.parseInt(edNewPin.getText().toString()));
                            editor.apply();
                            Intent intent = new Intent(ActivityChangePin.this, Activity_Calculator.class);
                            startActivity(intent);
                            // finish removes this screen, so Back from the calculator does not
                            // return to the PIN form.
                            finish();

                        }
                    }else{
                        Toast.makeText(getApplicationContext(),"Incorrect Old PIN!",Toast.LENGTH_SHORT).show();
                    }

                }
            }
        });

    }

    /**
     * Used both by the toolbar Up action and by the back icon. It closes the screen without saving
     * anything.
     */
    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
