/*
 * Runs one screen that either logs a user in or binds an email to an account, chosen by the "type"
 * intent extra, which defaults to login. Click handlers pass email and code input, or QQ and
 * WeChat results, to LoginVm, and LiveData observers on that ViewModel drive error hints, the code
 * countdown, dialogs and navigation. beforeViewAttach must set vm.type before initRender reads it
 * to pick titles and visible sections. The EventBus registration there carries WeChat codes to
 * onWechatCodeReceive, and QQ results come back through onActivityResult into qqCallBack.
 */
package com.torvinor.remember.ui.user.login

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.material.snackbar.Snackbar
import com.torvinor.center.core.page.BaseViewActivity
import com.torvinor.center.ktx.getViewModel
import com.torvinor.center.ktx.initWithBack
import com.torvinor.center.ktx.showMD2WithNavigationBar
import com.torvinor.metro.Metro
import com.torvinor.remember.R
import com.torvinor.remember.databinding.ActivityLoginBinding
import com.torvinor.ui.helper.EventBusPro
import com.torvinor.ui.helper.SMSCountDownTimer
import com.torvinor.ui.ktx.SpannableParam
import com.torvinor.ui.ktx.getContent
import com.torvinor.ui.ktx.getNavigationBarHeight
import com.torvinor.ui.ktx.gone
import com.torvinor.ui.ktx.hideKeyBoard
import com.torvinor.ui.ktx.init
import com.torvinor.ui.ktx.mGson
import com.torvinor.ui.ktx.resolveColor
import com.torvinor.ui.ktx.resolveDrawable
import com.torvinor.ui.ktx.setSpannableString
import com.torvinor.ui.ktx.showConfirmDialog
import com.torvinor.ui.ktx.visible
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

class LoginAy : BaseViewActivity() {

  // ViewBinding
  private val vb by viewBinding(ActivityLoginBinding::bind, R.id.container)
  // ViewModel
  private val vm by lazy { getViewModel(LoginVm::class.java) }
  //CountdownTimer
  private val smsCounter: SMSCountDownTimer by lazy {
    // Lazy because vb only resolves after the view is attached; the timer is bound to btnSms and
    // started only when vm.startCountDown emits.
    SMSCountDownTimer(this, vb.btnSms, 120)
  }

  override fun beforeViewAttach(savedInstanceState: Bundle?) {
    super.beforeViewAttach(savedInstanceState)
    // 是否是 绑定类型 还是登录类型
    val t = intent.getSerializableExtra("type") as? LoginVm.TYPE
    vm.type = t ?: LoginVm.TYPE.LOGIN
    vm.isFromWidget = intent?.getBooleanExtra("isFromWidget", false) ?: false
    // Needed for the WeChat subscriber below; it is paired with the unregister in onDestroy.
    EventBusPro.register(this)
  }

  override fun afterViewAttach(savedInstanceState: Bundle?) {
    initRender()
    initObserver()
  }

  override fun getLayoutResID() = R.layout.activity_login

