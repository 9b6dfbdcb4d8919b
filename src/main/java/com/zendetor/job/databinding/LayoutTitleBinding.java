/*
 * Binding for the shared title bar. bind wraps a view that already exists instead of inflating
 * one, as ActivityAboutUsBinding does with its included bar.
 */
package com.zendetor.job.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.zendetor.job.R;

/** Binding of layout/layout_title, the title bar. */
public final class LayoutTitleBinding implements ViewBinding {
    private final View rootView;
    public final ImageView ivLeft;
    public final TextView tvTitle;

    private LayoutTitleBinding(View rootView) {
        this.rootView = rootView;
        // Both lookups search below the given root, so it must be the bar's own view.
        ivLeft = rootView.findViewById(R.id.iv_left);
        tvTitle = rootView.findViewById(R.id.tv_title);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static LayoutTitleBinding bind(View rootView) {
        return new LayoutTitleBinding(rootView);
    }
}
