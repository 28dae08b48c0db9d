/*
 * Asks for an email address and stores it in the "email" preferences under the "email" key. The
 * input must be non-empty after trimming and must match Android's Patterns.EMAIL_ADDRESS. After it
 * is saved, a terms dialog that cannot be cancelled is shown. Its Agree control is the only way
 * on, and it opens Activity_Calculator and finishes this screen.
 */
package com.my.media.lock;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.util.Patterns;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

public class ActivityEmail extends AppCompatActivity {

    EditText edEmail;
    Button btn_Email;
    String email;
    public static final String MY_EMAIL = "email";
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_email);

        edEmail = findViewById(R.id.edEmailID);
        btn_Email = findViewById(R.id.btn_email);
        btn_Email.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    if (!edEmail.getText().toString().trim().equals("") && Patterns.EMAIL_ADDRESS.matcher(edEmail.getText().toString().trim()).matches()) {
                        SharedPreferences.Editor editor = getSharedPreferences(MY_EMAIL, MODE_PRIVATE).edit();
                        // The untrimmed text is what gets saved, so any spaces around a valid
                        // address are kept in the stored value.
                        editor.putString("email", edEmail.getText().toString());
                        editor.apply();
                        showTermsDialog();
                        Log.e("ActivityEmail", "" + edEmail.getText().toString());
                    } else {
                        Toast.makeText(ActivityEmail.this, "Invalid EMail ID", Toast.LENGTH_SHORT).show();
                    }


            }
        });
    }

    /**
     * The dialog is shown before its window attributes are changed. The attributes are copied from
     * the live window and then overridden for full width, content height and centring.
     */
    public void showTermsDialog() {
        final Dialog dialog = new Dialog(this, R.style.URLDialog1);
        dialog.setContentView(R.layout.custom_term_and_condition);
        dialog.show();
        // With cancelable false, Back and taps outside the dialog do nothing, so the user must
        // press Agree.
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(layoutParams);
        TextView tv_Yes = dialog.findViewById(R.id.tv_Agree);
        tv_Yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the calculator and finishes this activity, then dismisses the dialog so
                // its window is not left attached to a finished activity.
                Intent intent = new Intent(ActivityEmail.this, Activity_Calculator.class);
                startActivity(intent);
                finish();
                dialog.dismiss();
            }
        });

    }
}
