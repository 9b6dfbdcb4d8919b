/*
 * Splash screen that gates startup and then routes to the guide, login or main screen. initData
 * drops rooted devices and duplicate launcher starts, registers the config observer, then shows
 * the privacy dialog; agreeing, rejecting with confirm, or having agreed before all call
 * getConfig. When the config resource completes, initPage requests the three list-page templates,
 * whose results set the static view-type fields, and starts a 2.5 s timer. The timer opens the
 * guide when guide images exist, otherwise skipMainPage, which also runs on a RESULT_OK return
 * from the guide. skipMainPage starts the SDKs only if privacy was agreed, picks the next screen
 * from the saved user and config, and finishes.
 */
package com.zendetor.job.ui.welcome;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.Observer;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.zendetor.job.base.BaseActivity;
import com.zendetor.job.base.Resource;
import com.zendetor.job.base.SystemConst;
import com.zendetor.job.bean.ConfigBean;
import com.zendetor.job.bean.UserInfoBean;
import com.zendetor.job.databinding.ActivityWelcomeBinding;
import com.zendetor.job.push.PushHelper;
import com.zendetor.job.ui.MainActivity;
import com.zendetor.job.ui.MainViewModel;
import com.zendetor.job.ui.login.LoginActivity;
import com.zendetor.job.ui.tools.web.WebViewActivity;
import com.zendetor.job.utils.DialogUtils;
import com.zendetor.job.utils.LogUtils;
import com.zendetor.job.utils.MyThemeUtils;
import com.zendetor.job.utils.RootCheckUtils;
import com.zendetor.job.utils.wechat.WeChatUtils;
import com.zendetor.job.widget.popup.OnPrivacyPolicyListener;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.utils.UMUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import theme.ThemeColorHolder;

public class WelcomeActivity extends BaseActivity<MainViewModel, ActivityWelcomeBinding> {

    /**
     * onActivityResult continues to the main page only when the guide returns RESULT_OK under this
     * code.
     */
    public static final int REQUEST_GUIDE = 1;
    /**
     * Holds the splash timer so onDestroy can cancel it; null until initPage runs.
     */
    private CompositeDisposable mCompositeDisposable;

    /**
     * Null until the config loads, and skipMainPage then takes the MainActivity branch instead of
     * login.
     */
    private ConfigBean mConfigBean;
    
    /**
     * Static so other screens can read these after this activity finishes; each keeps its default
     * "1" (or false) when the response lacks the key or fails to parse.
     */
    public static boolean isShowTopJob;
    
    public static String jobListViewType = "1";
    public static String resumeListViewType = "1";
    public static String companyListViewType = "1";

    @Override
    public ActivityWelcomeBinding getViewBinding() {
        return ActivityWelcomeBinding.inflate(getLayoutInflater());
    }

    private void initDataCallback() {
        // Registered before showAgreePrivacyDialog, which may call getConfig at once, so the
        // result is not missed.
        mViewModel.getConfigLiveData().observe(this, this::onConfigLoaded);
    }

    private void initPage() {
        //请求职位、简历、企业列表页面模板数据
        mViewModel.getJobListPageData();
        mViewModel.getResumeListPageData();
        mViewModel.getCompanyListPageData();

        mViewModel.getAppPageConfigDataLiveData().observe(this, this::parseJobListConfig);
        mViewModel.getCompanyListPageConfigDataLiveData().observe(this, this::parseCompanyListConfig);
        mViewModel.getResumeListPageConfigDataLiveData().observe(this, this::parseResumeListConfig);

        //延迟2.5s跳转下一页
        mCompositeDisposable = new CompositeDisposable();
        // timer emits once after 2500 ms on a background scheduler; observeOn moves
        // onSplashFinished to the main thread so it can start activities.
        Disposable disposable = Observable.timer(2500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onSplashFinished);
        mCompositeDisposable.add(disposable);

        // The daily flag is set before the request, so the login log is sent at most once while
        // isFirstDaily reports true for this key.
        if(isLogin() && SystemConst.isFirstDaily("firstDailyLogin")) {
            SystemConst.setFirstDaily("firstDailyLogin");
            mViewModel.loginLog();
        }
    }

