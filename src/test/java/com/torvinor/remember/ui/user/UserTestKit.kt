package com.torvinor.remember.ui.user

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.afollestad.materialdialogs.input.getInputField
import com.torvinor.metro.Metro
import com.torvinor.remember.ServerRule
import com.torvinor.remember.ui.app
import com.torvinor.remember.ui.appRepo
import com.torvinor.remember.ui.follow
import com.torvinor.remember.ui.nextStarted
import com.torvinor.remember.ui.settle
import com.torvinor.remember.views.UserInfoItemView
import com.torvinor.repository.entity.po.UserInfoDTO
import com.torvinor.weixin.QQCenter
import com.torvinor.weixin.WeChatCenter
import org.robolectric.shadows.ShadowDialog

/** What the user-page and binding tests share: a signed-in account on the stand-in server, routes, dialogs. */
internal fun ServerRule.account(email: String = "ann@example.com"): UserInfoDTO {
    appRepo.saveConfigStuff { isFirstTimeInApp = false; isAgreeAgreement = true }
    startSdksAsAgreed()
    return signIn(email)
}

/** The QQ and WeChat SDKs start, as after the agreement (its trackers, which would call out, are left off). */
internal fun startSdksAsAgreed() { WeChatCenter.init(app, true); QQCenter.init(app, true) }

/** Goes to [path] through the router, as the app's screens do, and opens the screen it starts. */
@Suppress("UNCHECKED_CAST")
internal fun <A : Activity> route(path: String): A {
    Metro.with(app).path(path).go()
    return follow(nextStarted()!!) as A
}

internal fun Activity.tap(id: Int) { findViewById<View>(id).performClick(); settle() }

internal fun Activity.hint(id: Int): String = findViewById<UserInfoItemView>(id).hint

/** The text of the snackbar shown last on this screen (null when none). */
internal fun Activity.snack(): String? = findViewById<ViewGroup>(android.R.id.content).let { c ->
    (c.childCount - 1 downTo 0).firstNotNullOfOrNull {
        c.getChildAt(it).findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text?.toString()
    }
}

private val dialog get() = ShadowDialog.getLatestDialog() as MaterialDialog

/** Taps entry [index] of the list dialog that is showing. */
internal fun pickItem(index: Int) {
    fun find(v: View): RecyclerView? = v as? RecyclerView
        ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
    val list = find(dialog.window!!.decorView)!!
    list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
    list.layout(0, 0, 1080, list.measuredHeight)
    list.findViewHolderForAdapterPosition(index)!!.itemView.performClick(); settle()
}

/** Types [text] into the input dialog that is showing and presses its positive button. */
internal fun enter(text: String) {
    dialog.getInputField().setText(text)
    dialog.getActionButton(WhichButton.POSITIVE).performClick(); settle()
}

/** Presses the negative button of the dialog that is showing. */
internal fun dismissDialog() { dialog.getActionButton(WhichButton.NEGATIVE).performClick(); settle() }