  /**
   * 初始化视图
   */
  override fun initRender() {
    //ToolBar
    vb.toolbar.initWithBack(
      this,
      getString(R.string.module_logIn_login)
    )
      .navigationIcon { setImageDrawable(resolveDrawable(R.attr.drawableNavClose)) }
    vb.mScrollview.init()
    // Bottom padding equal to the navigation bar height keeps the last controls from sitting under
    // the bar.
    vb.mScrollview.setPadding(0, 0, 0, getNavigationBarHeight())
    vb.etMail.addTextChangedListener(object : TextWatcher {
      override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
      override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

      override fun afterTextChanged(s: Editable?) {
        // 重置错误提示
        vb.tilEmail.isErrorEnabled = false
      }
    })
    vb.etCode.addTextChangedListener(object : TextWatcher {
      override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
      override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

      override fun afterTextChanged(s: Editable?) {
        // 重置错误提示
        vb.tilCode.isErrorEnabled = false
      }
    })
    // 获取验证码
    var isSmsClick = false
    vb.btnSms.setOnClickListener {
      // MainScope runs on the main thread, so the flag is read and written from one thread only.
      MainScope().launch {
        if (isSmsClick) return@launch
        hideKeyBoard(vb.etMail)
        vm.getSmsCode(vb.etMail.getContent().trim())
        isSmsClick = true
        delay(600L)
        isSmsClick = false
      }
    }
    // 登录
    var isLoginClick = false
    vb.btnLogin.setOnClickListener {
      MainScope().launch {
        if (isLoginClick) return@launch
        val account = vb.etMail.getContent().trim()
        val code = vb.etCode.getContent().trim()
        hideKeyBoard(vb.etCode)
        // Any TYPE other than LOGIN or BIND sends nothing, but the debounce below still runs.
        when (vm.type) {
          LoginVm.TYPE.LOGIN -> {
            // Only login checks the agreement box; bind mode hides that box further down, so it is
            // not checked there.
            if (checkProtocolBeforeLogin())
              vm.doLogin4Mail(account, code)
          }
          LoginVm.TYPE.BIND -> {
            vm.doBind4Email(account, code)
          }
          else -> {
          }
        }
        // The flag is set even when the agreement check failed, so the warning snackbar is also
        // limited to one per 600 ms.
        isLoginClick = true
        delay(600L)
        isLoginClick = false
      }
    }
    // QQ
    var isQQClick = false
    vb.ivQQ.setOnClickListener {
      MainScope().launch {
        if (isQQClick) return@launch
        if (checkProtocolBeforeLogin())
          login4QQ()
        isQQClick = true
        delay(600L)
        isQQClick = false
      }
    }
    // 微信登录
    var isWechatClick = false
    vb.ivWechat.setOnClickListener {
      MainScope().launch {
        if (isWechatClick) return@launch
        if (checkProtocolBeforeLogin())
          login4Wechat()
        isWechatClick = true
        delay(600L)
        isWechatClick = false
      }
    }
    //用户协议
    vb.cbProtocol.setSpannableString(
      SpannableParam(getString(R.string.module_login_privacy_agreement_prefix)),
      SpannableParam("《${getString(R.string.module_terms_of_user)}》").apply {
        textColor = resolveColor(R.attr.colorPrimary)
        setClick {
          Metro.with(this@LoginAy)
            .path("/app/web")
            .put("title", getString(R.string.module_terms_of_user))
            .put("url", "https://www.remember.example/remember/termOfUser")
            .go()
        }
      },
      SpannableParam("《${getString(R.string.module_privacy_policy)}》").apply {
        textColor = resolveColor(R.attr.colorPrimary)
        setClick {
          Metro.with(this@LoginAy)
            .path("/app/web")
            .put("title", getString(R.string.module_privacy_policy))
            .put("url", "https://www.remember.example/remember/privacyPolicy")
            .go()
        }
      }
    )
    // This when has no else, so any other TYPE keeps the layout's default title and section
    // visibility.
    when (vm.type) {
      LoginVm.TYPE.LOGIN -> {
        // 更换ToolBar 标题
        vb.toolbar.centerTitle { text = getString(R.string.module_logIn_login) }
        vb.btnLogin.text = getString(R.string.module_logIn_login)
        visible(vb.linOtherLoginTip)
        visible(vb.linOtherLoginArea)
        visible(vb.linBottomProtocol)
      }
      LoginVm.TYPE.BIND -> {
        // 更换ToolBar 标题
        vb.toolbar.centerTitle { text = getString(R.string.module_logIn_bind) }
        vb.btnLogin.text = getString(R.string.module_logIn_bind)
        gone(vb.linOtherLoginTip)
        gone(vb.linOtherLoginArea)
        gone(vb.linBottomProtocol)
      }
    }
  }

  //QQCallBack
  private val qqCallBack = object : QQCenter.QQCallBack() {
    override fun onComplete(response: Any) {
      super.onComplete(response)
      // Parses the SDK response text as JSON. A null entity or a null access_token skips login
      // with no message.
      mGson.fromJson(response.toString(), QQLoginEntity::class.java).also {
        it?.access_token?.let { token -> vm.doLogin4QQ(token) }
      }
    }

    override fun onCancel() {
      super.onCancel()
      // Cancel is reported through the ViewModel's snackBar LiveData rather than shown directly.
      vm.snackBar.postValue(getString(R.string.module_login_cancel))
    }
  }

