/*
 * Shows and edits the signed-in user's profile: avatar, nickname, email, time since account
 * creation, account binding, VIP status, a cloud sync switch and a dimmed, optionally blurred
 * preview of the home background. afterViewAttach sets up views, LiveData observers and click
 * listeners in that order, then requests the day count; onResume refetches user info each time,
 * and the userDTO observer redraws everything through renderData. Most click listeners are built
 * with the same `single` flag and 600L, so they all share that state. A picked image comes back
 * through onActivityResult. The creation time becomes a readable duration through
 * createTime2DiffDay and getTotalDifferDaysStr, whose format depends on vm.usedDayFormat.
 */
package com.torvinor.remember.ui.user.info

import android.app.ActivityOptions
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Pair
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import com.afollestad.materialdialogs.MaterialDialog
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.request.RequestOptions
import com.github.dhaval2404.imagepicker.ImagePicker
import com.google.android.material.card.MaterialCardView
import com.torvinor.center.AppData
import com.torvinor.center.UserCenter
import com.torvinor.center.core.page.BaseViewActivity
import com.torvinor.center.event.refreshMainPageWithoutSync
import com.torvinor.center.ktx.getViewModel
import com.torvinor.center.ktx.initWithBack
import com.torvinor.center.ktx.isNetworkAlive
import com.torvinor.center.ktx.showInputPicker
import com.torvinor.lib_core.diffDays
import com.torvinor.lib_core.withoutTime
import com.torvinor.metro.Metro
import com.torvinor.remember.R
import com.torvinor.remember.helper.CalendarHelper
import com.torvinor.remember.views.UserInfoItemView
import com.torvinor.repository.entity.po.UserInfoDTO
import com.torvinor.ui.ktx.click
import com.torvinor.ui.ktx.clickLong
import com.torvinor.ui.ktx.dip2px
import com.torvinor.ui.ktx.getColorPro
import com.torvinor.ui.ktx.getNavigationBarHeight
import com.torvinor.ui.ktx.gone
import com.torvinor.ui.ktx.init
import com.torvinor.ui.ktx.load
import com.torvinor.ui.ktx.resolveColor
import com.torvinor.ui.ktx.resolveDrawable
import com.torvinor.ui.ktx.utcString2Date
import com.torvinor.ui.ktx.visible
import com.torvinor.ui.widget.SimpleView
import com.torvinor.ui.widget.ToolBarPro
import com.torvinor.umeng.UmengEvent
import de.hdodenhof.circleimageview.CircleImageView
import jp.wasabeef.glide.transformations.BlurTransformation
import jp.wasabeef.glide.transformations.ColorFilterTransformation
import jp.wasabeef.glide.transformations.CropTransformation
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import kotlinx.android.synthetic.main.activity_user_info.*
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import java.io.File
import java.util.Calendar
import kotlin.jvm.internal.Ref
import kotlin.math.abs

class UserInfoAy : BaseViewActivity() {

    /**
     * Resolved lazily on first use. Internal visibility lets other types in this module reach the
     * view model.
     */
    internal val vm by lazy { getViewModel(UserInfoVm::class.java) }
    /**
     * One mutable flag passed by reference to each listener built with it, so they all read and
     * write the same value.
     */
    private val single = Ref.BooleanRef()
    override fun afterViewAttach(savedInstanceState: Bundle?) {
        initRender()
        initObserver()
        initInteraction()
        // The result reaches the screen through the daysNum observer set up in initObserver.
        vm.getDaysNum_2()
    }

    override fun onResume() {
        super.onResume()
        // Refetched on every resume, so the profile reflects changes made while another screen was
        // in front.
        vm.getUserInfo()
    }

    override fun getLayoutResID() = R.layout.activity_user_info

    override fun initRender() {
        findViewById<ToolBarPro>(R.id.mToolBar).initWithBack(this, "")
            .navigationIcon { setImageDrawable(resolveDrawable(R.attr.drawableNavClose)) }
        findViewById<NestedScrollView>(R.id.mScrollview).init()
        findViewById<NestedScrollView>(R.id.mScrollview)
            .setPadding(0, 0, 0, getNavigationBarHeight())

        findViewById<SwitchCompat>(R.id.switchCloudSync).also { switchCompat ->
            if (UserCenter.isVV()) {
                // For a VIP the switch starts from the stored cloudsync value. It starts on when
                // there is no user info or no stored value.
                switchCompat.isChecked = UserCenter.userInfo?.cloudsync ?: true
            } else {
                // For anyone else the switch is forced off and disabled until the row click below
                // or renderData enables it.
                switchCloudSync.isChecked = false
                switchCloudSync.isEnabled = false
            }
            // The listener is attached only after the initial state is set, so restoring that
            // state does not call vm.updateCloudSync.
            switchCompat.setOnCheckedChangeListener { _, isChecked ->
                vm.updateCloudSync(isChecked)
            }
        }

        // renderData removes this row listener for a valid VIP, leaving the enabled switch to be
        // toggled directly.
        findViewById<ConstraintLayout>(R.id.linCloudSync).click {
            UserCenter.invokeAfterVipOrJump2Vip(this@UserInfoAy) {
                switchCloudSync.isEnabled = true
                // toggle() changes the checked state, which fires the listener above and so calls
                // vm.updateCloudSync with the new value.
                switchCloudSync.toggle()
            }
        }

        findViewById<ConstraintLayout>(R.id.linBg).apply {
            setOnClickListener(UserInfoAyRenderClickListener(single, this, 600L, this@UserInfoAy))
        }
    }

