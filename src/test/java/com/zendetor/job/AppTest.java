package com.zendetor.job;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.Utils;
import com.zendetor.job.base.SystemConst;
import com.zendetor.job.bean.ConfigBean;
import com.zendetor.job.ui.MainViewModel;
import com.zendetor.job.ui.welcome.WelcomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;
import server.AppServer;

/**
 * Runs a test against the server stand-in on a free port, with requests made at once on the
 * calling thread and timers on a test scheduler.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected AppServer server;
    /**
     * Timers on the computation scheduler fire only when a test advances this time.
     */
    protected final TestScheduler time = new TestScheduler();

    @Before
    public void startServer() throws Exception {
        // Each test has its own Application; UtilCode would otherwise keep the one before.
        Utils.init(RuntimeEnvironment.getApplication());
        server = new AppServer(0);
        MainViewModel.baseUrl = server.url();
        // Trampoline runs IO work at once on the calling thread, so a request has finished when
        // the call returns.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        // Delays and intervals wait until time is advanced.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> time);
        // Static config left by an earlier test is replaced with a fresh bean.
        SystemConst.setConfig(new ConfigBean());
        SystemConst.mExclusiveKeFuMobile = null;
        WelcomeActivity.jobListViewType = WelcomeActivity.resumeListViewType = WelcomeActivity.companyListViewType = "1";
    }

    @After
    public void stopServer() {
        // Resetting keeps these scheduler handlers from reaching later tests.
        RxJavaPlugins.reset();
        server.stop();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of the toast shown last, or null when none was. */
    protected static String toastText() {
        Toast toast = ShadowToast.getLatestToast();
        // Reads the message view of the default toast layout.
        return toast == null ? null : ((TextView) toast.getView().findViewById(android.R.id.message)).getText().toString();
    }

    /** Presses a button of the dialog shown last. */
    protected static void press(int button) {
        // Throws if no dialog was shown. idle then runs what the click posted.
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        idle();
    }
}
