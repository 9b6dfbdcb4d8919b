/*
 * View binding for the welcome layout that exposes only the root view; inflate builds it with no
 * parent so an activity can pass getRoot to setContentView.
 */
package com.zendetor.job.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.zendetor.job.R;

/** Binding of layout/activity_welcome, written as view binding would generate it. */
public final class ActivityWelcomeBinding implements ViewBinding {
    private final View rootView;

    private ActivityWelcomeBinding(View rootView) {
        this.rootView = rootView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ActivityWelcomeBinding inflate(LayoutInflater inflater) {
        return new ActivityWelcomeBinding(inflater.inflate(R.layout.activity_welcome, null, false));
    }
}
