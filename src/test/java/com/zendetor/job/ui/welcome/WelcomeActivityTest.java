/*
 * Tests of WelcomeActivity's start-up decisions against AppServer, using AppTest's test scheduler
 * to drive the splash timer. launch builds and idles the activity, which shows the privacy dialog
 * while consent is missing. Agreeing stores consent and loads the config, whose values land in
 * static fields of WelcomeActivity, SystemConst and the theme holders. route then advances the
 * clock past the splash delay and returns the screen chosen. Stored user JSON, server data, the
 * guide image list, the su path list and the launcher intent steer that choice.
 */
package com.zendetor.job.ui.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.Utils;
import com.google.gson.JsonArray;
import com.zendetor.job.AppTest;
import com.zendetor.job.base.SystemConst;
import com.zendetor.job.ui.MainActivity;
import com.zendetor.job.ui.login.LoginActivity;
import com.zendetor.job.ui.tools.web.WebViewActivity;
import com.zendetor.job.utils.MyThemeUtils;
import com.zendetor.job.utils.RootCheckUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.util.concurrent.TimeUnit;

import theme.ThemeColorHolder;

public class WelcomeActivityTest extends AppTest {

    private WelcomeActivity launch() {
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        idle();
        return activity;
    }

    /** Lets the 2.5 s splash timer run out; gives the screen it routed to. */
    private Intent route(WelcomeActivity activity) {
        // Advancing 2499 ms starts nothing and one more millisecond does, which pins the delay at
        // exactly 2500 ms; peek leaves the queue untouched for the final get.
        time.advanceTimeBy(2499, TimeUnit.MILLISECONDS);
        idle();
        assertNull(shadowOf(activity).peekNextStartedActivity());
        time.advanceTimeBy(1, TimeUnit.MILLISECONDS);
        idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void storeUser(String json) {
        // commit writes synchronously, so the next launch reads the stored user.
        Utils.getApp().getSharedPreferences("system_const", Context.MODE_PRIVATE).edit().putString("userInfo", json).commit();
    }

    @Test
    public void rootedDeviceIsRefused() throws Exception {
        File su = File.createTempFile("su_", "");
        String path = RootCheckUtils.SU_PATHS[0];
        // Putting a temp file's path first in the static SU_PATHS makes the root check find an
        // existing su; finally restores the entry because later tests share the array.
        RootCheckUtils.SU_PATHS[0] = su.getPath();
        try {
            assertTrue(launch().isFinishing());
            assertEquals("ROOT设备无法登陆", toastText());
            assertNull(ShadowAlertDialog.getLatestAlertDialog());
        } finally {
            RootCheckUtils.SU_PATHS[0] = path;
            su.delete();
        }
    }

    @Test
    public void launcherRelaunchThatIsNotTaskRootCloses() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        ActivityController<WelcomeActivity> controller = Robolectric.buildActivity(WelcomeActivity.class, launcher);
        // setIsTaskRoot is set before setup so the activity sees it during creation; a launcher
        // relaunch that is not the task root finishes without the privacy dialog.
        shadowOf(controller.get()).setIsTaskRoot(false);
        assertTrue(controller.setup().get().isFinishing());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void agreeingSavesConsentLoadsConfigAndRoutesToMain() {
        WelcomeActivity activity = launch();
        // Before consent nothing is stored and the config endpoint is untouched.
        assertFalse(SystemConst.hasAgreePrivacyAgreement());
        assertEquals(0, server.calls("config"));
        press(AlertDialog.BUTTON_POSITIVE);

        assertTrue(SystemConst.hasAgreePrivacyAgreement());
        // AppTest reset the list types to "1", so the "2", "2" and "3" checked here can only come
        // from the config.
        assertEquals(Color.parseColor("#0078FF"), ThemeColorHolder.mainColorRes);
        assertEquals(ThemeColorHolder.mainColorRes, MyThemeUtils.mMainColorRes);
        assertEquals("2", WelcomeActivity.jobListViewType);
        assertTrue(WelcomeActivity.isShowTopJob);
        assertEquals("2", WelcomeActivity.resumeListViewType);
        assertEquals("3", WelcomeActivity.companyListViewType);
        assertEquals("400-800-1234", SystemConst.mExclusiveKeFuMobile);
        // With no user stored, no login log is sent.
        assertEquals(0, server.calls("loginLog"));

        Intent next = route(activity);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // With no stored user MainActivity opens on tab 1001; a company account opens on 1002.
        assertEquals(1001, next.getIntExtra(MainActivity.EXTRA_TAB, 0));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void policyLinksOpenTheirPages() {
        launch();
        TextView message = ShadowAlertDialog.getLatestAlertDialog().findViewById(android.R.id.message);
        Spanned text = (Spanned) message.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        // The second link is the privacy policy; it starts from the application context, so its
        // intent is read from the application's shadow rather than the activity's.
        links[1].onClick(message);
        Intent page = shadowOf(Utils.getApp()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://portal.example/app/account/privacypolicy?from=shanyan", page.getStringExtra("url"));
        assertEquals("隐私政策", page.getStringExtra("title"));
        assertTrue(page.getBooleanExtra("showTitle", false));
    }

    @Test
    public void declineRemindsThenReshowsOrGoesOnWithoutConsent() {
        WelcomeActivity activity = launch();
        AlertDialog policy = ShadowAlertDialog.getLatestAlertDialog();
        press(AlertDialog.BUTTON_NEGATIVE);
        // Declining brings up a separate reminder; confirming the reminder puts up a new dialog
        // again, still without loading the config.
        AlertDialog reminder = ShadowAlertDialog.getLatestAlertDialog();
        assertNotSame(policy, reminder);
        press(AlertDialog.BUTTON_POSITIVE);
        assertNotSame(reminder, ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(0, server.calls("config"));

        // Declining the policy and then the reminder goes on without consent: the config loads
        // once and the splash still routes to MainActivity.
        press(AlertDialog.BUTTON_NEGATIVE);
        press(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(1, server.calls("config"));
        assertFalse(SystemConst.hasAgreePrivacyAgreement());
        assertEquals(MainActivity.class.getName(), route(activity).getComponent().getClassName());
    }

    @Test
    public void guideShowsFirstAndItsResultRoutesOn() {
        JsonArray images = new JsonArray();
        images.add(server.url() + "guide/1.png");
        server.data.getAsJsonObject("config").add("appGuideImage", images);
        SystemConst.setAgreePrivacyAgreement(true);
        // With consent already given and one guide image in the config, routing goes to
        // GuideActivity and the splash stays open for its result.
        WelcomeActivity activity = launch();
        Intent guide = route(activity);
        assertEquals(GuideActivity.class.getName(), guide.getComponent().getClassName());
        assertFalse(activity.isFinishing());

        GuideActivity guideActivity = Robolectric.buildActivity(GuideActivity.class, guide).setup().get();
        ViewGroup page = (ViewGroup) ((ViewGroup) guideActivity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(2, page.getChildCount());
        // Clicking the page's second child clears the guide flag and returns RESULT_OK, which the
        // splash turns into a start of MainActivity.
        page.getChildAt(1).performClick();
        assertFalse(SystemConst.showGuide());
        assertEquals(Activity.RESULT_OK, shadowOf(guideActivity).getResultCode());

        shadowOf(activity).receiveResult(guide, Activity.RESULT_OK, null);
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withoutTokenConfigDecidesLogin() {
        server.data.getAsJsonObject("config").addProperty("unlogin_no_auth_entry_app", true);
        SystemConst.setAgreePrivacyAgreement(true);
        // An empty token with unlogin_no_auth_entry_app set to true routes to LoginActivity.
        storeUser("{\"token\":\"\"}");
        assertEquals(LoginActivity.class.getName(), route(launch()).getComponent().getClassName());
    }

    @Test
    public void companyAccountGoesTo1002AndLoginLogGoesOnceADay() {
        SystemConst.setAgreePrivacyAgreement(true);
        storeUser("{\"token\":\"t\",\"companyAccount\":true}");
        assertEquals(1002, route(launch()).getIntExtra(MainActivity.EXTRA_TAB, 0));
        assertEquals(1, server.calls("loginLog"));
        // A second launch right after sends no second login log.
        route(launch());
        assertEquals(1, server.calls("loginLog"));
    }

    @Test
    public void badListStyleKeepsDefaultAndEmptyPhoneKeepsTheOld() {
        // A malformed jobListStyle is fetched once but leaves jobListViewType at AppTest's "1",
        // while the resume style still changes; an empty phone keeps the old one.
        server.data.addProperty("jobListStyle", "not json");
        server.data.addProperty("adminKeFuTel", "");
        SystemConst.mExclusiveKeFuMobile = "old";
        SystemConst.setAgreePrivacyAgreement(true);
        launch();
        assertEquals(1, server.calls("jobListStyle"));
        assertEquals("1", WelcomeActivity.jobListViewType);
        assertEquals("2", WelcomeActivity.resumeListViewType);
        assertEquals("old", SystemConst.mExclusiveKeFuMobile);
    }
}
