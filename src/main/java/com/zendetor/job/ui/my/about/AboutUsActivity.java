/*
 * About screen that shows the app's launcher icon and version name and links to web pages for the
 * user agreement, the privacy policy and three information lists. initData reads the icon from the
 * package manager and hands it to Glide; setListener wires the back button and the link views, the
 * first two with plain click listeners and the last three through ClickUtils.viewClick. Each link
 * opens WebViewActivity with a fixed URL: the agreement and privacy pages pass a title and true,
 * the list pages an empty title and false.
 */
package com.zendetor.job.ui.my.about;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.zendetor.job.base.BaseActivity;
import com.zendetor.job.databinding.ActivityAboutUsBinding;
import com.zendetor.job.ui.MainViewModel;
import com.zendetor.job.ui.tools.web.WebViewActivity;
import com.zendetor.job.utils.click.ClickUtils;

public class AboutUsActivity extends BaseActivity<MainViewModel, ActivityAboutUsBinding> {

    @Override
    public ActivityAboutUsBinding getViewBinding() {
        return ActivityAboutUsBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        binding.titleAboutUs.tvTitle.setText("关于");

        RequestManager requestManager = Glide.with(this);
        String packageName = Utils.getApp().getPackageName();
        // Stays null when the package name is blank or the lookup fails, and Glide is then given
        // null to load.
        Drawable appIcon = null;
        if (!StringUtils.isSpace(packageName)) {
            try {
                PackageManager pm = Utils.getApp().getPackageManager();
                // Flags 0 requests the basic package info only, which is enough to reach
                // applicationInfo for the icon.
                PackageInfo pi = pm.getPackageInfo(packageName, 0);
                appIcon = pi != null ? pi.applicationInfo.loadIcon(pm) : null;
            } catch (PackageManager.NameNotFoundException e) {
                // A failed lookup is only printed; the screen still opens without an icon.
                e.printStackTrace();
            }
        }

        // Glide.with(this) ties the load to this activity's lifecycle.
        requestManager.load(appIcon)
                .into(binding.ivAboutUsLogo);

        binding.tvAboutUsVer.setText("当前版本 " + AppUtils.getAppVersionName());
    }

    @Override
    public void loadData() {
    }

    @Override
    public void setListener() {
        // Each handler is a method reference whose View argument is unused.
        binding.titleAboutUs.ivLeft.setOnClickListener(this::closePage);

        binding.tvAboutUsTerms.setOnClickListener(this::openUserAgreementPage);
        binding.tvAboutUsPrivacy.setOnClickListener(this::openPrivacyPolicyPage);
        ClickUtils.viewClick(binding.tvAuthManager, this::openPermissionListPage);
        ClickUtils.viewClick(binding.tvPersonalInfoList, this::openPersonalInfoListPage);
        ClickUtils.viewClick(binding.tvThirdShareList, this::openThirdShareListPage);
    }

    private void closePage(View v) {
        finish();
    }

    private void openUserAgreementPage(View v) {
        WebViewActivity.skipTo(this, "https://portal.example/app/account/agreement?from=shanyan", "用户协议", true);
    }

    private void openPrivacyPolicyPage(View v) {
        WebViewActivity.skipTo(this, "https://portal.example/app/account/privacypolicy?from=shanyan", "隐私政策", true);
    }

    private void openPermissionListPage(View v) {
        WebViewActivity.skipTo(getContext(), "https://portal.example/app/permission-list", "", false);
    }

    private void openPersonalInfoListPage(View v) {
        WebViewActivity.skipTo(getContext(), "https://portal.example/app/personal-information-list", "", false);
    }

    private void openThirdShareListPage(View v) {
        WebViewActivity.skipTo(getContext(), "https://portal.example/app/third-share-list", "", false);
    }
}