    private fun renderAvatar(avatarUrl: String) {
        // A blank URL falls back to the theme's account drawable instead of loading an image.
        if (avatarUrl.isBlank()) {
            ivAvatar.setImageDrawable(resolveDrawable(R.attr.drawableAccountCircle))
        } else {
            ivAvatar.load(
                avatarUrl,
                R.mipmap.ic_launcher
            )
        }
    }

    private fun renderBg(userInfo: UserInfoDTO?) {
        // A null or blank background URL hides the preview entirely.
        if (userInfo?.home_bg_url.isNullOrBlank()) {
            ivBgValue.gone()
            return
        }
        ivBgValue.visible()
        // The settings come from UserCenter.userInfo rather than the userInfo argument. Without a
        // bgSetting string the method returns after making the view visible, without loading
        // anything.
        val bgSettingStr = UserCenter.userInfo?.bgSetting?.split(",") ?: return
        // bgSetting holds alpha first and blur second, for example "50,10"; a missing or
        // unreadable value takes the default, as on the main screen.
        val alpha = bgSettingStr.getOrNull(0)?.toIntOrNull() ?: 30
        val blur = bgSettingStr.getOrNull(1)?.toIntOrNull() ?: 0


        // The image is cropped to a 40dp square, rounded by 8dp and covered with black at the
        // given alpha percent. For example, alpha 50 gives 50/100*255 = 127.5, truncated to 127.
        val transformAdd = arrayListOf<Transformation<Bitmap>>(
            CropTransformation(dip2px(40f), dip2px(40f)),
            RoundedCornersTransformation(dip2px(8F), 0),
            ColorFilterTransformation(Color.argb((alpha.toFloat() / 100 * 255).toInt(), 0, 0, 0))
        )
        // Blur 0 adds no blur step and a negative value is raised to radius 1. With "50,10" the
        // result is a 127-alpha overlay plus a radius 10 blur.
        if (blur != 0) {
            transformAdd.add(BlurTransformation(if (blur > 0) blur else 1))
        }
        val transformation = MultiTransformation(transformAdd)

        Glide.with(this)
            .load(userInfo?.home_bg_url)
            .apply(RequestOptions().transform(transformation))
            .into(ivBgValue)
    }

    fun showModifyNickName() {
        // The dialog is prefilled with the current nickname, or empty, and input is capped at 20
        // characters. The entered text is passed to vm.updateUserInfo.
        showInputPicker(
            getString(R.string.module_userinfo_nickname),
            getString(R.string.module_userinfo_nickname_hint),
            UserCenter.userInfo?.nickname ?: "", maxLength = 20
        ) { _, inputString ->
            vm.updateUserInfo(inputString.toString())
        }
    }

    override fun initObserver() {
        vm.userDTO.observe(this) { userInfo ->
            userInfo?.let { renderData(it) }
        }
        // Redraws only the avatar, nickname and email after an update, not the full renderData
        // pass.
        vm.updateSuccess.observe(this) {
            it?.also { updateDTO ->
                renderAvatar(updateDTO.avatar.toString())

                tvNickName.text = updateDTO.nickname
                uivNickName.setHint(updateDTO.nickname ?: "")
                // Email is shown only when both email and nickname are non-blank. A blank nickname
                // means the email may already stand in the nickname slot, as renderData does.
                if ((updateDTO.email ?: "").isBlank() || (updateDTO.nickname ?: "").isBlank()) {
                    tvEmail.gone()
                } else {
                    tvEmail.text = updateDTO.email ?: ""
                    tvEmail.visible()
                }
            }
        }

        vm.daysNum.observe(this) {
            it?.also { daysNum ->
                val isVip = UserCenter.userInfo?.vip?.valid == true
                // The label depends on a live network and a valid VIP. The count itself is shown
                // in both cases.
                if (isNetworkAlive() && isVip) {
                    uivDayNum.setKey(getString(R.string.module_user_info_day_num))
                } else {
                    uivDayNum.setKey(getString(R.string.module_user_info_day_num_local))
                }
                uivDayNum.setHint(daysNum)
            }
        }

        vm.renderBg.observe(this) {
            it?.also {
                // Redraws from UserCenter.userInfo, then refreshes the main page so its background
                // matches.
                renderBg(UserCenter.userInfo)
                refreshMainPageWithoutSync()
            }
        }
    }

