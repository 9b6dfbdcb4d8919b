/*
 * Tests of MainActivity's start-up request, two of its links and the About screen, each run
 * against AppServer with AppTest's per-test setup. launch builds MainActivity and idles the
 * looper. Because requests run at once on the calling thread, the fail105 call has already been
 * answered by then. That answer raises either a confirmation dialog or, when its data is removed,
 * a toast.
 */
package com.zendetor.job.ui.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.TextPaint;
import android.widget.TextView;

import com.zendetor.job.AppTest;
import com.zendetor.job.databinding.ActivityAboutUsBinding;
import com.zendetor.job.ui.MainActivity;
import com.zendetor.job.ui.my.about.AboutUsActivity;
import com.zendetor.job.ui.my.settings.realname.RealNameAuthActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.ArrayList;
import java.util.List;

public class MyTabTest extends AppTest {

    private MainActivity launch() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    @Test
    public void code105AsksAndConfirmingResubmitsConfirmed() {
        launch();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("该职位已投递过，确认再次投递吗？", shadowOf(dialog).getMessage().toString());
        // Launching alone makes one call to the fail105 endpoint.
        assertEquals(1, server.calls("fail105"));
        // Confirming makes exactly one more call and opens no new dialog or toast.
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals(2, server.calls("fail105"));
        assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
        assertNull(toastText());
    }

    @Test
    public void otherFailureShowsNoDialog() {
        // With its data gone the server answers that endpoint with an error, whose message becomes
        // a toast.
        server.data.remove("fail105");
        launch();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("no such endpoint: fail105", toastText());
    }

    @Test
    public void realNameLinkAsksThenOpensAuthWithCode11() {
        MainActivity activity = launch();
        TextView link = activity.findViewById(com.zendetor.job.R.id.tv_real_name);
        RealNameAuthSpan span = ((Spanned) link.getText()).getSpans(0, link.length(), RealNameAuthSpan.class)[0];
        TextPaint paint = new TextPaint();
        paint.setUnderlineText(true);
        // The span drops the underline and paints in 0xFF0078FF, the blue that the welcome config
        // test loads as the main colour.
        span.updateDrawState(paint);
        assertFalse(paint.isUnderlineText());
        assertEquals(0xFF0078FF, paint.getColor());

        span.onClick(link);
        // Cancelling the confirmation starts nothing; confirming starts RealNameAuthActivity for a
        // result with request code 11.
        press(AlertDialog.BUTTON_NEGATIVE);
        assertNull(shadowOf(activity).getNextStartedActivity());
        span.onClick(link);
        press(AlertDialog.BUTTON_POSITIVE);
        ShadowActivity.IntentForResult auth = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(RealNameAuthActivity.class.getName(), auth.intent.getComponent().getClassName());
        assertEquals(11, auth.requestCode);
    }

    @Test
    public void labelSelectKeepsTheSelectedLabels() {
        LabelSelection labels = new LabelSelection();
        DialogActionListener listener = new DialogActionListener(3, labels);
        listener.onLabelSelectChange(null, "Java", true, 0);
        listener.onLabelSelectChange(null, "Kotlin", true, 1);
        // Deselecting Java leaves only Kotlin in selectedLabels.
        listener.onLabelSelectChange(null, "Java", false, 0);
        assertEquals(Arrays.asList("Kotlin"), labels.selectedLabels);
    }

    @Test
    public void aboutEntryOpensAbout() {
        MainActivity activity = launch();
        activity.findViewById(com.zendetor.job.R.id.tv_about).performClick();
        assertEquals(AboutUsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aboutShowsAppAndOpensItsPages() throws Exception {
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        ActivityAboutUsBinding page = about.binding;
        assertEquals("关于", page.titleAboutUs.tvTitle.getText().toString());
        assertEquals("当前版本 1.0.0", page.tvAboutUsVer.getText().toString());
        // The logo may arrive later, so the loop sleeps and idles up to 200 times at 10 ms.
        for (int i = 0; i < 200 && page.ivAboutUsLogo.getDrawable() == null; i++) {
            Thread.sleep(10);
            idle();
        }
        assertNotNull(page.ivAboutUsLogo.getDrawable());

        page.tvAboutUsTerms.performClick();
        page.tvAuthManager.performClick();
        // Four clicks open three pages, because the second auth-manager click starts nothing.
        page.tvAuthManager.performClick();
        page.tvThirdShareList.performClick();
        List<String> opened = new ArrayList<>();
        // The started intents come back in reverse click order; only the terms page carries a
        // title and shows it.
        for (Intent next; (next = shadowOf(about).getNextStartedActivity()) != null; ) {
            opened.add(next.getStringExtra("url") + " " + next.getStringExtra("title") + " " + next.getBooleanExtra("showTitle", false));
        }
        assertEquals(Arrays.asList("https://portal.example/app/third-share-list  false",
                "https://portal.example/app/permission-list  false",
                "https://portal.example/app/account/agreement?from=shanyan 用户协议 true"), opened);

        // The title bar's left image finishes the activity.
        page.titleAboutUs.ivLeft.performClick();
        assertTrue(about.isFinishing());
    }
}
