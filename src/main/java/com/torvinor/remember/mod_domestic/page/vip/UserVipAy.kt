/*
 * Shows the membership purchase screen. It loads the user's profile and the membership packages
 * through UserVipVm, then renders them into a collapsing header and two four-column grids. A
 * bottom menu offers three ways to pay: a licence code, Alipay or WeChat Pay. Results come back
 * three ways: view-model live data observed in initObserver, a WePayEvent delivered over
 * EventBusPro, and a "pay_result" extra in onActivityResult. The chosen package index lives in
 * vipPackageAdapter.selectIdx and survives recreation through the saved state. EventBusPro
 * registration starts in beforeViewAttach and ends in onDestroy.
 */
package com.torvinor.remember.mod_domestic.page.vip

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import com.google.android.material.appbar.AppBarLayout
import com.torvinor.center.core.page.BaseViewActivity
import com.torvinor.center.helper.LanguageHelper
import com.torvinor.center.ktx.getViewModel
import com.torvinor.center.ktx.isGoogleChannel
import com.torvinor.center.ktx.openQQGroup
import com.torvinor.center.ktx.showInputPicker
import com.torvinor.center.ktx.getInputPlsStr
import com.torvinor.center.views.BottomMenusDialog
import com.torvinor.repository.entity.po.LicenceDTO
import com.torvinor.repository.entity.po.UserInfoDTO
import com.torvinor.remember.mod_domestic.R
import com.torvinor.ui.core.recyclerview.decoration.GridItemDecoration
import com.torvinor.ui.core.recyclerview.layoutmanager.GridLayoutManagerPro
import com.torvinor.ui.helper.EventBusPro
import com.torvinor.ui.ktx.click
import com.torvinor.ui.ktx.dip2px
import com.torvinor.ui.ktx.getNavigationBarHeight
import com.torvinor.ui.ktx.getStatusBarHeight
import com.torvinor.ui.ktx.resolveColor
import com.torvinor.ui.ktx.resolveDrawable
import com.torvinor.ui.ktx.showConfirmDialog
import com.torvinor.ui.ktx.load
import com.torvinor.ui.ktx.init
import com.torvinor.ui.ktx.SpannableParam
import com.torvinor.ui.ktx.setSpannableString
import com.torvinor.ui.ktx.utc2Local
import com.torvinor.ui.ktx.setHeight
import com.torvinor.ui.ktx.visible
import com.torvinor.ui.ktx.gone
import com.torvinor.ui.ktx.setMargins
import com.torvinor.umeng.UmengEvent
import com.torvinor.metro.Metro
import com.torvinor.weixin.WeChatCenter
import com.torvinor.weixin.WePayEvent
import com.tencent.mm.opensdk.modelbase.BaseResp
import kotlinx.android.synthetic.main.activity_user_vip.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import kotlin.math.abs

class UserVipAy : BaseViewActivity() {

    /**
     * Resolved lazily on first use; every load, payment request and snackbar message on this
     * screen goes through this view model.
     */
    internal val vm: UserVipVm by lazy { getViewModel(this, UserVipVm::class.java) }

    /**
     * Changes only when the collapse percentage crosses 0.5, so repeated offsets on the same side
     * of that point return early from the listener.
     */
    private var isUserInfoExpanded = true //用于记录用户头像栏是展开还是折叠状态
    /**
     * The package adapter's selectIdx decides which package every payment route buys, so it must
     * stay within the list that getVipPackage holds.
     */
    private val vipPackageAdapter: UserVipPackageAr by lazy { UserVipPackageAr(this) }
    private val vipFunctionAdapter: UserVipFunctionAr by lazy { UserVipFunctionAr(this) }

    override fun getLayoutResID(): Int = R.layout.activity_user_vip

    /**
     * Registering before the views attach lets receiveWePayResult get WeChat results for the whole
     * life of the screen; onDestroy undoes it.
     */
    override fun beforeViewAttach(savedInstanceState: Bundle?) {
        EventBusPro.register(this)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Stores the selected package under "currentIndex" so a recreated screen keeps the user's
        // choice.
        super.onSaveInstanceState(outState)
        //保存选中的会员套餐位置
        outState.putInt("currentIndex", vipPackageAdapter.selectIdx)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // Android calls this after onStart, so the index is restored after afterViewAttach has
        // built the grid; a missing key falls back to the first package.
        vipPackageAdapter.selectIdx = savedInstanceState.getInt("currentIndex", 0)
    }

