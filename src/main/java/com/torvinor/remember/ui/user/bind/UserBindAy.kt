/*
 * Shows whether email, QQ and WeChat are linked to the user's account and lets the user link,
 * relink or unlink each one, or delete the account. Each onResume asks the view model for user
 * info, and the userDTO observer passes each non-null value to renderData. renderData sets each
 * row's hint and click listener to match that row's bound flag. QQ authorization comes back
 * through onActivityResult into qqCallBack. The WeChat code comes back as an EventBus
 * WechatLoginEvent, so the activity registers in beforeViewAttach and unregisters in onDestroy.
 * Email binding opens the login route and refreshes the user info only when it returns RESULT_OK.
 */
package com.torvinor.remember.ui.user.bind

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import com.torvinor.center.core.page.BaseViewActivity
import com.torvinor.center.ktx.getViewModel
import com.torvinor.center.ktx.initWithBack
import com.torvinor.center.ktx.showInputPicker
import com.torvinor.metro.Metro
import com.torvinor.remember.R
import com.torvinor.remember.ui.user.login.LoginVm
import com.torvinor.remember.views.UserInfoItemView
import com.torvinor.repository.entity.po.UserInfoDTO
import com.torvinor.ui.helper.EventBusPro
import com.torvinor.ui.ktx.mGson
import com.torvinor.ui.ktx.showConfirmDialog
import com.torvinor.ui.ktx.showListPicker
import com.torvinor.ui.widget.ToolBarPro
import com.torvinor.weixin.QQCenter
import com.torvinor.weixin.QQLoginEntity
import com.torvinor.weixin.WeChatCenter
import com.torvinor.weixin.WechatLoginEvent
import com.tencent.tauth.Tencent
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 用户绑定/解绑页面
 */
class UserBindAy : BaseViewActivity() {
    /**
     * Created on first access, which happens in initObserver during afterViewAttach.
     */
    internal val vm by lazy { getViewModel(UserBindVm::class.java) }
    /**
     * Sent with the email-binding navigation and matched again in onActivityResult to tell that
     * result apart from other results.
     */
    private val REQUEST_CODE_TO_BIND_EMAIL = 0x1

    /**
     * Registering before the view is attached means the subscriber already exists before any click
     * can start a WeChat request.
     */
    override fun beforeViewAttach(savedInstanceState: Bundle?) {
        super.beforeViewAttach(savedInstanceState)
        //注册 触发器
        EventBusPro.register(this)
    }


    /**
     * Observers are attached after the toolbar is set up, and the account-deletion listener is
     * attached last.
     */
    override fun afterViewAttach(savedInstanceState: Bundle?) {
        //初始化 渲染
        initRender()
        //初始化 观察者
        initObserver()
        //初始化 持续化交互
        initInteraction()
    }

    override fun onResume() {
        // Runs on every return to the page, so changes made on the QQ, WeChat or email screens
        // show up when the user comes back.
        super.onResume()
        //获取用户信息
        vm.getUserInfo()
    }

    override fun initRender() {
        //初始化 工具栏
        findViewById<ToolBarPro>(R.id.mToolBar).initWithBack(this, getString(R.string.module_user_bind))
    }

    override fun initObserver() {
        //观察用户信息
        vm.userDTO.observe(this) {
            // A null value is ignored, so the rows keep the hint and listener from the last
            // render.
            if (it != null) {
                renderData(it)
            }
        }
    }

