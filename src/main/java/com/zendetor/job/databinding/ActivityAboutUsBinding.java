/*
 * View binding for the about screen. inflate builds the layout without a parent, and the private
 * constructor looks up each widget by id once, so callers reach the views through the public
 * fields instead of calling findViewById.
 */
package com.zendetor.job.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.zendetor.job.R;

/** Binding of layout/activity_about_us. */
public final class ActivityAboutUsBinding implements ViewBinding {
    private final View rootView;
    public final LayoutTitleBinding titleAboutUs;
    public final ImageView ivAboutUsLogo;
    public final TextView tvAboutUsVer;
    public final TextView tvAboutUsTerms;
    public final TextView tvAboutUsPrivacy;
    public final TextView tvAuthManager;
    public final TextView tvPersonalInfoList;
    public final TextView tvThirdShareList;

    private ActivityAboutUsBinding(View rootView) {
        this.rootView = rootView;
        // The title bar is an included layout. Its root, found by the include id, is wrapped in
        // its own LayoutTitleBinding, so ivLeft and tvTitle are reached through titleAboutUs.
        titleAboutUs = LayoutTitleBinding.bind(rootView.findViewById(R.id.title_about_us));
        ivAboutUsLogo = rootView.findViewById(R.id.iv_about_us_logo);
        tvAboutUsVer = rootView.findViewById(R.id.tv_about_us_ver);
        tvAboutUsTerms = rootView.findViewById(R.id.tv_about_us_terms);
        tvAboutUsPrivacy = rootView.findViewById(R.id.tv_about_us_privacy);
        tvAuthManager = rootView.findViewById(R.id.tv_auth_manager);
        tvPersonalInfoList = rootView.findViewById(R.id.tv_personal_info_list);
        tvThirdShareList = rootView.findViewById(R.id.tv_third_share_list);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ActivityAboutUsBinding inflate(LayoutInflater inflater) {
        // A null parent with attach false suits an activity, which then passes getRoot to
        // setContentView.
        return new ActivityAboutUsBinding(inflater.inflate(R.layout.activity_about_us, null, false));
    }
}
