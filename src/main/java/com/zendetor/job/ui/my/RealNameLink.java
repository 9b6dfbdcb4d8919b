/*
 * Turns the My tab's real-name text into a clickable span over the whole string, passing this
 * object to RealNameAuthSpan.
 */
package com.zendetor.job.ui.my;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;

/** Puts the real-name link, RealNameAuthSpan, over the My tab's real-name text. */
class RealNameLink implements Runnable {
    final MyFragment fragment;

    RealNameLink(final MyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        SpannableString text = new SpannableString("实名认证");
        text.setSpan(new RealNameAuthSpan(this), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        fragment.binding.tvRealName.setText(text);
        // Without LinkMovementMethod the TextView ignores taps on the span.
        fragment.binding.tvRealName.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
