/*
 * Builds the app's AlertDialogs: a privacy dialog whose message holds two tappable links, a
 * general two-button message and a confirm dialog for server code 105. Each button only forwards
 * to its listener.
 */
package com.zendetor.job.utils

import android.app.AlertDialog
import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import com.zendetor.job.widget.popup.OnPrivacyPolicyListener

/** The app's dialogs, as plain AlertDialogs whose first button is the positive one. */
object DialogUtils {

    /** The policy text links to both pages through onSkipPage; agree and decline close it. */
    fun showPrivacyPolicyDialog(
        context: Context,
        agreementUrl: String,
        privacyUrl: String,
        listener: OnPrivacyPolicyListener
    ) {
        // The message is built piece by piece so that each link's span offsets are known as the
        // text grows.
        val text = SpannableStringBuilder("感谢您的信任！请您阅读并同意")
        appendLink(text, "用户协议", agreementUrl, listener)
        text.append("和")
        appendLink(text, "隐私政策", privacyUrl, listener)
        text.append("，我们将严格保护您的个人信息。")
        // setCancelable(false) keeps back and outside taps from closing it, so the user must pick
        // a button.
        val dialog = AlertDialog.Builder(context)
            .setTitle("用户协议和隐私政策")
            .setMessage(text)
            .setCancelable(false)
            .setPositiveButton("同意") { _, _ -> listener.onBtnConfirm() }
            .setNegativeButton("不同意") { _, _ -> listener.onBtnCancel() }
            .show()
        // The message view exists only after show(), and without this movement method the links
        // ignore taps.
        dialog.findViewById<TextView>(android.R.id.message)?.movementMethod = LinkMovementMethod.getInstance()
    }

    private fun appendLink(text: SpannableStringBuilder, title: String, url: String, listener: OnPrivacyPolicyListener) {
        // start is taken before appending, so the span covers the brackets and the title. With 14
        // chars before it and a 4-char title, the span runs from 14 to 20.
        val start = text.length
        text.append("《").append(title).append("》")
        text.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) = listener.onSkipPage(url, title)
        }, start, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    fun showMessage(
        context: Context,
        title: String?,
        msg: String?,
        firstButton: String?,
        secondButton: String?,
        firstListener: OnDialogListener?,
        secondListener: OnDialogListener?
    ) {
        // Null texts and listeners are allowed; a null listener makes its button only close the
        // dialog.
        AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(msg)
            .setCancelable(false)
            .setPositiveButton(firstButton) { _, _ -> firstListener?.onConfirm() }
            .setNegativeButton(secondButton) { _, _ -> secondListener?.onConfirm() }
            .show()
    }

    /** The server's message for code 105; confirming hands on to the listener. */
    fun responseFailureCode105Dialog(context: Context, msg: String?, listener: OnDialog105Listener) {
        // Unlike the others this dialog stays cancelable, and back or cancel closes it without
        // calling the listener.
        AlertDialog.Builder(context)
            .setTitle("提示")
            .setMessage(msg)
            .setPositiveButton("确认") { _, _ -> listener.onConfirm() }
            .setNegativeButton("取消", null)
            .show()
    }
}