  /**
   * QQ登录
   */
  private fun login4QQ() {
    QQCenter.login(this, qqCallBack)
  }

  /**
   * 微信登录
   */
  private fun login4Wechat() {
    // The lambda receives a string that is posted as a snackbar. A code obtained here arrives
    // later as a WechatLoginEvent, not through this call.
    WeChatCenter.requestWechatCode {
      vm.snackBar.postValue(it)
    }
  }

  /**
   * 微信登录返回
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onWechatCodeReceive(event: WechatLoginEvent) {
    // do login
    vm.doLogin4Wechat(event.code)
  }

  /**
   * 初始化监听
   */
  override fun initObserver() {
    //登陆/绑定成功
    vm.doneDTO.observe(this) {
      //跳转主页
      jump2Main()
    }
    // Each emission restarts the button countdown and shows a long snackbar with the email tip.
    vm.startCountDown.observe(this) {
      smsCounter.startCountTime()
      Snackbar.make(
        getContentView(),
        getString(R.string.module_login_email_trash_tips),
        Snackbar.LENGTH_LONG
      )
        .showMD2WithNavigationBar()
    }
    // 同步数据成功
    vm.isSyncSuccess.observe(this) {
      // 跳转主页
      jump2Main()
    }
    // 迁移数据?
    vm.isShowSyncDialog.observe(this) {
      showSynDataDialog()
    }
    // 邮箱错误
    vm.emailErrorTip.observe(this) {
      // Null values are ignored, so posting null does not clear the error; the text watchers clear
      // it when the user edits the field.
      it ?: return@observe
      vb.tilEmail.isErrorEnabled = true
      vb.tilEmail.error = it
    }
    vm.codeErrorTip.observe(this) {
      it ?: return@observe
      vb.tilCode.isErrorEnabled = true
      vb.tilCode.error = it
    }
    // 绑定成功
    vm.isBindSuccess.observe(this) {
      // Bind mode returns RESULT_OK to the caller and closes through onBackPressed, which also
      // hides the input fields.
      setResult(Activity.RESULT_OK)
      onBackPressed()
    }
  }

  /**
   * 是否需要同步数据
   */
  private fun showSynDataDialog() {
    // Cancelling goes straight to the main page. Confirming migrates data, and the main
    // page then opens through the isSyncSuccess observer.
    showConfirmDialog(
      content = getString(R.string.module_login_sysn_data),
      onNegative = { jump2Main() },
      onPositive = { vm.migrateNoneUserData() }
    )
  }

  /**
   * 跳转主页
   */
  private fun jump2Main() {
    // Both login success and sync success land here. When the screen was not opened from a widget,
    // all three flags are sent as true; from a widget, none are sent.
    Metro.with(this)
      .path("/main")
      .apply {
        // 是否需要刷新
        if (!vm.isFromWidget) put("refreshUserStatus", true)
        if (!vm.isFromWidget) put("needSyncData", true)
        if (!vm.isFromWidget) put("showSyncTip", true)
      }
      .go()
  }

  override fun onDestroy() {
    super.onDestroy()
    // Matches the registration in beforeViewAttach so no WeChat event reaches a destroyed screen.
    EventBusPro.unregister(this)
    smsCounter.endCountTime()
  }

  override fun onBackPressed() {
    gone(vb.tilEmail)
    gone(vb.tilVerifyCode)
    super.onBackPressed()
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    // The QQ SDK delivers its result through this activity result. Passing the same qqCallBack
    // routes it to onComplete or onCancel above.
    Tencent.onActivityResultData(requestCode, resultCode, data, qqCallBack)
  }

  /**
   * 登录前是否需要检查协议
   */
  private fun checkProtocolBeforeLogin(): Boolean {
    // An unchecked box posts the agreement reminder and blocks the login. Email, QQ and WeChat
    // login all call this check.
    if (!vb.cbProtocol.isChecked) {
      vm.snackBar.postValue(getString(R.string.module_login_privacy_agreement_tips))
      return false
    }
    return true
  }
}
