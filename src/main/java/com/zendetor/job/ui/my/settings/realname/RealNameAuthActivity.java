package com.zendetor.job.ui.my.settings.realname;

import android.app.Activity;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

/** The real-name authentication screen; only its start is part of this app so far. */
public class RealNameAuthActivity extends AppCompatActivity {
    public static void skipTo(Activity activity, int requestCode) {
        // The result goes to the activity passed in, under the given request code.
        activity.startActivityForResult(new Intent(activity, RealNameAuthActivity.class), requestCode);
    }
}
