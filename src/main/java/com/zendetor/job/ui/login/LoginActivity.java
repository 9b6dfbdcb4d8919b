package com.zendetor.job.ui.login;

import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

/** The login screen; only its start is part of this app so far. */
public class LoginActivity extends AppCompatActivity {
    public static void skipTo(Context context, String phone, int type) {
        // The extras travel as "phone" and "type"; the reading side must use those keys.
        context.startActivity(new Intent(context, LoginActivity.class).putExtra("phone", phone).putExtra("type", type));
    }
}