    /**
     * Runs again on every emission and replaces each row's click listener with one that matches
     * the current bound state. Each listener keeps its own isSingleClick flag, so a new render
     * also resets the debounce.
     */
    private fun renderData(userInfo: UserInfoDTO) {
        //渲染数据
        findViewById<UserInfoItemView>(R.id.uivEmail).apply {
            //是否绑定邮件
            if (userInfo.isEmailBound()) {
                //已绑定
                setHint(getString(R.string.module_userinfo_binded))
                //防止 600ms 内重复点击
                var isSingleClick = false
                // Debounce example: a tap at 0 ms runs the action and sets the flag, a tap at 300
                // ms returns early, and a tap after 600 ms works again. The flag is set after the
                // picker is shown, because showing it does not wait for the user's choice.
                setOnClickListener {
                    MainScope().launch {
                        if (isSingleClick) return@launch
                        //弹出列表对话框
                        this@UserBindAy.showListPicker(getString(R.string.module_login_email), arrayListOf(getString(R.string.module_userinfo_unbind_email), getString(R.string.module_userinfo_rebind_email)), callback = { _, which, _ ->
                            when (which) {
                                // The which index follows the list order: 0 is unbind and 1 is
                                // rebind.
                                0 -> vm.unbindEmail()//解绑邮件
                                1 -> {//重新绑定邮件
                                    // Opening the bind page is put off by 200 ms on the main
                                    // looper instead of running inside the picker callback.
                                    Handler().postDelayed({
                                        start2BindEmail()
                                    }, 200)
                                }
                            }
                        })
                        isSingleClick = true
                        delay(600)
                        isSingleClick = false
                    }
                }
            } else {
                //未绑定
                setHint(getString(R.string.module_userinfo_unbind))
                //防止 600ms 内重复点击
                var isSingleClick = false
                setOnClickListener {
                    MainScope().launch {
                        if (isSingleClick) return@launch
                        start2BindEmail()
                        isSingleClick = true
                        delay(600)
                        isSingleClick = false
                    }
                }
            }
        }
        //绑定QQ
        if (userInfo.isQQBound()) {
            //已绑定
            findViewById<UserInfoItemView>(R.id.uivBindQQ).apply {
                // Bound QQ rows open the unbind or rebind picker, and unbound rows start QQ login
                // directly.
                setHint(getString(R.string.module_userinfo_binded))
            }
            findViewById<UserInfoItemView>(R.id.uivBindQQ).apply {
                //防止 600ms 内重复点击
                var isSingleClick = false
                setOnClickListener {
                    MainScope().launch {
                        if (isSingleClick) return@launch
                        showQQDialog()
                        isSingleClick = true
                        delay(600)
                        isSingleClick = false
                    }
                }
            }
        } else {
            //未绑定
            findViewById<UserInfoItemView>(R.id.uivBindQQ).apply {
                setHint(getString(R.string.module_userinfo_unbind))
            }
            findViewById<UserInfoItemView>(R.id.uivBindQQ).apply {
                //防止 600ms 内重复点击
                var isSingleClick = false
                setOnClickListener {
                    MainScope().launch {
                        if (isSingleClick) return@launch
                        bindQQ()
                        isSingleClick = true
                        delay(600)
                        isSingleClick = false
                    }
                }
            }
        }
        //绑定微信
        if (userInfo.isWechatBound()) {
            //已绑定
            findViewById<UserInfoItemView>(R.id.uivBindWechat).apply {
                // Bound WeChat rows open the unbind or rebind picker, and unbound rows request a
                // WeChat code directly.
                setHint(getString(R.string.module_userinfo_binded))
            }
            findViewById<UserInfoItemView>(R.id.uivBindWechat).apply {
                //防止 600ms 内重复点击
                var isSingleClick = false
                setOnClickListener {
                    MainScope().launch {
                        if (isSingleClick) return@launch
                        showWechatDialog()
                        isSingleClick = true
                        delay(600)
                        isSingleClick = false
                    }
                }
            }
        } else {
            //未绑定
            findViewById<UserInfoItemView>(R.id.uivBindWechat).apply {
                setHint(getString(R.string.module_userinfo_unbind))
            }
            findViewById<UserInfoItemView>(R.id.uivBindWechat).apply {
                //防止 600ms 内重复点击
                var isSingleClick = false
                setOnClickListener {
                    MainScope().launch {
                        if (isSingleClick) return@launch
                        bindWechat()
                        isSingleClick = true
                        delay(600)
                        isSingleClick = false
                    }
                }
            }
        }
    }

    override fun initInteraction() {
        // Deleting the account takes three steps: two confirmations, then a text input.
        findViewById<UserInfoItemView>(R.id.uivAccountCancellation).apply {
            //防止 600ms 内重复点击
            var isSingleClick = false
            setOnClickListener {
                MainScope().launch {
                    if (isSingleClick) return@launch
                    this@UserBindAy.showConfirmDialog(getString(R.string.module_userinfo_cancellation), getString(R.string.module_userinfo_cancellation_tip), positiveText = getString(R.string.confirm), onPositive = { _ ->
                        this@UserBindAy.showConfirmDialog(getString(R.string.module_userinfo_cancellation), getString(R.string.module_userinfo_cancellation_tip_2), positiveText = getString(R.string.confirm), onPositive = { _ ->
                            this@UserBindAy.showInputPicker(getString(R.string.module_userinfo_cancellation), getString(R.string.module_userinfo_cancellation_tip_3)) { _, text ->
                                if (text.toString() == "DELETE") {
                                    // Only the exact, case-sensitive text DELETE goes on. For
                                    // example, "delete" or "DELETE " falls through to the else
                                    // branch.
                                    vm.userCancellation()
                                } else {
                                    // A wrong entry shows the input hint again as a snackbar and
                                    // deletes nothing.
                                    vm.snackBar.postValue(getString(R.string.module_userinfo_cancellation_tip_3))
                                }
                            }
                        })
                    })
                    isSingleClick = true
                    delay(600)
                    isSingleClick = false
                }
            }
        }
    }

