/*
 * Drives UserInfoAy for an account signed in on ServerRule's server. It checks what the page
 * shows: the e-mail in place of a missing nickname, the count of this account's local days, and
 * the time used. It checks renaming through an input dialog and that the new name comes back from
 * the server on a fresh page. For a non-VIP, avatar, background and cloud sync start UserVipAy and
 * leave the server record as it was. A VIP's picked avatar is uploaded and drawn with Glide. A
 * long press copies and shares the id, log-out needs a confirm, and a refused token or no network
 * keep the old nickname.
 */
package com.torvinor.remember.ui.user.info

import android.app.Activity
import android.content.ClipboardManager
import android.content.Intent
import android.net.ConnectivityManager
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.torvinor.center.UserCenter
import com.torvinor.lib_core.withoutTime
import com.torvinor.remember.AppTestRunner
import com.torvinor.remember.R
import com.torvinor.remember.ServerRule
import com.torvinor.remember.dialog.DayBgSelectorDialog
import com.torvinor.remember.mod_domestic.page.vip.UserVipAy
import com.torvinor.remember.ui.confirm
import com.torvinor.remember.ui.glideDrawn
import com.torvinor.remember.ui.later
import com.torvinor.remember.ui.nextStarted
import com.torvinor.remember.ui.pickImage
import com.torvinor.remember.ui.settle
import com.torvinor.remember.ui.storeDay
import com.torvinor.remember.ui.text
import com.torvinor.remember.ui.user.account
import com.torvinor.remember.ui.user.dismissDialog
import com.torvinor.remember.ui.user.enter
import com.torvinor.remember.ui.user.hint
import com.torvinor.remember.ui.user.route
import com.torvinor.remember.ui.user.tap
import com.torvinor.remember.views.UserInfoItemView
import com.torvinor.repository.entity.po.AuthDTO
import com.torvinor.repository.entity.po.UserInfoDTO
import com.torvinor.ui.ktx.date2UtcString
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.LocalDate
import java.time.temporal.ChronoUnit
import java.util.Calendar

/** The user page (/user/info) of a signed-in, non-VIP account on the stand-in server. */
@RunWith(AppTestRunner::class)
class UserInfoAyTest {
    @get:Rule val server = ServerRule()
    private val email = "ann@example.com"

    @Test
    fun thePageShowsTheAccountAndRenamesIt() {
        val account = server.account(email).id
        // The creation time is exactly one year ago at midnight. It is set both on the server and
        // in UserCenter, so both copies agree.
        val yearAgo = Calendar.getInstance().withoutTime().apply { add(Calendar.YEAR, -1) }.time.date2UtcString()
        server.server.user(email)!!.info.addProperty("create_time", yearAgo)
        UserCenter.setUserInfo { create_time = yearAgo }
        storeDay("mine-1", "Mine") { uid = account }
        storeDay("mine-2", "Mine too") { uid = account }
        storeDay("signed-out", "Not mine")
        val page = route<UserInfoAy>("/user/info")
        // Waits until the day-count hint has been filled in.
        settle { page.hint(R.id.uivDayNum).isNotEmpty() }

        assertEquals(email, page.text(R.id.tvNickName))            // no nickname yet: the e-mail stands in
        assertEquals(page.getString(R.string.module_userinfo_nickname_hint), page.hint(R.id.uivNickName))
        assertEquals("2", page.hint(R.id.uivDayNum))                // this account's days on this device
        assertEquals(page.getString(R.string.module_user_info_day_num_local), page.findViewById<UserInfoItemView>(R.id.uivDayNum).key)
        // If the prefix check fails, the message argument shows the actual hint.
        assertTrue(page.hint(R.id.uivUsedTime), page.hint(R.id.uivUsedTime).startsWith("1 year"))
        page.tap(R.id.uivUsedTime)                                  // days used, as days alone
        // The expected number comes from java.time: 365, or 366 when the past year spans a 29
        // February.
        val days = ChronoUnit.DAYS.between(LocalDate.now().minusYears(1), LocalDate.now())
        assertEquals("$days days", page.hint(R.id.uivUsedTime))

        later(700)
        page.tap(R.id.uivNickName)
        enter("Neo")
        settle { page.text(R.id.tvNickName) == "Neo" }
        assertEquals("Neo", page.text(R.id.tvNickName))
        assertEquals(email, page.text(R.id.tvEmail))
        assertEquals("Neo", UserCenter.getUserInfo()!!.nickname)
        // the server keeps it: a fresh page, filled from user/info, shows it
        UserCenter.setUserInfo { nickname = null }
        val again = route<UserInfoAy>("/user/info")
        settle { again.text(R.id.tvNickName) == "Neo" }
        assertEquals("Neo", again.text(R.id.tvNickName))
    }

