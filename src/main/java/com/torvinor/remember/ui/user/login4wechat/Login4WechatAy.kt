/*
 * Activity for signing in with a WeChat authorization code. A LoginEvent delivered over EventBus
 * hands its code to Login4WechatVm, which posts the returned user info into userInfoLiveData. The
 * observer set up in initObserver then closes the screen. The view model is created lazily on
 * first access.
 */
package com.torvinor.remember.ui.user.login4wechat

import android.os.Bundle
import androidx.lifecycle.Observer
import arch.obtainViewModel
import com.torvinor.center.core.page.BaseViewActivity
import com.torvinor.metro.annotatoin.Station
import com.torvinor.remember.R
import kotlinx.android.synthetic.main.activity_login4wechat.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import toolbar.setupWith
import wechat.LoginEvent

@Station(path = "/account/login/wechat")
class Login4WechatAy : BaseViewActivity() {

    val viewModel: Login4WechatVm by lazy {
        obtainViewModel(this, Login4WechatVm::class.java)
    }

    /**
     * 在 Activity 中初始化相关事件处理
     */
    override fun afterViewAttach(bundle: Bundle?) {
        mToolBar.setupWith(this, getString(R.string.module_logIn_login))
        mToolBar.setMenuListener { }
        mToolBar.setNavigationListener { onBackPressed() }
        /**
         * 添加监听 (600ms 内的重复点击不响应)
         */
        var lastClickTime = 0L
        btnLogin.setOnClickListener {
            val now = System.currentTimeMillis()
            // A click updates lastClickTime only when it comes more than 600 ms after the last
            // accepted one; for example, clicks at 1000 and 1400 ms leave it at 1000.
            if (now - lastClickTime > 600L) {
                lastClickTime = now
            }
        }
        /**
         * 初始化观察者
         */
        initObserver()
    }

    override fun getLayoutResID(): Int {
        return R.layout.activity_login4wechat
    }

    /**
     * 设置观察者
     */
    override fun initObserver() {
        // Any posted value ends the activity, whatever its content.
        viewModel.userInfoLiveData.observe(this, Observer {
            finish()
        })
    }

    /**
     * 接收
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginReceive(event: LoginEvent) {
        viewModel.login4Wechat(event.code)
    }

}
