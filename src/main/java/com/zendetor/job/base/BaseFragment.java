/*
 * Fragment counterpart of BaseActivity. The binding made in onCreateView becomes the fragment's
 * view, and once that view exists the view model is found by the same type-argument walk and the
 * three hooks run in order. mContext is kept from onAttach for subclasses.
 */
package com.zendetor.job.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

/** BaseActivity's shape for a fragment: binding root as view, then initData, loadData, setListener. */
public abstract class BaseFragment<VM extends ViewModel, VB extends ViewBinding> extends Fragment {
    public Context mContext;
    public VM mViewModel;
    public VB binding;

    public abstract VB getViewBinding(LayoutInflater inflater, ViewGroup container);

    public abstract void initData(Bundle savedInstanceState);

    public abstract void loadData();

    public abstract void setListener();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = getViewBinding(inflater, container);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Passing the fragment as owner scopes the model to the fragment, so MyFragment gets its
        // own MainViewModel rather than MainActivity's.
        mViewModel = new ViewModelProvider(this).get(BaseActivity.viewModelClass(getClass()));
        initData(savedInstanceState);
        loadData();
        setListener();
    }

    public abstract class OnCallback<T> implements Resource.Callback<T> {
    }
}