    companion object {
        fun initInteractionClickVip(ay: UserInfoAy) {
            UmengEvent.bury("vip_page_load")
            // The avatar is passed as a shared element named "share_avatar". The target page must
            // use the same transition name for the animation to connect.
            val bundle = ActivityOptions.makeSceneTransitionAnimation(
                ay,
                Pair.create<View, String>(ay.ivAvatar, "share_avatar")
            ).toBundle()
            // Opens the "/user/vip" route with the transition bundle after recording the
            // "vip_page_load" event.
            Metro.with(ay).path("/user/vip").go(options = bundle)
        }

        fun selectImage(ay: UserInfoAy) = SelectImageAction(ay).invoke()
    }

    override fun initInteraction() {
        findViewById<MaterialCardView>(R.id.cardVip).let { it.setOnClickListener(UserInfoAyVipClickListener(single, it, 600L, this)) }
        findViewById<ImageView>(R.id.ivVip).let { it.setOnClickListener(UserInfoAyVipAltClickListener(single, it, 600L, this)) }
        findViewById<CircleImageView>(R.id.ivAvatar).let {
            // a VIP picks a new avatar; anyone else is shown the VIP page
            val vip = VipClickListener(single, it, 600L, this); val pick = UserInfoAyPickImageClickListener(single, it, 600L, this)
            // VIP status is checked at click time, not when the listeners are built, so a status
            // change after setup still takes effect.
            it.setOnClickListener { v -> (if (UserCenter.isVV()) pick else vip).onClick(v) }
            it.setOnLongClickListener(CopyIdLongClickListener(it, this))
        }

        findViewById<UserInfoItemView>(R.id.uivNickName).clickLong {
            // Copies the displayed nickname text, labelled with the nickname string. After
            // renderData's fallback this text may be the email.
            val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            clipboard.setPrimaryClip(
                ClipData.newPlainText(getString(R.string.module_userinfo_nickname), tvNickName.text)
            )
        }
        findViewById<UserInfoItemView>(R.id.uivNickName).let { it.setOnClickListener(UserInfoAyNickNameClickListener(single, it, 600L, this)) }

        findViewById<UserInfoItemView>(R.id.uivUsedTime).let { it.setOnClickListener(UserInfoAyUsedDayClickListener(single, it, 600L, this)) }

        findViewById<UserInfoItemView>(R.id.uivUserBind).click {
            // Without a network the tap does nothing.
            if (isNetworkAlive()) {
                Metro.with(this@UserInfoAy).path("/user/bind").go()
            }
        }

        findViewById<SimpleView>(R.id.btnLogOut).let { it.setOnClickListener(LogoutClickListener(single, it, 600L, this)) }

    }

    private fun renderData(userInfo: UserInfoDTO) {
        renderAvatar(userInfo.avatar.toString())

        tvNickName.text = userInfo.nickname

        if (userInfo.nickname.isNullOrBlank()) {
            // A null or blank nickname shows the email in its place.
            tvNickName.text = userInfo.email
        }
        if ((userInfo.email ?: "").isBlank() || (userInfo.nickname ?: "").isBlank()) {
            tvEmail.gone()
        } else {
            tvEmail.text = userInfo.email ?: ""
            tvEmail.visible()
        }

        uivNickName.setHint(
            if (userInfo.nickname.isNullOrBlank())
                getString(R.string.module_userinfo_nickname_hint) else userInfo.nickname ?: ""
        )

        // The creation time is turned into a duration string by the String? extension below.
        uivUsedTime.setHint(userInfo.create_time.createTime2DiffDay())
        // bound once before, but the second binding is still missing
        if (!userInfo.qquid.isNullOrBlank() && userInfo.qquid2?.isBlank() == true) {
            uivUserBind.setHint(getString(R.string.module_user_bind_qq_rebind_tip))
            uivUserBind.setHintColor(resolveColor(R.attr.colorWaring))
        } else {
            uivUserBind.setHint("")
            uivUserBind.setHintColor(getColorPro(R.color.colorPrimaryText))
        }

        renderBg(userInfo)

        val vip = userInfo.vip

        // There are four outcomes. A valid VIP with a blank expired_time is permanent. Any other
        // valid VIP gets the renew text. An invalid vip object shows expired, and no vip object
        // shows the open text. ivVip is shown only for a valid VIP.
        if (vip != null) {
            vip.takeIf { it.valid }?.also {
                if (it.expired_time.isBlank()) {
                    tvVipValue.setText(getString(R.string.module_vip_permanent))
                    // ivVip becomes visible 300 after this post on the main looper, not
                    // immediately.
                    Handler(Looper.getMainLooper()).postDelayed({
                        ivVip.visible()
                    }, 300)
                } else {
                    tvVipValue.setText(getString(R.string.module_vip_renew))
                    Handler(Looper.getMainLooper()).postDelayed({
                        ivVip.visible()
                    }, 300)
                }
            } ?: kotlin.run {
                tvVipValue.setText(getString(R.string.module_vip_expired_word))
                ivVip.gone()
            }
        } else {
            tvVipValue.setText(getString(R.string.module_vip_open))
            ivVip.gone()
        }
        // A valid VIP gets a directly usable switch and a row with no click handler. Anyone else
        // gets a disabled switch.
        vip?.takeIf { it.valid }?.also {
            linCloudSync.setOnClickListener(null)
            switchCloudSync.isEnabled = true
        } ?: kotlin.run {
            switchCloudSync.isEnabled = false
        }
    }

