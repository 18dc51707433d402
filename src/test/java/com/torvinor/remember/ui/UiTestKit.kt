package com.torvinor.remember.ui

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.text.Spanned
import android.text.style.ImageSpan
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.bumptech.glide.request.Request
import com.github.dhaval2404.imagepicker.ImagePickerActivity
import com.torvinor.lib_core.withoutTime
import com.torvinor.remember.Application
import com.torvinor.repository.entity.po.DayDTO
import com.torvinor.repository.entity.po.TagDTO
import com.torvinor.repository.repository.RepositoryFactory
import com.torvinor.ui.ktx.date2UtcString
import com.torvinor.ui.widget.ToolBarPro
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration
import java.util.Calendar

/** What the screen tests share: the app, waiting, stored days and tags, and reading what a list shows. */
internal val app get() = RuntimeEnvironment.getApplication() as Application
internal val appRepo get() = RepositoryFactory.local().appRepository()
internal val dayRepo get() = RepositoryFactory.local().dayRepository()

/** Runs the main looper until idle, giving IO coroutines up to [ms] to finish, until [done] holds. */
internal fun settle(ms: Long = 3000, done: () -> Boolean = { true }) {
    val end = System.currentTimeMillis() + ms
    do {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        Thread.sleep(20)
    } while (System.currentTimeMillis() < end)
}

/** Lets [ms] of the app's clock pass (posted delays run), then settles. */
internal fun later(ms: Long) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms)); settle()
}

/** Starts a screen with the intent the app sends, up to resumed and shown. */
internal fun <A : Activity> open(cls: Class<A>, intent: Intent = Intent(app, cls)): A =
    Robolectric.buildActivity(cls, intent.setClass(app, cls)).setup().get().also { settle() }

/** Follows an intent the app started to the screen it names. */
@Suppress("UNCHECKED_CAST")
internal fun follow(intent: Intent): Activity =
    open(Class.forName(intent.component!!.className) as Class<Activity>, intent)

/** The next activity the app started (null if none). */
internal fun nextStarted(): Intent? = shadowOf(app).nextStartedActivity

/** Each row of the list as the list binds it: the rows' item views, header/footer rows left out. */
internal fun RecyclerView.rows(): List<View> {
    val a = adapter ?: return emptyList()
    @Suppress("UNCHECKED_CAST") val ad = a as RecyclerView.Adapter<RecyclerView.ViewHolder>
    return (0 until ad.itemCount).mapNotNull { i ->
        val holder = ad.createViewHolder(this, ad.getItemViewType(i))
        ad.bindViewHolder(holder, i)
        holder.itemView
    }
}

/** A text as read on screen: icons drawn in it (image spans) left out. */
internal fun CharSequence.shown(): String {
    if (this !is Spanned) return toString()
    val b = StringBuilder(this)
    getSpans(0, length, ImageSpan::class.java).sortedByDescending { getSpanStart(it) }
        .forEach { b.delete(getSpanStart(it), getSpanEnd(it)) }
    return b.toString().trim()
}

/** The texts of the view [id] in each row of the list (rows without it are left out). */
internal fun RecyclerView.texts(id: Int): List<String> =
    rows().mapNotNull { it.findViewById<TextView>(id)?.text?.shown() }

/** The row whose view [id] shows [text]. */
internal fun RecyclerView.row(id: Int, text: String): View =
    rows().first { it.findViewById<TextView>(id)?.text?.shown() == text }

/** Picks the entry [title] in the bottom menu that is showing. */
internal fun pickMenu(title: String) {
    val dialog = ShadowDialog.getLatestDialog() as Dialog
    dialog.findViewById<RecyclerView>(com.torvinor.center.R.id.mRecyclerView).row(com.torvinor.center.R.id.mTvMenu, title).performClick()
    settle()
}

/** Presses the positive button of the confirm dialog that is showing. */
internal fun confirm() {
    (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(WhichButton.POSITIVE).performClick(); settle()
}

/** The rows the list has laid out on screen (attached, as a finger reaches them). */
internal fun RecyclerView.shownRows(): List<View> = (0 until childCount).map { getChildAt(it) }

/** The rightmost icon of a screen's tool bar (its menuIcon1). */
internal fun Activity.toolBarIcon(): View =
    (findViewById<ToolBarPro>(com.torvinor.remember.R.id.mToolBar).getChildAt(1) as ViewGroup).let { it.getChildAt(it.childCount - 1) }

/** Today + [days] at 00:00 in the stored UTC form. */
internal fun dayAt(days: Int): String =
    Calendar.getInstance().withoutTime().apply { add(Calendar.DATE, days) }.time.date2UtcString()

/** Stores a day of the signed-out user (uid ""). */
internal fun storeDay(id: String, title: String, inDays: Int = 10, block: DayDTO.() -> Unit = {}): DayDTO = runBlocking {
    dayRepo.addOne(DayDTO(id = id, title = title, uid = "", target_time = dayAt(inDays)).apply(block)).result!!
}

/** Stores a tag of the signed-out user and puts the days [dayIds] under it. */
internal fun storeTag(id: String, name: String, vararg dayIds: String): TagDTO = runBlocking {
    val tag = RepositoryFactory.local().tagRepository().addOne(TagDTO(id = id, name = name, uid = "")).result!!
    dayIds.forEach { RepositoryFactory.local().relationDayTagRepository().addOne("", it, id, false) }
    tag
}

/** The stored day [id], or null when there is none. */
internal fun storedDay(id: String): DayDTO? = runBlocking { runCatching { dayRepo.getOne(id).result?.entity }.getOrNull() }

/** The signed-out user's stored tag named [name], or null when there is none. */
internal fun storedTag(name: String): TagDTO? = runBlocking { RepositoryFactory.local().tagRepository().getOneByName(name, "") }

internal fun Activity.text(id: Int): String = findViewById<TextView>(id).text.toString()

/** The image picker (its stand-in) started with [request], the system's picker answering with a small picture: what it returns. */
internal fun pickImage(request: Intent): Intent {
    val image = File(app.cacheDir, "picked.png")
    image.outputStream().use { Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
    val picker = Robolectric.buildActivity(ImagePickerActivity::class.java, request).setup().get()
    shadowOf(picker).receiveResult(shadowOf(picker).nextStartedActivity, Activity.RESULT_OK, Intent().setData(Uri.fromFile(image)))
    return shadowOf(picker).resultIntent
}

/** Whether Glide has drawn into this view what it was last asked to load (its request finished, not failed). */
internal fun ImageView.glideDrawn() = (getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag) as? Request)?.isComplete == true
