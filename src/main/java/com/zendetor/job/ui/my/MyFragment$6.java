package com.zendetor.job.ui.my;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;

/** Puts the real-name link, MyFragment$6$1, over the My tab's real-name text. */
class MyFragment$6 implements Runnable {
    final MyFragment this$0;

    MyFragment$6(final MyFragment this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void run() {
        SpannableString text = new SpannableString("实名认证");
        text.setSpan(new MyFragment$6$1(this), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        this$0.binding.tvRealName.setText(text);
        this$0.binding.tvRealName.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