    private void initPushSDK() {
        PushHelper.preInit(getApplicationContext());

        if (SystemConst.hasAgreePrivacyAgreement()) {
            // In the main process init runs on a new thread; in any other process it runs
            // synchronously on the calling thread.
            if (UMUtils.isMainProgress(this)) {
                new Thread(this::initPushSdkNow).start();
            } else {
                PushHelper.init(getApplicationContext(), "");
            }
        }
    }

    private void initSdk() {
        LogUtils.v("SystemConst.hasAgreePrivacyAgreement() : " + SystemConst.hasAgreePrivacyAgreement());

        if (SystemConst.hasAgreePrivacyAgreement()) {
            initPushSDK();

            UMConfigure.setLogEnabled(false);
            WeChatUtils.init(getApplicationContext());
        }
    }

    private void initPushSdkNow() {
        PushHelper.init(getApplicationContext(), "");
    }

    private void showAgreePrivacyDialog() {
        if (!SystemConst.hasAgreePrivacyAgreement()) {
            // Cancel leads to the reject dialog, confirm records agreement and loads the config,
            // and link taps open the page in WebViewActivity.
            DialogUtils.INSTANCE.showPrivacyPolicyDialog(getContext(), "https://portal.example/app/account/agreement?from=shanyan", "https://portal.example/app/account/privacypolicy?from=shanyan", new OnPrivacyPolicyListener() {
                @Override
                public void onBtnCancel() {
                    showRejectAgreePrivacyDialog();
                }

                @Override
                public void onBtnConfirm() {
                    SystemConst.setAgreePrivacyAgreement(true);
                    mViewModel.getConfig();
                }

                @Override
                public void onSkipPage(String url, String title) {
                    WebViewActivity.skipTo(WelcomeActivity.this, url, title, true);
                }
            });
        } else {
            mViewModel.getConfig();
        }
    }

    private void showRejectAgreePrivacyDialog() {
        // The first lambda reopens the agreement dialog; the second loads the config without
        // recording agreement, so initSdk later does nothing.
        DialogUtils.INSTANCE.showMessage(getContext(), "温馨提示", "我们非常重视对您个人信息的保护，值得您信赖。如果不同意该政策，部分功能将无法使用。", "我再看看", "确认", () -> showAgreePrivacyDialog(), () -> mViewModel.getConfig());
    }

    public static void skip(Context context) {
        context.startActivity(new Intent(context, WelcomeActivity.class));
    }

    /**
     * Routing, for example: no user info or an empty token opens LoginActivity("", -1) when the
     * config flag is true, otherwise MainActivity with 1001; a token opens MainActivity with 1002
     * for a company account and 1001 otherwise.
     */
    private void skipMainPage() {
        initSdk();
        UserInfoBean userInfoBean = SystemConst.getUserInfoBean();
        if (userInfoBean != null) {
            if (StringUtils.isEmpty(userInfoBean.getToken())) {
                if (mConfigBean != null && mConfigBean.isUnlogin_no_auth_entry_app()) {
                    LoginActivity.skipTo(this, "", -1);
                } else {
                    MainActivity.skipToNoNewTask(this, 1001);
                }
            } else {
                if (userInfoBean.isCompanyAccount()) {
                    MainActivity.skipToNoNewTask(this, 1002);
                } else {
                    MainActivity.skipToNoNewTask(this, 1001);
                }
            }
        } else {
            if (mConfigBean != null && mConfigBean.isUnlogin_no_auth_entry_app()) {
                LoginActivity.skipTo(this, "", -1);
            } else {
                MainActivity.skipToNoNewTask(this, 1001);
            }
        }
        // Finishing removes the splash from the back stack.
        finish();
    }