    @Test
    fun avatarBackgroundAndCloudSyncSendANonVipUserToTheVipPage() {
        server.account(email)
        val page = route<UserInfoAy>("/user/info")
        val vipPage = UserVipAy::class.java.name
        assertEquals(View.GONE, page.findViewById<View>(R.id.ivVip).visibility)
        val sync = page.findViewById<SwitchCompat>(R.id.switchCloudSync)
        // For a non-VIP the switch is disabled and off.
        assertFalse(sync.isEnabled || sync.isChecked)

        page.tap(R.id.linCloudSync)
        // Tapping the sync row starts the VIP page and leaves the switch off.
        assertEquals(vipPage, nextStarted()!!.component!!.className)
        assertFalse(sync.isChecked)
        later(700)
        page.tap(R.id.ivAvatar)
        assertEquals(vipPage, nextStarted()!!.component!!.className)
        later(700)
        page.tap(R.id.linBg)                                        // no background yet: the picker opens
        val picker = ShadowDialog.getLatestDialog() as DayBgSelectorDialog
        val presets = picker.findViewById<RecyclerView>(R.id.mRecyclerView)!!
        // The dialog's list is measured and laid out by hand, so
        // findViewHolderForAdapterPosition(0) finds a bound holder.
        presets.measure(0, 0); presets.layout(0, 0, 1080, 400)
        presets.findViewHolderForAdapterPosition(0)!!.itemView.performClick(); settle()
        assertEquals(vipPage, nextStarted()!!.component!!.className)
        later(700)
        page.tap(R.id.linBg)
        (ShadowDialog.getLatestDialog() as DayBgSelectorDialog).findViewById<View>(R.id.tvCustom)!!.performClick(); settle()
        // The custom option also leads to the VIP page.
        assertEquals(vipPage, nextStarted()!!.component!!.className)
        // The server record is unchanged: the background URL is empty and cloud sync is true.
        assertEquals("", server.server.user(email)!!.info["home_bg_url"].asString)
        assertTrue(server.server.user(email)!!.info["cloudsync"].asBoolean)
    }

    @Test
    fun aVipPicksAnAvatarWhichIsUploadedKeptAndDrawn() {
        server.account(email)
        val vip = UserInfoDTO.VipDTO(valid = true)                  // made VIP by the test: the stand-in sells none
        // The VIP entry is written both to the server record and to the local UserCenter copy, so
        // the page sees VIP whichever copy it reads.
        server.server.user(email)!!.info.add("vip", Gson().toJsonTree(vip))
        UserCenter.setUserInfo { this.vip = vip }
        val page = route<UserInfoAy>("/user/info")
        page.tap(R.id.ivAvatar)
        // The avatar tap starts a picker for a result. The returned data is built by pickImage
        // from that request.
        val picker = shadowOf(page).nextStartedActivityForResult
        shadowOf(page).receiveResult(picker.intent, Activity.RESULT_OK, pickImage(picker.intent))
        val avatar = { server.server.user(email)!!.info["avatar"]?.asString.orEmpty() }
        // Upload plus Glide drawing may take a while, so up to 20_000 ms are allowed. The wait is
        // for both a server URL under filesUrl and a drawn image.
        settle(20_000) { avatar().startsWith(server.server.filesUrl) && page.findViewById<ImageView>(R.id.ivAvatar).glideDrawn() }
        assertTrue(avatar(), avatar().startsWith(server.server.filesUrl))
        assertEquals(avatar(), UserCenter.getUserInfo()!!.avatar)
        assertTrue(page.findViewById<ImageView>(R.id.ivAvatar).glideDrawn())
    }

    @Test
    fun longPressOnTheAvatarCopiesTheIdAndSharesIt() {
        val account = server.account(email).id
        val page = route<UserInfoAy>("/user/info")
        page.findViewById<View>(R.id.ivAvatar).performLongClick(); settle()
        // The clipboard's first item holds the account id.
        assertEquals(account, page.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text)
        assertEquals(page.getString(R.string.module_userinfo_copy_userid_to_clipboard), ShadowToast.getTextOfLatestToast())
        val chooser = shadowOf(page).nextStartedActivity
        // The started activity is a chooser, and the share intent inside EXTRA_INTENT carries the
        // id as EXTRA_TEXT.
        assertEquals(account, chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun logOutSignsOutOnlyWhenConfirmed() {
        server.account(email)
        val page = route<UserInfoAy>("/user/info")
        page.tap(R.id.btnLogOut)
        // The negative button leaves the session in place.
        dismissDialog()
        assertTrue(UserCenter.isLogin())
        later(700)
        page.tap(R.id.btnLogOut)
        confirm()
        assertFalse(UserCenter.isLogin())
        // Confirming clears both the login state and the stored user info.
        assertNull(UserCenter.getUserInfo())
    }

    @Test
    fun aRefusedRenameOrNoNetworkLeavesTheNicknameAsItWas() {
        server.account(email)
        val page = route<UserInfoAy>("/user/info")
        UserCenter.setToken(AuthDTO("expired"))                    // the server no longer knows the token: 401
        page.tap(R.id.uivNickName)
        enter("Neo")
        settle(1000) { false }                                      // the refused request comes back
        assertNull(UserCenter.getUserInfo()!!.nickname)
        assertEquals(email, page.text(R.id.tvNickName))

        // With no active network the rename sends nothing, and the server record never gains a
        // nickname field.
        shadowOf(page.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        later(700)
        page.tap(R.id.uivNickName)
        enter("Neo")                                                // offline: nothing is asked
        assertNull(UserCenter.getUserInfo()!!.nickname)
        assertFalse(server.server.user(email)!!.info.has("nickname"))
    }
}