    override fun onBackPressed() {
        ivVip.gone()
        super.onBackPressed()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results are ignored for every request code.
        if (resultCode != RESULT_OK) {
            return
        }
        when (requestCode) {
            2404 -> {
                // Runs on MainScope, so the file check and updateImageFromResult run on the main
                // thread.
                MainScope().launch {
                    // The result is used only when its URI has a non-blank path naming an existing
                    // file. The whole Intent, not the path, goes to updateImageFromResult.
                    data?.data?.path?.takeIf { it.isNotBlank() }
                        ?.let {
                            val file = File(it)
                            if (file.exists()) {
                                updateImageFromResult(data)
                            }
                        }
                }
            }
        }
    }

    /**
     * The JVM name keeps this member from clashing with the extension below, since both would
     * otherwise compile to createTime2DiffDay(String).
     */
    @JvmName("createTime2DiffDayOf")
    fun createTime2DiffDay(createTime: String?): String = createTime.createTime2DiffDay()

    fun String?.createTime2DiffDay(): String {
        var usedTimeStr = ""
        // A null or blank creation time gives an empty string.
        if (this.isNullOrBlank()) {
            return usedTimeStr
        }
        // The UTC string is parsed and the time of day is stripped, so only whole days count.
        // totalDifferDays is the absolute day distance, and CalendarHelper splits the span up to
        // now into years, months and days.
        val utc = Calendar.getInstance().apply { time = this@createTime2DiffDay.utcString2Date() }
        val date = utc.withoutTime().time
        val totalDifferDays = abs(date.diffDays())
        val differDays = CalendarHelper.getDifferDays2YearMonthDay(date, Calendar.getInstance().time)
        usedTimeStr =
            getTotalDifferDaysStr(
                totalDifferDays,
                differDays.year,
                differDays.month,
                differDays.day
            )
        return usedTimeStr
    }

    private fun getTotalDifferDaysStr(
        diffDays: Long, year: Long, month: Long, day: Long
    ): String {
        var usedTimeStr = ""
        val context = AppData.context
        // The year-month-day form is used unless usedDayFormat is 1 or the distance is zero days.
        // Zero parts are skipped, so year=1, month=2, day=0 gives "1 <year singular> 2 <month
        // plural>". With year 0 the text starts with a space.
        if (vm.usedDayFormat != 1 && diffDays != 0L) {
            //年 月 日
            if (year > 0L) {
                usedTimeStr = "${year} " + context.getString(
                    if (year == 1L) R.string.module_num_format_year_singular
                    else R.string.module_num_format_year_plural
                )
            }
            if (month > 0L) {
                usedTimeStr += " " + "${month} " + context.getString(
                    if (month == 1L) R.string.module_num_format_month_singular
                    else R.string.module_num_format_month_plural
                )
            }
            if (day > 0L) {
                usedTimeStr += " " + "${day} " + context.getString(
                    if (day == 1L) R.string.module_num_format_day_singular
                    else R.string.module_num_format_day_plural
                )
            }
        } else {
            //仅天数
            val days = if (diffDays == 0L) context.getString(R.string.today) else
                abs(diffDays).toString()
            val unit = if (diffDays == 1L || diffDays == 0L)
                R.string.module_num_format_day_singular
            else R.string.module_num_format_day_plural
            usedTimeStr =
                if (diffDays == 1L || diffDays == 0L) "${days}" + context.getString(
                    unit
                )
                else "${days}" + " " + context.getString(unit)
        }
        return usedTimeStr
    }
}
