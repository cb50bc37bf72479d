/*
 * Runs a privacy-consent flow in an activity that opens the agreement dialog as soon as it is
 * created and hands the final decision to a subclass through onConfirm. The agreement text carries
 * two clickable spans that open the user agreement and the privacy policy in the in-app browser.
 * Agreeing calls onConfirm(false). Cancelling either finishes with RESULT_CANCELED or, when the
 * kill-process extra is true or missing, shows a visitor dialog whose link reopens the agreement
 * dialog and whose buttons call onConfirm(false) or onConfirm(true). The base class never reads
 * the confirmed flag itself; subclasses use isConfirmed and setConfirmed to ignore repeated
 * confirmations.
 */
package com.bytedance.ep.ebase.privacy

import android.app.Dialog
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.Gravity
import android.view.View
import androidx.core.content.ContextCompat
import com.bytedance.common.utility.UIUtils
import com.bytedance.ep.basebusiness.uikit.dialog.UIBaseDialogBuilder
import com.bytedance.ep.i_web.BrowserActivityStarter
import com.bytedance.ep.resource.R
import com.bytedance.ep.utils.ContextSupplier
import com.bytedance.ies.uikit.base.BaseActivity

/**
 * 隐私协议策略弹窗
 */
abstract class BasePrivacyDialogActivity : BaseActivity() {

    /**
     * Only isConfirmed and setConfirmed touch this flag. As a plain field it starts false on every
     * new activity instance, so it is not kept when the activity is recreated.
     */
    private var confirmed = false

    /**
     * Holds only the visitor dialog, so the visitor link can dismiss it. The agreement dialog is
     * shown without being stored here.
     */
    private var dialog: Dialog? = null

    /**
     * The dialogs call this with false when the user agrees, from either dialog. They call it with
     * true only from the visitor dialog's keep-visitor button.
     */
    abstract fun onConfirm(confirm: Boolean)

    /**
     * 政策拒绝
     */
    private fun onPrivacyDeclined() {
        // A missing kill-process extra reads as true, so declining shows the visitor dialog by
        // default. Only an explicit false finishes with RESULT_CANCELED.
        if (shouldKillProcess()) {
            showVisitorDialog(getConfirmSchema())
        } else {
            setResult(RESULT_CANCELED)
            finish()
        }
    }

    fun isConfirmed(): Boolean {
        return confirmed
    }

    /**
     * Returns null when the activity was started without the extra; PrivacyDialogActivity treats
     * null and empty alike as no schema.
     */
    fun getConfirmSchema(): String? {
        return intent.getStringExtra(INTENT_CONFIRM_SCHEMA)
    }

    fun setConfirmed(confirmed: Boolean) {
        this.confirmed = confirmed
    }

    /**
     * 构建隐私协议文本内容
     */
    private fun buildPrivacyContent(): SpannableStringBuilder {
        // At this point the builder holds exactly the prefix, so the prefix length is where the
        // first link begins.
        val result = getString(R.string.privacy_dialog_content_prefix)
        val builder = SpannableStringBuilder(result)
        var start = result.length
        var content = resources.getString(R.string.privacy_dialog_content_agreement)
        builder.append(content)
        val userAgreementClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                BrowserActivityStarter.create(
                    this@BasePrivacyDialogActivity,
                    "https://api.example/ep/h5/static-page?conf=userAgreement",
                    false
                ).apply {
                    setTitle(getString(R.string.ep_app_agreement_user_agreement))
                }.start()
            }