    @SuppressLint("ResourceType")
    @Override
    public void initData(Bundle savedInstanceState) {
        if (RootCheckUtils.checkRootPathSU() || RootCheckUtils.checkRootWhichSU()) {
            ToastUtils.showLong("ROOT设备无法登陆");
            finish();
            return;
        }

        // A launcher MAIN intent arriving when this activity is not the task root means the app is
        // already running, so the splash closes and the existing task shows.
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            String action = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && action != null) {
                if (action.equals(Intent.ACTION_MAIN)) {
                    finish();
                    return;
                }
            }
        }

        LogUtils.v(" BuildConfig.FLAVOR : ");
        if (StringUtils.isEmpty("")) {
            SystemConst.getConfig().setMap_switch(false);
        } else {
            SystemConst.getConfig().setMap_switch(true);
        }

        initDataCallback();

        showAgreePrivacyDialog();

        mViewModel.adminKeFuTel();
        // Only a non-empty value overwrites mExclusiveKeFuMobile, so an empty response keeps the
        // previous number.
        mViewModel.getAdminKeFuMobileBeanLiveData().observe(this, new Observer<Resource<String>>() {
            @Override
            public void onChanged(Resource<String> stringResource) {
                LogUtils.v("--------------stringResource.data : " + stringResource.data);
                if (!StringUtils.isEmpty(stringResource.data)) {
                    SystemConst.mExclusiveKeFuMobile = stringResource.data;
                }
            }
        });
    }

    @Override
    public void loadData() {
    }

    @Override
    public void setListener() {
    }

    private void onSplashFinished(Long n) throws Exception {
        // A null or empty guide image list skips the guide even when showGuide is true.
        if (SystemConst.showGuide() &&
                SystemConst.getConfig().getAppGuideImage() != null &&
                SystemConst.getConfig().getAppGuideImage().size() > 0) {
            GuideActivity.skipTo(this, REQUEST_GUIDE);
        } else {
            skipMainPage();
        }
    }

    private void parseJobListConfig(Resource<String> result) {
        // Only keys present in the JSON replace the current values; a parse error is printed and
        // leaves them unchanged.
        result.handler(new OnCallback<String>() {
            @Override
            public void onSuccess(String data) {
                LogUtils.v("1111---职位列表、简历列表、企业列表 data : " + data);

                try {
                    JSONObject object = new JSONObject(data);
                    if (object.has("style")) {
                        jobListViewType = object.getString("style");
                    }

                    if (object.has("isShowTopJob")) {
                        isShowTopJob = object.getBoolean("isShowTopJob");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                LogUtils.v("1111---职位列表、简历列表、企业列表 jobListViewType : " + jobListViewType);
            }
        });
    }

    private void parseCompanyListConfig(Resource<String> result) {
        result.handler(new OnCallback<String>() {
            @Override
            public void onSuccess(String data) {
                LogUtils.v("22222-----职位列表、简历列表、企业列表 data : " + data);

                try {
                    JSONObject object = new JSONObject(data);
                    if (object.has("style")) {
                        companyListViewType = object.getString("style");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                LogUtils.v("22222-----职位列表、简历列表、企业列表 companyListViewType : " + companyListViewType);
            }
        });
    }

    private void parseResumeListConfig(Resource<String> result) {
        result.handler(new OnCallback<String>() {
            @Override
            public void onSuccess(String data) {
                LogUtils.v("33333-----职位列表、简历列表、企业列表 data : " + data);

                try {
                    JSONObject object = new JSONObject(data);
                    if (object.has("style")) {
                        resumeListViewType = object.getString("style");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                LogUtils.v("33333-----职位列表、简历列表、企业列表 resumeListViewType : " + resumeListViewType);
            }
        });
    }

    private void onConfigLoaded(Resource<ConfigBean> configResource) {
        configResource.handler(new OnCallback<ConfigBean>() {
            @Override
            public void onSuccess(ConfigBean data) {
                // Stored for skipMainPage and published through SystemConst before the theme color
                // is derived from it.
                mConfigBean = data;
                SystemConst.setConfig(mConfigBean);

                // Assumes the config always carries a system_app_layout; a null one throws here.
                MyThemeUtils.setMainColor(mConfigBean.getSystem_app_layout().getMain_color());
                ThemeColorHolder.mainColorRes = MyThemeUtils.mMainColorRes;
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                // The list-page requests and splash timer start here, so the splash only advances
                // after the config resource completes.
                initPage();
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onFailure(String code, String msg) {
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_GUIDE && resultCode == RESULT_OK) {
            skipMainPage();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mCompositeDisposable != null && !mCompositeDisposable.isDisposed()) {
            // Cancels a pending timer so skipMainPage cannot run after the activity is destroyed.
            mCompositeDisposable.clear();
        }
    }
}
