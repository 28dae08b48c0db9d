package com.my.media.lock;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * The launcher. A fresh install asks for the email address first; once it is saved, the app opens
 * on the calculator.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String email = getSharedPreferences(ActivityEmail.MY_EMAIL, MODE_PRIVATE).getString("email", null);
        Class<?> next = email == null ? ActivityEmail.class : Activity_Calculator.class;
        startActivity(new Intent(this, next));
        finish();
    }
}