    /**
     * QQ 授权回调
     */
    private val qqCallBack = object : QQCenter.QQCallBack() {
        // The result is turned into a string and parsed as JSON into QQLoginEntity. Binding
        // happens only when access_token is present, so a missing token ends with no binding and
        // no message.
        override fun onComplete(result: Any) {
            super.onComplete(result)
            val data = result.toString()
            val entity = mGson.fromJson(data, QQLoginEntity::class.java)
            entity?.access_token?.let {
                vm.bindQQ(it)
            }
        }

        // Cancelling QQ authorization only shows a message. No request reaches the view model.
        override fun onCancel() {
            super.onCancel()
            vm.snackBar.postValue(getString(R.string.module_userinfo_bind_cancel))
        }
    }

    /**
     * 绑定QQ
     */
    internal fun bindQQ() {
        //登录
        QQCenter.login(this, qqCallBack)
    }

    /**
     * The callback gets a string that is shown as a snackbar. The authorization code itself
     * arrives later through onWechatCodeReceive.
     */
    internal fun bindWechat() {
        WeChatCenter.requestWechatCode {
            vm.snackBar.postValue(it)
        }
    }

    /**==============================================================================================
     * 微信操作回调
     *============================================================================================*/

    /**
     * @event 微信登录成功
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWechatCodeReceive(event: WechatLoginEvent) {
        //绑定微信
        vm.bindWechat(event.code)
    }

    /**
     * Index 0 unbinds. Index 1 starts QQ login again right away, with no delay, unlike the email
     * rebind.
     */
    internal fun showQQDialog() {
        showListPicker(getString(R.string.module_userinfo_qq), arrayListOf(getString(R.string.module_userinfo_unbind_qq), getString(R.string.module_userinfo_rebind_qq)), callback = { _, which, _ ->
            when (which) {
                0 -> vm.unbindQQ()//解绑QQ
                1 -> {//重新绑定QQ
                    bindQQ()
                }
            }
        })
    }

    /**
     * Index 0 unbinds. Index 1 requests a new WeChat code, which arrives through
     * onWechatCodeReceive.
     */
    internal fun showWechatDialog() {
        showListPicker(getString(R.string.module_userinfo_wechat), arrayListOf(getString(R.string.module_userinfo_unbind_wechat), getString(R.string.module_userinfo_rebind_wechat)), callback = { _, which, _ ->
            when (which) {
                0 -> vm.unbindWechat()//解绑微信
                1 -> {//重新绑定微信
                    bindWechat()
                }
            }
        })
    }

    /**
     * 跳转 绑定邮箱页面
     */
    internal fun start2BindEmail() {
        // Opens the login route with type BIND and waits for a result under
        // REQUEST_CODE_TO_BIND_EMAIL.
        Metro.with(this)
                .path("/account/login")
                .put("type", LoginVm.TYPE.BIND)
                .go(REQUEST_CODE_TO_BIND_EMAIL)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The QQ result is passed to Tencent before the result code is checked, so qqCallBack also
        // gets results that are not RESULT_OK.
        super.onActivityResult(requestCode, resultCode, data)
        //QQ回调
        Tencent.onActivityResultData(requestCode, resultCode, data, qqCallBack)
        // Any other non-OK result is dropped after the QQ dispatch.
        if (resultCode != RESULT_OK) {
            return
        }
        when (requestCode) {
            REQUEST_CODE_TO_BIND_EMAIL -> {
                // After a successful email binding, the user info is fetched again so the email
                // row re-renders, and a success message is posted.
                vm.getUserInfo()
                vm.snackBar.postValue(getString(R.string.module_userinfo_bind_success))
            }
        }
    }

    override fun onDestroy() {
        // Unregisters before super.onDestroy, which pairs with the registration in
        // beforeViewAttach.
        EventBusPro.unregister(this)
        super.onDestroy()
    }

    /**
     * Supplies the layout that holds the toolbar and the item views this page looks up by id.
     */
    override fun getLayoutResID(): Int = R.layout.activity_user_bind
}
