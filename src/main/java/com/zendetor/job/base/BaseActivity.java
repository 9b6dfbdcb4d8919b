/*
 * Base screen that makes its view from the subclass binding and sets it as content. It then gets
 * the view model whose class is the first type argument found up the class chain, and calls
 * initData, loadData and setListener in that order, so each hook can rely on binding and
 * mViewModel being set. BaseFragment reuses viewModelClass.
 */
package com.zendetor.job.base;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import com.blankj.utilcode.util.StringUtils;
import com.zendetor.job.bean.UserInfoBean;

import java.lang.reflect.ParameterizedType;

/**
 * Sets the binding's root as content and makes the view model named by the first type argument,
 * then runs initData, loadData and setListener.
 */
public abstract class BaseActivity<VM extends ViewModel, VB extends ViewBinding> extends AppCompatActivity {
    public VM mViewModel;
    public VB binding;

    public abstract VB getViewBinding();

    public abstract void initData(Bundle savedInstanceState);

    public abstract void loadData();

    public abstract void setListener();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = getViewBinding();
        setContentView(binding.getRoot());
        // ViewModelProvider keeps one model per owner, so after a rotation the same instance comes
        // back.
        mViewModel = new ViewModelProvider(this).get(viewModelClass(getClass()));
        initData(savedInstanceState);
        loadData();
        setListener();
    }

    @SuppressWarnings("unchecked")
    static <VM> Class<VM> viewModelClass(Class<?> type) {
        // Climbs until a superclass is generic. For example, a subclass of MainActivity climbs one
        // step to MainActivity, whose superclass BaseActivity<MainViewModel, ViewBinding> yields
        // MainViewModel.
        while (!(type.getGenericSuperclass() instanceof ParameterizedType)) {
            type = type.getSuperclass();
        }
        return (Class<VM>) ((ParameterizedType) type.getGenericSuperclass()).getActualTypeArguments()[0];
    }

    public Context getContext() {
        return this;
    }

    /** A stored user with a token is logged in. */
    public boolean isLogin() {
        UserInfoBean user = SystemConst.getUserInfoBean();
        return user != null && !StringUtils.isEmpty(user.getToken());
    }

    public abstract class OnCallback<T> implements Resource.Callback<T> {
    }
}
