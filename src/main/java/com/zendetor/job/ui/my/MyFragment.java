/*
 * The My tab. It observes the 105 request's answers with Fail105Callback, tied to the view's
 * lifecycle, and sets up the real-name link. It sends that request once the view exists and opens
 * the about screen from its entry.
 */
package com.zendetor.job.ui.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.zendetor.job.base.BaseFragment;
import com.zendetor.job.databinding.FragmentMyBinding;
import com.zendetor.job.ui.MainViewModel;
import com.zendetor.job.ui.my.about.AboutUsActivity;

import java.util.HashMap;

/** The My tab: the 105 confirmation, the real-name link and the About entry. */
public class MyFragment extends BaseFragment<MainViewModel, FragmentMyBinding> {

    @Override
    public FragmentMyBinding getViewBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentMyBinding.inflate(inflater, container, false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Fail105Callback fail105Callback = new Fail105Callback(this);
        // With the view's lifecycle owner, answers stop being delivered once the view is
        // destroyed.
        mViewModel.getFail105LiveData().observe(getViewLifecycleOwner(), resource -> resource.handler(fail105Callback));
        new RealNameLink(this).run();
    }

    @Override
    public void loadData() {
        mViewModel.fail105(new HashMap<>());
    }

    @Override
    public void setListener() {
        binding.tvAbout.setOnClickListener(v -> startActivity(new Intent(mContext, AboutUsActivity.class)));
    }
}
