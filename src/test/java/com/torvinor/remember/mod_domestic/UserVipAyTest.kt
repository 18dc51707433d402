package com.torvinor.remember.mod_domestic

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.afollestad.materialdialogs.input.getInputField
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.torvinor.center.UserCenter
import com.torvinor.center.ui.markdownview.MarkdownViewAy
import com.torvinor.remember.AppTestRunner
import com.torvinor.remember.R
import com.torvinor.remember.ServerRule
import com.torvinor.remember.mod_domestic.page.vip.UserVipAy
import com.torvinor.remember.ui.app
import com.torvinor.remember.ui.appRepo
import com.torvinor.remember.ui.follow
import com.torvinor.remember.ui.later
import com.torvinor.remember.ui.nextStarted
import com.torvinor.remember.ui.pickMenu
import com.torvinor.remember.ui.setting.SettingTestKit.waitFor
import com.torvinor.remember.ui.setting.route
import com.torvinor.remember.ui.texts
import com.torvinor.ui.helper.EventBusPro
import com.torvinor.weixin.WeChatCenter
import com.torvinor.weixin.WePayEvent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowDialog

/** The VIP page against the stand-in server: its packages, its orders (never paid), its licence codes (never valid). */
@RunWith(AppTestRunner::class)
class UserVipAyTest {
    @get:Rule val server = ServerRule()

    /** A signed-in user (not VIP) in Chinese, where the page shows its QQ-group and agreement rows, opens /user/vip. */
    private fun vipPage(): UserVipAy {
        appRepo.saveConfigStuff { languageType = 1 }
        server.signIn()
        return route<UserVipAy>("/user/vip").also { ay -> waitFor { ay.packages().adapter!!.itemCount == 3 } }
    }

    private fun UserVipAy.packages() = findViewById<RecyclerView>(R.id.recyVipPackages)

    /** Does [action] and returns the message that the page shows after it. */
    private fun UserVipAy.messageAfter(action: () -> Unit): String {
        vm.snackBar.value = null
        action()
        waitFor { vm.snackBar.value != null }
        return vm.snackBar.value!!
    }

    /** Taps the join button (once its 600 ms guard has passed) and picks [way] in the pay menu. */
    private fun UserVipAy.pay(way: Int) {
        later(700)
        findViewById<View>(R.id.btnJoin).performClick()
        pickMenu(getString(way))
    }

    private fun UserVipAy.assertNotVip() {
        assertFalse(UserCenter.isVV())
        assertEquals(View.GONE, findViewById<View>(R.id.ivVip).visibility)
        assertEquals(getString(R.string.module_vip_open), findViewById<TextView>(R.id.btnJoin).text.toString())
    }

    @Test
    fun packagesComeFromTheServerAndNoOrderMakesTheUserVip() {
        WeChatCenter.init(app, true)   // as the start does once the user has agreed
        val ay = vipPage()
        assertEquals(listOf("One month", "One year", "Permanent"), ay.packages().texts(R.id.tvTitle))
        assertEquals(listOf("3.00", "18.00", "38.00"), ay.packages().texts(R.id.tvPrice))
        ay.assertNotVip()
        val orders = server.server.user("user@example.com")!!.orders
        val failed = ay.getString(R.string.module_vip_open_fail)

        // Alipay (the last package is selected): the order is made, the SDK answers with its own failure status
        // (it refuses a pay within 3 s of its clock's start, this test's clock being new), so no order check is made
        assertEquals(failed, ay.messageAfter { ay.pay(R.string.module_vip_join_alipay) })
        assertEquals(listOf("vip-forever"), orders.values.toList())
        assertFalse(ay.vm.aliPaySuccess.value!!.first)

        // WeChat Pay: the order goes to the SDK (no WeChat here); WeChat's answer OK, as WXPayEntryActivity posts it,
        // leads to the server's order check, which says unpaid
        ay.pay(R.string.module_vip_join_wechatpay)
        waitFor { orders.size == 2 && WeChatCenter.getOutTradeNo() == orders.keys.last() }
        assertEquals(failed, ay.messageAfter { EventBusPro.post(WePayEvent(BaseResp.ErrCode.ERR_OK)) })

        // UnionPay: the pay menu has no row for the screen's branch 3, so its order is started as that branch does;
        // the SDK stand-in starts nothing
        ay.vm.getUnionPayOrder("vip-month", ay)
        waitFor { orders.size == 3 }
        assertEquals("vip-month", orders.values.last())

        ay.vm.getUserInfo()
        waitFor { ay.vm.userDTO.value != null }
        ay.assertNotVip()
    }

    @Test
    fun aRefusedLicenceAndAServerThatDoesNotAnswerLeaveTheUserNotVip() {
        val ay = vipPage()
        ay.pay(R.string.module_vip_join_licence)
        val input = ShadowDialog.getLatestDialog() as MaterialDialog
        input.getInputField().setText("LICENCE-0001")
        assertEquals(ay.getString(R.string.module_vip_licence_invalid),
            ay.messageAfter { input.getActionButton(WhichButton.POSITIVE).performClick() })

        System.setProperty(ServerRule.SETTING, "http://127.0.0.1:1/remember/api/")   // nothing listens there
        assertEquals(ay.getString(R.string.module_vip_open_fail), ay.messageAfter { ay.pay(R.string.module_vip_join_alipay) })
        assertEquals(ay.getString(R.string.error_handler_network_connection_exception), ay.vm.aliPaySuccess.value!!.second)
        ay.assertNotVip()
    }

    @Test
    fun theAgreementRowOpensTheAgreementAndTheGroupRowListsTheServersGroups() {
        val ay = vipPage()
        ay.findViewById<View>(R.id.tvAgreementsContent3).performClick()
        val page = nextStarted()!!
        assertEquals(MarkdownViewAy::class.java.name, page.component!!.className)
        assertEquals("《付费会员服务协议》", page.getStringExtra("title"))
        val agreement = app.assets.open("vip_service_agreement.md").bufferedReader().readLines().joinToString("") { "$it\n" }
        assertEquals(agreement, page.getStringExtra("content"))
        val shown = follow(page).window.decorView.findViewsWithText("《付费会员服务协议》")
        assertEquals(1, shown.size)

        ay.findViewById<View>(R.id.tvAgreementsContent2).performClick()
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        val groups = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(com.torvinor.center.R.id.mRecyclerView)
        assertEquals(listOf("Users' group 1", "Users' group 2"), groups.texts(com.torvinor.center.R.id.mTvMenu))
        pickMenu("Users' group 2")
        assertTrue(nextStarted()!!.dataString!!.endsWith("k%3Dgroup-key-2"))
    }
}

private fun View.findViewsWithText(text: String) = ArrayList<View>().also { findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) }
