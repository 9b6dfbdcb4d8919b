/*
 * Clickable text span that, when tapped, shows a confirmation dialog and on confirm opens the
 * real-name authentication screen. The dialog's confirm goes through a DialogActionListener with
 * action type 2, which calls runRealNameAuth back on this span. All its work reads the fragment
 * through the RealNameLink it holds, and it draws in a fixed color without underline.
 */
package com.zendetor.job.ui.my;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.zendetor.job.R;
import com.zendetor.job.base.BaseActivity;
import com.zendetor.job.ui.my.settings.realname.RealNameAuthActivity;
import com.zendetor.job.utils.DialogUtils;

class RealNameAuthSpan extends ClickableSpan {
    final RealNameLink link;

    public RealNameAuthSpan(final RealNameLink link) {
        super();
        this.link = link;
    }

    public static void runRealNameAuth(RealNameAuthSpan span) {
        span.skipToRealNameAuth();
    }

    private void skipToRealNameAuth() {
        // The fragment's context is cast to BaseActivity, so a host of any other type throws
        // ClassCastException.
        RealNameAuthActivity.skipTo((BaseActivity) this.link.fragment.mContext,
                11);
    }

    @Override
    public void onClick(View av) {
        DialogUtils.INSTANCE.showMessage(
                this.link.fragment.getContext(),
                "\u63d0\u793a",
                "\u5b9e\u540d\u8ba4\u8bc1\u9700\u8981\u8f93\u5165\u60a8\u7684\u59d3\u540d\u4e0e\u8eab\u4efd\u8bc1\u4fe1\u606f\u3002\u4f46\u662f\u672c\u5e73\u53f0\u4e0d\u4f1a\u5b58\u50a8\u60a8\u7684\u8eab\u4efd\u4fe1\u606f\uff0c\u4ec5\u7528\u4e8e\u6821\u9a8c\u8d26\u53f7\u5b9e\u540d\u8ba4\u8bc1\u3002\n\n\u60a8\u662f\u5426\u540c\u610f\u8fdb\u884c\u5b9e\u540d\u8ba4\u8bc1\uff1f",
                "\u540c\u610f",
                "\u53d6\u6d88",
                new DialogActionListener(2, this),
                null);
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        // Removes the underline ClickableSpan draws by default.
        paint.setUnderlineText(false);
        // Fragment.getResources throws if the fragment is not attached, so drawing relies on the
        // fragment still being attached.
        paint.setColor(this.link.fragment.getResources().getColor(
                R.color.color_0078FF));
    }
}