            // Draws the link in the link colour without an underline, replacing ClickableSpan's
            // default underlined style.
            override fun updateDrawState(ds: TextPaint) {
                ds.color = ContextCompat.getColor(this@BasePrivacyDialogActivity, R.color.privacy_dialog_link)
                ds.isUnderlineText = false
            }
        }
        // The span covers only the agreement text. With a 10-character prefix and a 4-character
        // agreement string it spans [10, 14). EXCLUSIVE_EXCLUSIVE keeps the connector appended
        // next from becoming part of the link.
        builder.setSpan(
            userAgreementClickableSpan,
            start, builder.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        content = resources.getString(R.string.privacy_dialog_content_and)
        builder.append(content)
        // Start moves past the connector text, so the policy span covers only the policy string.
        start = builder.length
        content = resources.getString(R.string.privacy_dialog_content_policy)
        builder.append(content)
        val privacyPolicyClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                BrowserActivityStarter.create(
                    this@BasePrivacyDialogActivity,
                    "https://api.example/ep/h5/static-page/?conf=ep_app_teacher_privacy_policy",
                    false
                ).apply {
                    setTitle(getString(R.string.ep_app_agreement_privacy_policy))
                }.start()
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = ContextCompat.getColor(this@BasePrivacyDialogActivity, R.color.privacy_dialog_link)
                ds.isUnderlineText = false
            }
        }
        builder.setSpan(
            privacyPolicyClickableSpan,
            start, builder.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // getText rather than getString keeps any styling stored in the suffix resources.
        val suffix = resources.getText(R.string.privacy_dialog_content_suffix)
        builder.append(suffix)
        builder.append(resources.getText(R.string.ep_app_privacy_dialog_content_part3))
        return builder
    }

    /**
     * 隐私协议不同意关闭进程
     */
    private fun shouldKillProcess(): Boolean {
        // Read from the intent on each call; PrivacyDialogManager.openPrivacyDialog sets it from
        // its killProcess argument.
        return intent.getBooleanExtra(INTENT_KILL_PROGRESS, true)
    }

    /**
     * 以游客模式进入APP
     */
    private fun buildVisitorContent(): SpannableStringBuilder {
        val result = getString(R.string.visitor_dialog_prefix)
        val builder = SpannableStringBuilder(result)
        // The single visitor link begins directly after the prefix.
        val start = result.length
        val content = resources.getString(R.string.visitor_dialog_agreement)
        builder.append(content)
        val privacyPolicyClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                // Reopens the agreement dialog first, then dismisses the visitor dialog through
                // the stored field; this is how a visitor returns to the agreement.
                showPrivacyDialog()
                dialog?.dismiss()
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = ContextCompat.getColor(this@BasePrivacyDialogActivity, R.color.visitor_dialog_link)
                ds.isUnderlineText = false
            }
        }
        builder.setSpan(
            privacyPolicyClickableSpan,
            start, builder.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        val string = resources.getString(R.string.visitor_dialog_content)
        builder.append(string)
        return builder
    }

    private fun showPrivacyDialog() {
        UIBaseDialogBuilder(this).apply {
            // 288 dp converted to pixels sets the message area height; the visitor dialog uses 240
            // dp.
            setContentHeight(UIUtils.dpToPx(this@BasePrivacyDialogActivity, 288f).toInt())
            setTitle(getString(R.string.ep_app_agreement_dialog_title))
            setScrollableMessage(buildPrivacyContent(), Gravity.START)
            disableUnderline()
            setCanceledOnTouchOutside(false)
            setCancelable2(false)
            setLeftButtonText(ContextSupplier.applicationContext.getString(R.string.ep_app_agree))
            // In both dialogs the left button reports agreement as onConfirm(false).
            setLeftButtonListener(View.OnClickListener {
                onConfirm(false)
            })
            setRightButtonText(ContextSupplier.applicationContext.getString(R.string.ep_app_common_cancel))
            setRightButtonListener(View.OnClickListener {
                onPrivacyDeclined()
            })
            build().show()
        }
    }

    private fun showVisitorDialog(confirmSchema: String?) {
        // Stored so the visitor link span can dismiss this dialog when it switches back to the
        // agreement dialog.
        dialog = UIBaseDialogBuilder(this).apply {
            setContentHeight(UIUtils.dpToPx(this@BasePrivacyDialogActivity, 240f).toInt())
            setTitle(getString(R.string.ep_app_agreement_visitor_dialog_title))
            setScrollableMessage(buildVisitorContent(), Gravity.START)
            disableUnderline()
            setCanceledOnTouchOutside(false)
            setCancelable2(false)
            setLeftButtonText(ContextSupplier.applicationContext.getString(R.string.ep_app_agree))
            setLeftButtonListener(View.OnClickListener {
                // 同意隐私协议，退出
                onConfirm(false)
            })
            setRightButtonText(ContextSupplier.applicationContext.getString(R.string.ep_app_retain))
            setRightButtonListener(View.OnClickListener {
                // 游客模式
                onConfirm(true)
            })
        }.build()
        dialog?.show()
    }

    /**
     * Both keys must equal the literal strings that PrivacyDialogManager.openPrivacyDialog puts in
     * the intent. If only one side is renamed, the extra is silently lost and the defaults apply.
     */
    companion object {

        private const val INTENT_KILL_PROGRESS = "intent_kill_progress"

        private const val INTENT_CONFIRM_SCHEMA = "intent_confirm_schema"

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // No saved state is checked first, so the agreement dialog appears on every creation,
        // including recreation.
        showPrivacyDialog()
    }
}
