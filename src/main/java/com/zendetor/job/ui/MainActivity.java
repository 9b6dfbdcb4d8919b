/*
 * Main screen whose content is a bare FrameLayout made in code; on a fresh start it places
 * MyFragment in that frame. skipToNoNewTask opens it with the tab extra.
 */
package com.zendetor.job.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.zendetor.job.base.BaseActivity;
import com.zendetor.job.ui.my.MyFragment;

/** The main screen; it holds the My tab. The tab extra is 1001, or 1002 for a company account. */
public class MainActivity extends BaseActivity<MainViewModel, ViewBinding> {
    public static final String EXTRA_TAB = "tab";

    public static void skipToNoNewTask(Context context, int tab) {
        context.startActivity(new Intent(context, MainActivity.class).putExtra(EXTRA_TAB, tab));
    }

    @Override
    public ViewBinding getViewBinding() {
        FrameLayout root = new FrameLayout(this);
        // The generated id gives the fragment transaction a container to target.
        root.setId(View.generateViewId());
        return () -> root;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // After recreation the fragment manager restores MyFragment itself, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(binding.getRoot().getId(), new MyFragment()).commit();
        }
    }

    @Override
    public void loadData() {
    }

    @Override
    public void setListener() {
    }
}
