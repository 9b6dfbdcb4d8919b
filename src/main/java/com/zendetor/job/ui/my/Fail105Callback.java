/*
 * Callback for My-page requests that logs ordinary failures and turns a 105 failure into a dialog
 * whose confirm resubmits the request with a confirmation flag. The dialog gets a
 * DialogActionListener with action type 1 pointing back at this callback, so confirm runs
 * confirm105 and then submitConfirmed105 on the fragment's view model.
 */
package com.zendetor.job.ui.my;

import com.zendetor.job.base.BaseFragment;
import com.zendetor.job.databinding.FragmentMyBinding;
import com.zendetor.job.ui.MainViewModel;
import com.zendetor.job.utils.DialogUtils;
import com.zendetor.job.utils.LogUtils;

import java.util.HashMap;

class Fail105Callback extends BaseFragment<MainViewModel, FragmentMyBinding>.OnCallback<String>{
    final MyFragment fragment;

    public Fail105Callback(final MyFragment fragment) {
        // Binds this inner-class instance to the given fragment as its enclosing BaseFragment
        // instance.
        fragment.super();
        this.fragment = fragment;
    }

    public static void confirm105(Fail105Callback callback) {
        callback.submitConfirmed105();
    }

    @Override
    public void onFailure(String code, String msg) {
        super.onFailure(code, msg);

        com.blankj.utilcode.util.LogUtils.e("code : " + code + "   msg : " + msg);
    }

    @Override
    public void onFailure105(String code, String msg) {
        LogUtils.v("----------------105---------------");

        DialogUtils.INSTANCE.responseFailureCode105Dialog(
                fragment.mContext,
                msg,
                new DialogActionListener(1, this));
    }

    private void submitConfirmed105() {
        HashMap<String, Object> params = new HashMap<>();
        // The resubmission sends only this one entry.
        params.put("_confirmed", 1);
        fragment.mViewModel.fail105(params);
    }

    @Override
    public void onSuccess(String data) {
    }
}
