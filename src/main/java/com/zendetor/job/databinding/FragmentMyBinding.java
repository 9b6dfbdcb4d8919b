/*
 * View binding for the My tab: it looks up the real-name and About text views once, and inflate
 * takes the fragment's container for layout parameters.
 */
package com.zendetor.job.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.zendetor.job.R;

/** Binding of layout/fragment_my. */
public final class FragmentMyBinding implements ViewBinding {
    private final View rootView;
    public final TextView tvRealName;
    public final TextView tvAbout;

    private FragmentMyBinding(View rootView) {
        this.rootView = rootView;
        tvRealName = rootView.findViewById(R.id.tv_real_name);
        tvAbout = rootView.findViewById(R.id.tv_about);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * Fragments pass attachToParent false, as MyFragment does, because the fragment manager adds
     * the returned root itself.
     */
    public static FragmentMyBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new FragmentMyBinding(inflater.inflate(R.layout.fragment_my, parent, attachToParent));
    }
}