    override fun afterViewAttach(savedInstanceState: Bundle?) {
        // Views are set up first and observers attached next, so the load results requested below
        // always find a view and an observer ready.
        initRender()
        initObserver()
        initInteraction()

        vm.getUserInfo(true)
        vm.getVipPackages()

        // Runs on every open, after the two loads above have been requested.
        vm.prePayCheckAliPayOrder()
    }

    override fun initRender() {
        // Sizes the spacer to the real status bar height so the toolbar sits below it.
        setHeight(statusView, getStatusBarHeight(this))
        tvToolbarTitle.text = getString(R.string.module_vip_mine_2)

        // The licence shortcut icon appears only on the Google channel; elsewhere the licence
        // route is still reachable from the pay menu.
        if (isGoogleChannel(this)) {
            ivLicence.visible()
        }

        // Bottom padding equals the navigation bar height plus 56dp, so the last page content can
        // scroll clear of the bottom area.
        mViewPager.setPadding(
            0,
            0,
            0,
            getNavigationBarHeight(this) + dip2px(this, 56f)
        )

        // verticalOffset runs from 0 when fully expanded to -totalScrollRange when fully
        // collapsed, so the percentage goes from 0 to 1; for example, a range of 300 and an offset
        // of -150 gives 0.5.
        abl_parent.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
            // 计算滑动偏移量所占总距离的百分比
            val percentage = abs(verticalOffset).toFloat() / abl_parent.totalScrollRange
            // 设置标题的透明度
            tvToolbarTitle.alpha = percentage
            // The background colour's RGB is read again on each callback and combined with alpha
            // 255 × percentage, so at 0.5 the toolbar gets alpha 127 of the theme background.
            val red =
                Color.red(resolveColor(R.attr.colorBg))
            val green =
                Color.green(resolveColor(R.attr.colorBg))
            val blue =
                Color.blue(resolveColor(R.attr.colorBg))
            //设置Toolbar的背景色
            tlTitle.setBackgroundColor(
                Color.argb(
                    (255 * percentage).toInt(),
                    red,
                    green,
                    blue
                )
            )

            // Only the crossing of the halfway point changes the flag; a flag that already matches
            // the current side returns at once.
            if (percentage < 0.5) {
                if (isUserInfoExpanded) return@OnOffsetChangedListener //已经是展开状态，直接返回
                isUserInfoExpanded = true
            } else {
                if (!isUserInfoExpanded) return@OnOffsetChangedListener //已经是折叠状态，直接返回
                isUserInfoExpanded = false
            }
        })

        // Both grids use four columns; the package grid uses 16dp for both decoration spacings.
        recyVipPackages.init().apply {
            adapter = vipPackageAdapter
            layoutManager = GridLayoutManagerPro(this@UserVipAy, 4, false)
            addItemDecoration(
                GridItemDecoration(
                    4, dip2px(this@UserVipAy, 16f),
                    dip2px(this@UserVipAy, 16f)
                )
            )
        }

        // The feature grid passes 8dp and 16dp to its decoration, so its spacing differs from the
        // package grid's.
        recyVipFucntion.init().apply {
            adapter = vipFunctionAdapter
            layoutManager = GridLayoutManagerPro(this@UserVipAy, 4, false)
            addItemDecoration(
                GridItemDecoration(
                    4, dip2px(this@UserVipAy, 8f),
                    dip2px(this@UserVipAy, 16f)
                )
            )
        }
        // A fixed list of twelve icon and text pairs that fills three rows of four; it does not
        // depend on any server data.
        val vipFunctions = arrayListOf(
            VipFunctionVO(R.drawable.ic_block_black_24, R.string.module_vip_features_no_ad),
            VipFunctionVO(
                R.drawable.ic_cloud_circle_grey_24,
                R.string.module_vip_features_auto_backup
            ),
            VipFunctionVO(R.drawable.ic_sync_black_24, R.string.module_vip_features_sync),
            VipFunctionVO(R.drawable.ic_fingerprint_black_24, R.string.module_vip_features_safe),
            VipFunctionVO(R.drawable.ic_palette_black_24, R.string.module_vip_features_theme),
            VipFunctionVO(
                R.drawable.ic_image_grey,
                R.string.module_vip_features_custom_cover_color
            ),
            VipFunctionVO(
                R.drawable.ic_background_grey_24dp,
                R.string.module_vip_features_bg_cover
            ),
            VipFunctionVO(
                R.drawable.ic_sort_grey_24dp,
                R.string.module_vip_features_more_filter
            ),
            VipFunctionVO(R.drawable.ic_apple_grey, R.string.module_vip_features_ios_support),
            VipFunctionVO(
                R.drawable.ic_reminder_grey_24,
                R.string.module_vip_features_reminder_custom
            ),
            VipFunctionVO(
                R.drawable.ic_widgets_black_24,
                R.string.module_vip_features_more_widget
            ),
            VipFunctionVO(
                R.drawable.ic_outline_favorite_border_24,
                R.string.module_vip_features_support_us
            )
        )
        // Calls the function adapter's setDataToAdapter with the fixed list.
        vipFunctionAdapter.setDataToAdapter(vipFunctions)
        //进QQ群联系开发者
        if (LanguageHelper.isCn() && !isGoogleChannel(this)) {
            // The support link shows only for a Chinese locale outside the Google channel; only
            // its second span is tinted with colorPrimary.
            tvAgreementsContent2.visible()
            tvAgreementsContent2.setSpannableString(
                SpannableParam("开通会员遇到问题时，请点我进QQ群联系"),
                SpannableParam("开发者").setTextColor(resolveColor(R.attr.colorPrimary))
            )
            tvAgreementsContent2.click(delay = 600L) {
                // The group list comes back through the getQqGroups observer, which builds the
                // menu.
                vm.getQQGroupList()
            }
        }
        //《付费会员服务协议》
        if (LanguageHelper.isCn() && !isGoogleChannel(this)) {
            // Shown under the same locale and channel condition as the support link above.
            tvAgreementsContent3.visible()
            tvAgreementsContent3.setSpannableString(
                SpannableParam("付费即同意"),
                SpannableParam("《付费会员服务协议》")
                    .setTextColor(resolveColor(R.attr.colorPrimary))
            )
            // Opens the "/app/markdown" route and passes the title and the agreement text from the
            // view model as extras.
            tvAgreementsContent3.click(delay = 600L) {
                //渲染markdown
                Metro.with(this@UserVipAy)
                    .path("/app/markdown")
                    .put("title", "《付费会员服务协议》")
                    .put("content", vm.getJump2VipAgreement(this@UserVipAy))
                    .go()
            }
        }

        // Lifts the join button above the navigation bar by an extra 8dp.
        btnJoin.setMargins(
            bottom = getNavigationBarHeight(this) + dip2px(this, 8f)
        )
    }

    override fun initObserver() {
        vm.getUserDTO().observe(this) {
            // A null profile is skipped, so the header keeps its last rendering.
            if (null != it) renderUserInfo(it)
        }

        vm.getVipPackage().observe(this) {
            // The package grid and the join button are made visible here, only once a non-null
            // package list arrives.
            it?.let {
                recyVipPackages.visible()
                btnJoin.visible()
                vipPackageAdapter.setDataToAdapter(it)
            }
        }

        // A non-null licence opens the confirm dialog; a null one means the code was rejected and
        // posts the invalid-licence message.
        vm.getValidLicence().observe(this) { it: LicenceDTO? ->
            it?.let {
                showLicenceConfirmDialog(it)
                return@observe
            }
            vm.getSnackBar().postValue(getString(R.string.module_vip_licence_invalid))
        }

        // A non-null value posts success and reloads the profile, which re-renders the header
        // through the user observer; a null value posts failure.
        vm.getJoinSuccess().observe(this) { success: Boolean? ->
            success?.let {
                vm.getSnackBar().postValue(getString(R.string.module_vip_open_success))
                vm.getUserInfo()
                return@observe
            }
            vm.getSnackBar().postValue(getString(R.string.module_vip_open_fail))
        }

        // first in the pair carries the outcome; null or false both count as failure.
        vm.getAliPaySuccess().observe(this) {
            //first===成功与否
            if (it?.first == true) {
                vm.getSnackBar().postValue(getString(R.string.module_vip_open_success))
                vm.getUserInfo()
            } else {
                vm.getSnackBar().postValue(getString(R.string.module_vip_open_fail))
            }
        }

        // Handled the same way as the Alipay result: only first == true reloads the profile.
        vm.getWePaySuccess().observe(this) {
            //first===成功与否
            if (it?.first == true) {
                vm.getSnackBar().postValue(getString(R.string.module_vip_open_success))
                vm.getUserInfo()
            } else {
                vm.getSnackBar().postValue(getString(R.string.module_vip_open_fail))
            }
        }

        vm.getQqGroups().observe(this) { qqGroups ->
            qqGroups?.let {
                // One menu row per group; a tap opens the group whose key sits at the same index
                // as the tapped row.
                val menus = BottomMenusDialog(this, getString(R.string.module_setting_qq_group))
                menus.setMenus(
                    it.map { item ->
                        BottomMenusDialog.Menu(
                            item.name,
                            R.drawable.ic_group_add_grey_24
                        )
                    }
                )
                menus.setOnMenuClick { _, position ->
                    openQQGroup(this@UserVipAy, it[position].key)
                }
                menus.show()
            }
        }
    }

    private fun renderUserInfo(userInfo: UserInfoDTO) {
        //渲染头像
        val avatar = userInfo.avatar ?: ""
        // A blank or missing avatar falls back to the theme's account-circle drawable; otherwise
        // the image loads with the splash logo as its placeholder.
        if (avatar.isBlank()) {
            ivCover.setImageDrawable(
                resolveDrawable(R.attr.drawableAccountCircle)
            )
        } else {
            ivCover.load(
                avatar,
                placeholderResId = R.drawable.img_splash_logo
            )
        }
        //渲染昵称
        tvName.text = userInfo.nickname
        // A null or blank nickname is replaced by the email address.
        if (userInfo.nickname.isNullOrBlank()) tvName.text =
            userInfo.email

        //渲染会员
        userInfo.vip?.let { vip ->
            if (vip.valid) {
                // A valid membership with a blank expiry is treated as permanent and disables the
                // join button; one with an expiry date offers renewal and shows that date
                // converted from UTC to local time.
                ivVip.visible()
                //已经成为会员
                if (vip.expired_time.isBlank()) {
                    btnJoin.isEnabled = false
                    btnJoin.text = getString(R.string.module_vip_opened)
                    tvDesc.text = getString(R.string.module_vip_permanent)
                } else {
                    //续费会员
                    btnJoin.isEnabled = true
                    btnJoin.text = getString(R.string.module_vip_renew)
                    tvDesc.text =
                        getString(R.string.module_vip_expired_date, vip.expired_time.utc2Local())
                }
            } else {
                //开通会员
                btnJoin.isEnabled = true
                // An invalid membership with an expiry date means it has lapsed, so the screen
                // offers renewal and shows that date; with no date it shows the plain join prompt.
                ivVip.gone()
                if (vip.expired_time.isBlank()) {
                    btnJoin.text = getString(R.string.module_vip_open)
                    tvDesc.text = getString(R.string.module_vip_tip)
                } else {
                    btnJoin.text = getString(R.string.module_vip_renew)
                    tvDesc.text =
                        getString(R.string.module_vip_expired, vip.expired_time.utc2Local())
                }
            }
        } ?: run {
            //开通会员
            btnJoin.isEnabled = true
            // A profile with no membership object renders the same way as a membership that was
            // never joined.
            btnJoin.text = getString(R.string.module_vip_open)
            ivVip.gone()
            tvDesc.text = getString(R.string.module_vip_tip)
        }
    }

    /**
     * 将有效的激活码，转换为可读的字符串，询问用户是否使用
     */
    private fun showLicenceConfirmDialog(licence: LicenceDTO) {
        // Only 1, 6, 12 and 0 (0 meaning permanent) map to a label; any other value, such as 3,
        // gives an empty string and is reported as an invalid licence.
        val months = when (licence.subscription_num) {
            //month
            1 -> getString(R.string.module_vip_packages_1_month)
            //half a year
            6 -> getString(R.string.module_vip_packages_half_year)
            //a year
            12 -> getString(R.string.module_vip_packages_1_year)
            //permanence
            0 -> getString(R.string.module_vip_packages_permanent)
            else -> ""
        }
        //无效的激活码
        if (months.isBlank()) {
            vm.getSnackBar().postValue(getString(R.string.module_vip_licence_invalid))
            return
        }
        // The licence is redeemed by its id only if the user confirms; the result then comes back
        // through the getJoinSuccess observer.
        showConfirmDialog(
            getString(R.string.module_vip_join_licence),
            getString(R.string.module_vip_packages) + "：" + months,
            positiveText = getString(R.string.base_action_use),
            onPositive = {
                vm.useLicence(licence.id)
            }
        )
    }

    override fun initInteraction() {
        // The back arrow simply calls onBackPressed.
        ivToolbarBack.click(delay = 600L) {
            onBackPressed()
        }

        ivLicence.click(delay = 600L) {
            showUserLicenceDialog()
        }

        btnJoin.click(delay = 600L) {
            // Logs an analytics event before the pay menu opens.
            UmengEvent.bury("vip_join_button_click")
            showPayDialog()
        }
    }

    internal fun showPayDialog() {
        BottomMenusDialog(this)
            .apply {
                setMenus(
                    arrayListOf(
                        BottomMenusDialog.Menu(
                            getString(R.string.module_vip_join_licence),
                            R.drawable.ic_pay_licence
                        ),
                        BottomMenusDialog.Menu(getString(R.string.module_vip_join_alipay), R.drawable.ic_pay_alipay),
                        BottomMenusDialog.Menu(
                            getString(R.string.module_vip_join_wechatpay),
                            R.drawable.ic_pay_wechat
                        )
                    )
                )
                // The positions match the menu order above: 0 is licence, 1 is Alipay, 2 is WeChat
                // Pay. The payment cases do nothing while the package list is still null.
                setOnMenuClick { _, position ->
                    when (position) {
                        0 -> {
                            showUserLicenceDialog()
                        }

                        1 -> {
                            vm.getVipPackage().value?.let {
                                // Orders the package at selectIdx; the Alipay result comes back
                                // through getAliPaySuccess.
                                vm.getAliPayOrder(it[vipPackageAdapter.selectIdx].id, this@UserVipAy)
                            }
                        }

                        2 -> {
                            vm.getVipPackage().value?.let {
                                // Orders the package at selectIdx; the WeChat result first arrives
                                // as a WePayEvent in receiveWePayResult.
                                vm.getWePayOrder(it[vipPackageAdapter.selectIdx].id)
                            }
                        }

                        3 -> {
                            vm.getVipPackage().value?.let {
                                vm.getUnionPayOrder(it[vipPackageAdapter.selectIdx].id, this@UserVipAy)
                            }
                        }
                    }
                }
                show()
            }
    }

    internal fun showUserLicenceDialog() {
        // The field starts empty and accepts at most 32 characters; the entered code is validated
        // by the view model, and the result reaches the getValidLicence observer.
        showInputPicker(
            getString(R.string.module_vip_join_licence),
            getInputPlsStr(this, R.string.module_vip_join_licence),
            "",
            maxLength = 32
        ) { _, licence ->
            vm.getValidLicence(licence.toString())
        }
    }

    /**
     * Runs on the main thread for each WePayEvent posted while the screen is registered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveWePayResult(event: WePayEvent) {
        when (event.errorCode) {
            // Cancel and general errors only post the failure message; any other error code is
            // ignored.
            BaseResp.ErrCode.ERR_USER_CANCEL, BaseResp.ErrCode.ERR_COMM -> {
                vm.getSnackBar().postValue(getString(R.string.module_vip_open_fail))
            }

            BaseResp.ErrCode.ERR_OK -> {
                // A successful client result is checked against the order number held by
                // WeChatCenter, and the outcome comes back through getWePaySuccess.
                vm.checkWePayOrder(WeChatCenter.getOutTradeNo())
            }
        }
    }

    override fun onDestroy() {
        // Unregisters before super.onDestroy so no WeChat event reaches a screen that is being
        // torn down.
        EventBusPro.unregister(this)
        super.onDestroy()
    }

    /**
     * Handles UnionPay results that arrive as a "pay_result" extra; null data returns at once.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        //处理银联支付结果
        data ?: return
        // A missing extra becomes an empty string, which matches none of the cases below and is
        // ignored.
        val payResult = data.extras?.getString("pay_result") ?: ""
        when {
            // The comparisons ignore case, so "SUCCESS" and "success" both start the server-side
            // order check.
            payResult.equals("success", true) -> {
                vm.checkUnionPayOrder()
            }

            payResult.equals("fail", true) -> {
                vm.getSnackBar().postValue(getString(R.string.module_vip_open_fail))
            }

            payResult.equals("cancel", true) -> {
                vm.getSnackBar().postValue(getString(R.string.module_vip_open_cancel))
            }
        }
    }
}
