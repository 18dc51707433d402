package com.torvinor.remember.ui.setting

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.torvinor.center.UserCenter
import com.torvinor.repository.entity.po.AuthDTO
import com.torvinor.repository.entity.po.UserInfoDTO
import com.torvinor.repository.repository.RepositoryFactory
import com.torvinor.remember.ui.user.login.LoginAy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** Shared steps of the settings-side tests: open screens the way the app does, drive dialogs, wait. */
object SettingTestKit {
    val config get() = RepositoryFactory.local().appRepository().getAppConfig()

    fun idle() = ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)

    /** Runs what is due on the main looper now, without moving its clock (delayed posts stay pending). */
    fun run() = shadowOf(Looper.getMainLooper()).idle()

    /** Builds and shows an activity for the intent, as the system would on startActivity. */
    @Suppress("UNCHECKED_CAST")
    fun <A : Activity> open(intent: Intent): A {
        val cls = Class.forName(intent.component!!.className) as Class<A>
        return Robolectric.buildActivity(cls, intent).setup().get().also { idle() }
    }

    inline fun <reified A : Activity> open(): A =
        open(Intent(RuntimeEnvironment.getApplication(), A::class.java))

    /** The activity that [from] (or the application, for routes without an activity) started last, or null. */
    fun started(from: Activity? = null): Intent? {
        idle()
        return (from?.let { shadowOf(it).nextStartedActivity }) ?: shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
    }

    /** Opens the activity that [from] started last. */
    fun <A : Activity> follow(from: Activity): A = open(started(from)!!)

    /** Clicks [view] and lets the main looper run what the click posted. */
    fun click(view: View) {
        view.performClick()
        idle()
    }

    fun latestDialog(): Dialog = ShadowDialog.getLatestDialog()

    /** Taps row [index] of the list in the dialog shown last (material list, bottom menu or colour sheet). */
    fun pick(index: Int) = row(findList(latestDialog().window!!.decorView)!!, index)

    /** Taps (or long-presses) row [index] of [list], laying the list out first so that the row exists. */
    fun row(list: RecyclerView, index: Int, long: Boolean = false) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, list.measuredHeight)
        list.findViewHolderForAdapterPosition(index)!!.itemView.let { if (long) it.performLongClick() else it.performClick() }
        run()
    }

    private fun findList(v: View): RecyclerView? = when (v) {
        is RecyclerView -> v
        is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { findList(v.getChildAt(it)) }
        else -> null
    }

    /**
     * Runs the main looper until [done] holds (background work posts back to it), at most [seconds] of real time.
     * The looper's clock stays put, so delayed posts (e.g. a restart after a restore) do not run.
     */
    fun waitFor(seconds: Long = 10, what: () -> String = { "" }, done: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000
        while (!done()) {
            assertTrue("timed out ${what()}", System.currentTimeMillis() < end)
            run()
            Thread.sleep(20)
        }
        run()
    }

    /** Grants runtime permissions, as if the user had allowed them earlier. */
    fun grant(vararg permissions: String) = shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*permissions)

    /** Test-only sign-in of a stored user; [vip] sets vip.valid as the server's user/info would. */
    fun logIn(vip: Boolean) {
        UserCenter.setToken(AuthDTO("token-test"))
        UserCenter.logIn(UserInfoDTO(id = "u1", vip = UserInfoDTO.VipDTO(valid = vip)))
    }
}

/** Goes to [path] through the router, as the app's menus do, and opens the screen it starts. */
fun <A : Activity> route(path: String): A {
    com.torvinor.metro.Metro.with(RuntimeEnvironment.getApplication()).path(path).go()
    return SettingTestKit.open(SettingTestKit.started()!!)
}

/** Goes to [path] and taps the row [rowId] of the screen it opens; gives that screen. */
fun <A : Activity> tapRow(path: String, rowId: Int): A = route<A>(path).also { SettingTestKit.click(it.findViewById(rowId)) }

/**
 * A VIP-only row: signed out, a tap on [rowId] of [path] opens the login screen and what [stored] reads stays;
 * then, signed in as a VIP, gives the screen opened anew with the row tapped.
 */
fun <A : Activity> vipOnlyRow(path: String, rowId: Int, stored: () -> Any?): A {
    val ay = route<A>(path)
    val before = stored()
    SettingTestKit.click(ay.findViewById(rowId))
    assertEquals(LoginAy::class.java.name, SettingTestKit.started(ay)!!.component!!.className)
    assertEquals(before, stored())
    SettingTestKit.logIn(vip = true)
    return tapRow(path, rowId)
}
