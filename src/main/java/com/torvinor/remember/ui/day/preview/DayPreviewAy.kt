/*
 * Shows one day entry on a full-screen preview page and lets the user act on it. The entry arrives
 * as DayVO JSON in the launching intent and is stored in the view model. renderDayPreview then
 * draws the background, card, title icons, the left-days count, the date lines, the remark and the
 * labels. LiveData values from the view model and per-second bus events trigger redraws. Menu
 * actions either hand the action back to the calling list through the exit intent's type extra,
 * when a list position was passed, or run it here through the view model. Every exit passes
 * through onBackPressed, which sets the result, hides the views and finishes after a short delay.
 */
package com.torvinor.remember.ui.day.preview

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import com.bumptech.glide.GenericTransitionOptions
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.request.RequestOptions
import com.google.android.flexbox.FlexboxLayout
import com.torvinor.center.AppData
import com.torvinor.center.UserCenter
import com.torvinor.center.core.page.BaseViewActivity
import com.torvinor.center.event.BusEvent
import com.torvinor.center.event.refreshMainPageWithoutSync
import com.torvinor.center.helper.LanguageHelper
import com.torvinor.center.ktx.getViewModel
import com.torvinor.center.ktx.initLightDarkWindow
import com.torvinor.center.ktx.setGray
import com.torvinor.center.views.BottomMenusDialog
import com.torvinor.metro.Metro
import com.torvinor.remember.R
import com.torvinor.remember.dialog.ImageCustomDialog
import com.torvinor.remember.enums.COLORTYPE
import com.torvinor.remember.enums.DayRepeat
import com.torvinor.remember.enums.code2ColorType
import com.torvinor.remember.enums.code2Repeat
import com.torvinor.remember.helper.CalendarHelper
import com.torvinor.remember.ktx.cloneV2
import com.torvinor.remember.ktx.getAutoLabels
import com.torvinor.remember.ktx.getDifferDayPrefix
import com.torvinor.remember.ktx.getDifferDaysHorMinSec
import com.torvinor.remember.ktx.getLeftDay2LeftInApp
import com.torvinor.remember.ktx.getLeftDayProcessInApp
import com.torvinor.remember.ktx.getNumberTypeFace
import com.torvinor.remember.ktx.getTagView
import com.torvinor.remember.ktx.getTotalDifferDaysStrV2
import com.torvinor.remember.ktx.isDeathDayStr
import com.torvinor.remember.ktx.isLightColorV2
import com.torvinor.remember.ktx.refreshWidget4SingleDay
import com.torvinor.remember.ktx.sendBroadcast2ListWidget
import com.torvinor.remember.ktx.showGuide4DayUnitSwitch
import com.torvinor.repository.entity.enmus.LEFT_DAY_UNIT
import com.torvinor.repository.entity.po.DayDTO
import com.torvinor.repository.entity.po.addReminderTime
import com.torvinor.repository.entity.po.haveBackground
import com.torvinor.repository.entity.po.haveCover
import com.torvinor.repository.entity.vo.DayVO
import com.torvinor.repository.repository.local.LocalAppRepository
import com.torvinor.ui.core.StatusNavigationBar
import com.torvinor.ui.helper.EventBusPro
import com.torvinor.ui.helper.FileHelper
import com.torvinor.ui.ktx.SpannableParam
import com.torvinor.ui.ktx.click
import com.torvinor.ui.ktx.content
import com.torvinor.ui.ktx.dip2px
import com.torvinor.ui.ktx.formatDate
import com.torvinor.ui.ktx.getColorPro
import com.torvinor.ui.ktx.getCurrentTimeStamp
import com.torvinor.ui.ktx.getDrawablePro
import com.torvinor.ui.ktx.getNavigationBarHeight
import com.torvinor.ui.ktx.gone
import com.torvinor.ui.ktx.inVisibleAllViews
import com.torvinor.ui.ktx.init
import com.torvinor.ui.ktx.invisible
import com.torvinor.ui.ktx.isGone
import com.torvinor.ui.ktx.mGson
import com.torvinor.ui.ktx.resolveColor
import com.torvinor.ui.ktx.resolveDrawable
import com.torvinor.ui.ktx.screenShot
import com.torvinor.ui.ktx.setMargins
import com.torvinor.ui.ktx.setSelectionEnd
import com.torvinor.ui.ktx.setSpannableString
import com.torvinor.ui.ktx.share
import com.torvinor.ui.ktx.showConfirmDialog
import com.torvinor.ui.ktx.toString
import com.torvinor.ui.ktx.toStringV2
import com.torvinor.ui.ktx.toast
import com.torvinor.ui.ktx.utc2Local
import com.torvinor.ui.ktx.visible
import java.io.File
import java.io.Serializable
import java.util.Calendar
import java.util.UUID
import kotlin.jvm.internal.Ref
import jp.wasabeef.glide.transformations.BlurTransformation
import jp.wasabeef.glide.transformations.ColorFilterTransformation
import jp.wasabeef.glide.transformations.CropTransformation
import kotlin.math.abs
import kotlinx.android.synthetic.main.activity_day_preview.*
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class DayPreviewAy : BaseViewActivity() {

    /**
     * Holds the current DayVO, list position and preview flag that every render step reads; it is
     * created on first access.
     */
    val vm: DayPreviewVm by lazy {
        getViewModel(DayPreviewVm::class.java)
    }

    /**
     * Source of the app config read by applyRemarkAlignment; it is built lazily on first use.
     */
    private val appRepo: LocalAppRepository by lazy(AppRepoProvider)
    /**
     * Set by the first onBackPressed call and never cleared, so later back presses, and the
     * delayed onBackPressed calls from observers or results, are ignored.
     */
    private var isBackPressedHandled = false
    /**
     * Runs 100 ms after onBackPressed hides the views. It does nothing if the page is already
     * finishing or destroyed, calls the base back handling, and falls back to finish() if that
     * throws. onDestroy removes it from mainHandler.
     */
    private val backPressRunnable = Runnable {
        if (isFinishing || isDestroyed) return@Runnable
        if (runCatching { super.onBackPressed() }.isFailure) {
            finish()
        }
    }

    /**
     * Request codes that onActivityResult matches to decide whether to reload the day or leave the
     * page.
     */
    val REQUEST_CODE_TO_UPDATE = 1
    private val REQUEST_CODE_TO_LABEL = 2
    private val REQUEST_CODE_TO_ADD = 3
    /**
     * Typeface applied to the digit spans of the left-days count; it is read once, when the
     * activity object is constructed.
     */
    private val numberTypeFace: Typeface = this@DayPreviewAy.getNumberTypeFace()
    /**
     * The remark watcher currently attached, kept so that a redraw can detach it before setting
     * new text.
     */
    private var remarkWatcher: TextWatcher? = null
    /**
     * Main-thread coroutine scope for handling a picked image; onDestroy cancels it so pending
     * work ends with the page.
     */
    private val pickScope = MainScope()

    /**
     * Stored under the "type" extra of the exit intent to tell the calling list which action to
     * carry out for the entry at the given position; it is Serializable so it can travel as an
     * intent extra.
     */
    enum class FINISH_TYPE : Serializable {
        NORMAL,
        DELETE,
        ARCHIVE,
        UNARCHIVE,
        SET_TOP,
        CANCEL_TOP
    }

    /**
     * Built once, on first access, from the entity and position held at that moment; menu
     * callbacks may add a "type" extra before onBackPressed sets this intent as the result.
     */
    private val exitIntent: Intent by lazy {
        Intent().also {
            it.putExtra("entity", vm.dayVO as Serializable)
            it.putExtra("position", vm.position)
        }
    }

    override fun getLayoutResID(): Int {
        return R.layout.activity_day_preview
    }

    /**
     * A new launch of the already open page reparses the intent and redraws; a null intent is
     * ignored.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        intent ?: return
        initDay(intent)
    }

    /**
     * Bus registration and observers are set up before afterViewAttach loads the day, so the first
     * view-model updates already have listeners.
     */
    override fun beforeViewAttach(savedInstanceState: Bundle?) {
        EventBusPro.register(this)
        initObserver()
    }

    override fun afterViewAttach(savedInstanceState: Bundle?) {
        initDay(intent)
        initInteraction()
    }

    /**
     * Reapplied on every resume so that an alignment changed elsewhere in the app shows on return.
     */
    override fun onResume() {
        super.onResume()
        applyRemarkAlignment()
    }

    /**
     * The "entity" extra must be DayVO JSON; a missing extra or a null parse result throws, and
     * any exception here shows a not-found toast and closes the page. "position" defaults to -1,
     * which the menu callbacks read as not opened from a list.
     */
    private fun initDay(intent: Intent) {
        try {
            vm.dayVO = mGson.fromJson(
                intent.getStringExtra("entity") ?: throw NullPointerException(),
                DayVO::class.java
            ) ?: throw NullPointerException()
            vm.position = intent.getIntExtra("position", -1)
            vm.isPreviewMode = intent.getBooleanExtra("isPreviewMode", false)

            // Draws from the intent data first, then asks the view model for fresh data; the
            // renderDay observer redraws when that data arrives.
            initRender()

            vm.getDayInfo()

        } catch (e: Exception) {
            this@DayPreviewAy.toast(getString(R.string.module_add_tag_day_not_exist))
            finish()
        }
    }

    override fun initRender() {
        initToolBar()

        // Bottom padding equal to the navigation bar height keeps the end of the scrolling content
        // above that bar.
        this.mScrollview.init()
        this.mScrollview.setPadding(
            0,
            0,
            0,
            (this as Activity).getNavigationBarHeight()
        )

        renderDayPreview()

        checkGuid()
    }

    /**
     * Only for entries with a cover, and 300 ms after rendering, the card is captured as a bitmap.
     * When no background image is set, that capture is passed to renderBgImage and also loaded
     * into ivBg with a blur radius of 25, so the page background matches the card.
     */
    private fun renderPageBg() {
        val entity = vm.dayVO.entity
        if (entity.haveCover()) {
            Handler(Looper.getMainLooper()).postDelayed({
                this@DayPreviewAy.mCard.screenShot(
                    this@DayPreviewAy.window
                ) { bitmap ->
                    //用卡片截图模糊后作为页面背景
                    if (!entity.haveBackground()) {
                        renderBgImage(bitmap)
                        this@DayPreviewAy.ivBg.visible()
                        Glide.with(this@DayPreviewAy).load(bitmap)
                            .apply(RequestOptions().transform(BlurTransformation(25)))
                            .into(this@DayPreviewAy.ivBg)
                    }
                }
            }, 300L)
        }
    }

    private fun checkGuid() {
        // Shows the guide for switching the day unit, anchored on the left-days view and the date
        // view.
        this.showGuide4DayUnitSwitch(
            this.tvLeftDays,
            this.tvTime
        )
    }

    override fun initObserver() {
        // Fresh day data from the view model redraws both the toolbar, whose icons depend on the
        // entry, and the page content.
        vm.renderDay.observe(this, Observer {
            initToolBar()
            renderDayPreview()
        })
        // Delete, archive and set-top results carried out here (with no list position) refresh the
        // single-day widget and the list widget, then leave through the normal back path.
        vm.deleteIndex.observe({ lifecycle }) {
            //刷新widget
            AppData.context.refreshWidget4SingleDay()
            AppData.context.sendBroadcast2ListWidget()

            onBackPressed()
        }
        vm.archiveIndex.observe({ lifecycle }) {
            //刷新widget
            AppData.context.refreshWidget4SingleDay()
            AppData.context.sendBroadcast2ListWidget()

            onBackPressed()
        }
        vm.setTopSuccess.observe({ lifecycle }) {
            //刷新widget
            AppData.context.refreshWidget4SingleDay()
            AppData.context.sendBroadcast2ListWidget()

            onBackPressed()
        }
        // A change of the left-time format redraws the count first and the date lines second; for
        // periods renderTimeStr reads the count text, so this order matters.
        vm.leftTimeFormatChange.observe(this@DayPreviewAy) {
            if (it != null) {
                renderLeftDays(it)
                renderTimeStr(it)
            }
        }
    }


    /**
     * The remark is shown 400 ms later, and only when it is not blank; renderDayData hides it when
     * blank. The background capture starts after the data is drawn.
     */
    private fun renderDayPreview() {
        vm.apply {
            if (!this.dayVO.entity.remark.isBlank()) {
                Handler(Looper.getMainLooper()).postDelayed({
                    this@DayPreviewAy.tvRemark.visible()
                }, 400L)
            }
            renderDayData()
            renderPageBg()
        }
    }

    /**
     * In preview mode the toolbar gets only a navigation icon. Otherwise, an entry with a
     * background or cover gets a transparent bar and a dark status bar, and other entries follow
     * the light/dark window setup. Type 0 entries get edit, more and, when end_time is blank,
     * share. Any other type gets add-to-my-list and share.
     */
    private fun initToolBar() {
        val dto = vm.dayVO.entity
        this.mToolBar.apply {
            setShowStatusView(true)
            setBackgroundColor(0)
            if (vm.isPreviewMode) {
                navigationIcon(NavigationIconInitializer(dto, this@DayPreviewAy))
            } else {
                navigationIcon(NavigationIconSetup(dto, this@DayPreviewAy))
                centerTitle(CenterTitleSetup)

                if (dto.haveBackground() || dto.haveCover()) {
                    setBackgroundColor(0)
                    StatusNavigationBar.change2DarkStatusBar(window)
                } else {
                    initLightDarkWindow()
                }

                if (vm.dayVO.type == 0) {
                    //编辑
                    menuIcon1(EditIconSetup(dto, this@DayPreviewAy))
                    //更多
                    menuIcon2(MenuIconSetup(dto, this@DayPreviewAy))
                    if (dto.end_time.isNullOrBlank()) {
                        //分享
                        menuIcon3 { DayPreviewMenu1Binder(dto, this@DayPreviewAy)(this) }
                    }
                } else {
                    //添加到我的列表
                    menuIcon1 { DayPreviewMenu2Binder(dto, this@DayPreviewAy)(this) }
                    //分享
                    menuIcon2 { DayPreviewMenu1Binder(dto, this@DayPreviewAy)(this) }
                }
            }
        }
    }

    /**
     * drawableId1 is loaded directly when an image lies behind the toolbar; otherwise drawableId2
     * is resolved as a theme attribute, so the icon follows the theme.
     */
    internal fun getMenuDrawable(
        dto: DayDTO,
        ay: DayPreviewAy,
        drawableId1: Int,
        drawableId2: Int,
    ): Drawable? {
        return if (dto.haveBackground() || dto.haveCover()) {
            ay.getDrawablePro(drawableId1)
        } else {
            ay.resolveDrawable(drawableId2)
        }
    }

    @SuppressLint("RestrictedApi")
    internal fun showPopupMenu(anchor: View, dayDTO: DayDTO) {
        DayPreviewPopMenu(this, anchor, dayDTO).let {
            it.callBack = (object : DayPreviewPopMenu.DayPreviewPopMenuCallBack {
                override fun archive(dayDTO: DayDTO) {
                    if (vm.position != -1) {
                        exitIntent.putExtra("type", FINISH_TYPE.ARCHIVE)
                        onBackPressed()
                    } else {
                        vm.archive()
                    }
                }

                override fun unArchive(dayDTO: DayDTO) {
                    if (vm.position != -1) {
                        exitIntent.putExtra("type", FINISH_TYPE.UNARCHIVE)
                        onBackPressed()
                    } else {
                        vm.unArchive()
                    }
                }

                // Opens the tag editor for the current entity; a RESULT_OK return reloads the day
                // in onActivityResult.
                override fun modifyTag(dayDTO: DayDTO) {
                    Metro.with(this@DayPreviewAy)
                        .path("/day/addTag")
                        .put("day", vm.dayVO.entity)
                        .go(REQUEST_CODE_TO_LABEL)
                }

                override fun cancelTop(dayDTO: DayDTO) {
                    if (vm.position != -1) {
                        exitIntent.putExtra("type", FINISH_TYPE.CANCEL_TOP)
                        onBackPressed()
                    } else {
                        vm.setTop(false)
                    }
                }

                override fun setTop(dayDTO: DayDTO) {
                    if (vm.position != -1) {
                        exitIntent.putExtra("type", FINISH_TYPE.SET_TOP)
                        onBackPressed()
                    } else {
                        vm.setTop(true)
                    }
                }

                override fun delete(dayDTO: DayDTO) {
                    if (vm.position != -1) {
                        exitIntent.putExtra("type", FINISH_TYPE.DELETE)
                        onBackPressed()
                    } else {
                        vm.delete()
                    }
                }

                override fun share(dayDTO: DayDTO) {
                    doShare(dayDTO)
                }

                override fun copy(dayDTO: DayDTO) {
                    copyDay(dayDTO)
                }

                // The dialog starts from the current cover URL and setting string; the setting the
                // user confirms is passed to customCoverColor4Sure.
                override fun coverCustom(dayDTO: DayDTO) {
                    val dialog = ImageCustomDialog()
                    dialog.setTitle(getString(R.string.module_day_preview_day_cover))
                    dialog.setImageUrl(dayDTO.cover_url)
                    dialog.setImageSetting(dayDTO.coverSetting)
                    dialog.setImageSettingCallBack { setting ->
                        customCoverColor4Sure(setting)
                    }
                    dialog.show(this@DayPreviewAy as AppCompatActivity)
                }

                override fun coverModify(dayDTO: DayDTO) {
                    UserCenter.invokeAfterVipOrJump2Vip(this@DayPreviewAy) {
                        modifyCoverImage()
                    }
                }

                override fun coverDelete(dayDTO: DayDTO) {
                    vm.removeCover()
                }

                // The dialog starts from the current background URL and setting string; the
                // setting the user confirms is passed to customBgColor4Sure.
                override fun bgCustom(dayDTO: DayDTO) {
                    val dialog = ImageCustomDialog()
                    dialog.setTitle(getString(R.string.module_day_preview_day_background))
                    dialog.setImageUrl(dayDTO.background_url)
                    dialog.setImageSetting(dayDTO.bgSetting)
                    dialog.setImageSettingCallBack { setting ->
                        customBgColor4Sure(setting)
                    }
                    dialog.show(this@DayPreviewAy as AppCompatActivity)
                }

                override fun modifyBg(dayDTO: DayDTO) {
                    // Preset or own background, each VIP only (DayBgSelectorDialog).
                    ModifyBgAction(this@DayPreviewAy)()
                }

                override fun deleteBg(dayDTO: DayDTO) {
                    vm.removeBackground()
                }

            })
            it.show()
        }
    }

    /**
     * Uses the external cache directory when external storage is mounted and the internal cache
     * directory otherwise, plus a "share" folder that is created if missing. With insertIntoAlbum,
     * the bitmap goes to the media store and null is returned. Otherwise it is written as a PNG
     * named from the current time in yyyyMMdd_HHmmss form, and FileHelper's result is returned, so
     * two saves within one second use the same path.
     */
    private fun doShareSaveImage(
        ay: DayPreviewAy,
        bitmap: Bitmap,
        insertIntoAlbum: Boolean = false
    ): File? {
        val cache = if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
            (ay.externalCacheDir?.absolutePath ?: "") + "/imagePickerDiskCache"
        } else {
            ay.cacheDir.toString()
        }

        val file = File("${cache}/share")
        if (!file.exists()) {
            file.mkdirs()
        }
        val fileName = getCurrentTimeStamp().formatDate("yyyyMMdd_HHmmss")

        val tempFile = "$file/${fileName}.png"

        return if (insertIntoAlbum) {
            MediaStore.Images.Media.insertImage(
                ay.contentResolver,
                bitmap,
                fileName,
                ""
            )
            null
        } else {
            FileHelper.saveBitmapFile(bitmap, tempFile)
        }
    }

    /**
     * Writes the bitmap to the share folder and hands the resulting file to the share sheet as an
     * image.
     */
    private fun doShareShareImage(ay: DayPreviewAy, bitmap: Bitmap) {
        ay.share(doShareSaveImage(ay, bitmap), mimeType = "image/*")
    }

    /**
     * Card-only capture. The signature line is set to white over a cover and to the secondary text
     * color otherwise, then made visible so it appears in the image. The card wrapper is captured
     * 300 ms later and passed to ShareCoverCallback.
     */
    private fun doShareShareCover(dto: DayDTO, ay: DayPreviewAy) {
        if (dto.haveCover()) {
            ay.tvCreateTime.setTextColor(Color.WHITE)
        } else {
            ay.tvCreateTime.setTextColor(ay.getColorPro(R.color.colorSecondaryText))
        }
        ay.tvCreateTime.visible()
        Handler(Looper.getMainLooper()).postDelayed({
            ay.linCardWrap.screenShot(ay.window, ShareCoverCallback(ay))
        }, 300L)
    }

    /**
     * Whole-page capture. The toolbar is hidden and the signature line shown before the root view
     * is captured 300 ms later for ShareCoverWithBgCallback.
     */
    private fun doShareShareCoverWithBg(ay: DayPreviewAy) {
        ay.mToolBar.invisible()
        ay.tvCreateTime.visible()
        Handler(Looper.getMainLooper()).postDelayed({
            ay.mRoot.screenShot(ay.window, ShareCoverWithBgCallback(ay))
        }, 300L)
    }

    /**
     * Same steps as doShareShareCover, but the card capture goes to SaveCoverCallback.
     */
    private fun doShareSaveCover(dto: DayDTO, ay: DayPreviewAy) {
        if (dto.haveCover()) {
            ay.tvCreateTime.setTextColor(Color.WHITE)
        } else {
            ay.tvCreateTime.setTextColor(ay.getColorPro(R.color.colorSecondaryText))
        }
        ay.tvCreateTime.visible()
        Handler(Looper.getMainLooper()).postDelayed({
            ay.linCardWrap.screenShot(ay.window, SaveCoverCallback(ay))
        }, 300L)
    }

    /**
     * Same steps as doShareShareCoverWithBg, but the root capture goes to SaveCoverWithBgCallback.
     */
    private fun doShareSaveCoverWithBg(ay: DayPreviewAy) {
        ay.mToolBar.invisible()
        ay.tvCreateTime.visible()
        Handler(Looper.getMainLooper()).postDelayed({
            ay.mRoot.screenShot(ay.window, SaveCoverWithBgCallback(ay))
        }, 300L)

    }

    /**
     * Offers two choices, share directly and save locally; ShareMenuListener receives the tapped
     * choice together with the entry and this page.
     */
    internal fun doShare(item: DayDTO) {
        val dialog = BottomMenusDialog(this@DayPreviewAy)

        val menu = arrayListOf(
            BottomMenusDialog.Menu(getString(R.string.share_directly), R.drawable.ic_share_grey_24dp),
            BottomMenusDialog.Menu(getString(R.string.save_local), R.drawable.ic_save_alt_24)
        )
        dialog.setMenus(menu)
        dialog.setOnMenuClick(ShareMenuListener(item, this))
        dialog.show()
    }


    /**
     * Draws every part of the entry in a fixed order: background, card, title with status icons,
     * the count and its tap handler, recurrence text, date lines, remark editor, labels, top
     * bookmark and signature line.
     */
    private fun renderDayData() {
        val dayVO = vm.dayVO
        val item = vm.dayVO.entity
        val tags = vm.dayVO.tags

        //背景
        renderBackground(item)

        //卡片
        renderCard(item)


        //标题
        this.tvTitle.apply {
            // The first match wins. A custom color (color_type -1) gives white on a dark color and
            // 70% black on a light one. Because && binds tighter than ||, the next case is any
            // cover, or a background with preview_style 1 or color_type 0, and it gives white.
            // Everything else takes the theme's card text color. For example, color_type 0 with a
            // background and no cover gives white.
            val customColor = item.customColorToInt
            val textColor = when {
                item.color_type == -1 && !customColor.isLightColorV2() -> Color.WHITE
                item.color_type == -1 && customColor.isLightColorV2() -> getColorPro(R.color.black_alpha70)
                item.haveCover() || item.haveBackground() && (item.preview_style == 1 || item.color_type == 0) -> Color.WHITE
                else -> this@DayPreviewAy.resolveColor(R.attr.colorCardPrimaryText)
            }

            // The title is built as spans: the title text, then for each set flag a space and an
            // icon tinted with the title color.
            val spannableParameters = mutableListOf(
                SpannableParam(item.title)
            )

            //提醒
            if (item.isremind == true) {
                spannableParameters.add(SpannableParam(" "))
                this.context.getDrawablePro(R.drawable.ic_reminder_grey_16)?.apply {
                    setTint(
                        textColor
                    )
                    spannableParameters.add(
                        SpannableParam("提醒图标").setImage(this)
                    )
                }
            }

            //隐藏标签
            if (item.hide_desktop == true) {
                spannableParameters.add(SpannableParam(" "))
                this.context.getDrawablePro(R.drawable.ic_eye_close_grey_16)?.apply {
                    setTint(
                        textColor
                    )
                    spannableParameters.add(
                        SpannableParam("隐藏标签图标").setImage(this)
                    )
                }
            }

            // The not-synced icon appears only for a logged-in user, an unsynced entry and a type
            // 0 entry, all three together.
            if (UserCenter.isLogin() && !item.sync && dayVO.type == 0) {
            //没有同步图标
                spannableParameters.add(SpannableParam(" "))
                this.context.getDrawablePro(R.drawable.ic_cloud_off_grey_16)?.apply {
                    setTint(
                        textColor
                    )
                    spannableParameters.add(
                        SpannableParam("尚未同步图标").setImage(this)
                    )
                }
            }

            this.setSpannableString(*spannableParameters.toTypedArray())
        }


        //剩余天数
        this@DayPreviewAy.tvLeftDays.let {
            // The count is redrawn here. In preview mode its tap listener is removed; otherwise
            // LeftDayClickListener gets the shared guard, this view, a 600 ms value and the
            // current DayVO.
            renderLeftDays(dayVO)

            if (vm.isPreviewMode) {
                it.setOnClickListener(null)
            } else {
                it.setOnClickListener(LeftDayClickListener(isSingleClick, it, 600L, dayVO, this))
            }
        }


        //渲染循环次数
        if (item.recycle == 0) {
            // A recycle value of 0 means no recurrence, so the recurrence line is removed from the
            // layout.
            this.tvRecycleNum.gone()
        } else {
            this.tvRecycleNum.visible()
            this.tvRecycleNum.text = getRecycleNumStr(item)
        }

        //时间 tvTime
        this.tvTime.apply {
            // This must follow renderLeftDays above, since for periods the date lines reuse the
            // count text.
            renderTimeStr(dayVO)
            // Tapping the date switches it between solar and lunar (see the preview guide).
            this.setOnClickListener(LunarClickListener(isSingleClick, this, 600L, dayVO, this@DayPreviewAy))
        }

        //备注
        val remarkView = this.tvRemark
        if (item.remark.isBlank()){
            this.tvRemark.gone()
        }
        // The previous watcher is removed before the text is reset, so that setText does not
        // trigger it and watchers do not pile up across redraws.
        remarkWatcher?.let { remarkView.removeTextChangedListener(it) }
        remarkView.setText(item.remark)
        remarkView.setSelectionEnd()
        applyRemarkAlignment()
        // Edits are written straight into item.remark. Above 400 characters, the view model posts
        // a warning and the text is cut to 400; that setText calls afterTextChanged again with 400
        // characters, which are then stored. For example, pasting 450 characters keeps the first
        // 400.
        remarkView.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(editable: Editable?) {
                val str2D = editable.toString()
                if (str2D.length > 400) {
                    vm.snackBar.postValue(
                        getString(R.string.module_day_modify_input_remark_too_long)
                    )
                    remarkView.setText(str2D.substring(0, 400))
                    remarkView.setSelectionEnd()
                } else {
                    item.remark = str2D
                }
            }

        }.also { remarkWatcher = it })

        //tags
        this.flexboxLayout.let { layout ->
            layout.removeAllViews()
            // Labels come from getAutoLabels on the DayVO; addView2FlexLayout skips blank ones.
            dayVO.getAutoLabels(this@DayPreviewAy).forEach { label ->
                addView2FlexLayout(item, layout, label)
            }

            // The whole window turns gray when the title, lowercased in the app's language, or the
            // list of tag names passes isDeathDayStr.
            val haveUser = item.title.lowercase(LanguageHelper.getLanguageLocal()).isDeathDayStr() || tags.map { it.name }.isDeathDayStr()
            window.setGray(haveUser)

            // The label row gets more space below it when it has children (24 dp) than when it is
            // empty (8 dp).
            if (layout.childCount > 0) {
                layout.setMargins(bottom = this@DayPreviewAy.dip2px(24F))
            } else {
                layout.setMargins(bottom = this@DayPreviewAy.dip2px(8F))
            }
        }


        //置顶
        this.tvBookMark.run {
            // A pinned entry shows its bookmark 290 ms later; an unpinned one removes it from the
            // layout.
            if (item.istop == true) {
                Handler().postDelayed({ this.visible() }, 290L)
            } else {
                gone()
            }
        }

        //build着
        this.tvCreateTime.apply {
            // Turned white only over a background image; the share steps set its color again
            // before capturing.
            if (item.haveBackground()) {
                setTextColor(Color.WHITE)
            }
            this.text = "By ${getString(R.string.app_name)}"
        }
    }

    private fun addView2FlexLayout(
        dto: DayDTO,
        layout: FlexboxLayout,
        str: String
    ) {
        if (str.isNotBlank()) {
            layout.addView(getTagView(dto, str, 1))
        }
    }

    /**
     * A config value of 1 centers the remark horizontally, 2 aligns it to the end, and any other
     * value aligns it to the start; vertical centering is always added.
     */
    private fun applyRemarkAlignment() {
        val gravity = when (appRepo.getAppConfig().dayPreviewRemarkAlignment) {
            1 -> Gravity.CENTER_HORIZONTAL
            2 -> Gravity.END
            else -> Gravity.START
        }
        tvRemark.gravity = gravity or Gravity.CENTER_VERTICAL
    }

    //卡片
    @SuppressLint("ResourceType")
    private fun renderCard(item: DayDTO) {
        // preview_style 0 draws a card. With a cover, the card is transparent with a divider
        // stroke, elevation 8 and white text over the cover. Without a cover, it is transparent
        // with white text when a background exists and the color type is DEFAULT. Otherwise it
        // takes the type's theme color, or the custom color with black text when that color is
        // light and white text when it is dark. preview_style 1 draws no card, with white text
        // over a background and theme text otherwise. Any other value only resets the elevation to
        // 0.
        val card = this.mCard
        val itemColorType = item.color_type.code2ColorType()
        card.elevation = 0f
        when (item.preview_style) {
            0 -> {
                val haveCover = !item.cover_url.isNullOrBlank()
                if (haveCover) {
                    card.setCardBackgroundColor(getColorPro(R.color.colorTransparent))
                    card.setStrokeColor(card.context.getColorPro(R.color.colorDivider))
                    card.elevation = 8F
                    this.ivCover.visible()
                    renderCover(item)
                    setView2White(this)
                } else {
                    this.ivCover.gone()
                    this.ivCover.setImageDrawable(null)
                    this.ivCover.gone()
                    if (item.haveBackground() && itemColorType == COLORTYPE.DEFAULT) {
                        card.setCardBackgroundColor(0)
                        card.setStrokeColor(0)
                        setView2White(this)
                    } else {
                        val colorCustom = item.color_custom
                        if (colorCustom.isNullOrBlank()) {
                            card.setCardBackgroundColor(
                                card.context.resolveColor(itemColorType.attrValue)
                            )
                            card.setStrokeColor(card.context.getColorPro(R.color.colorDivider))
                            setView2PrimaryColor(this)
                        } else {
                            // color_custom must be a string that Color.parseColor accepts, such as
                            // "#RRGGBB"; otherwise this throws.
                            val ic = Color.parseColor(colorCustom)
                            card.setCardBackgroundColor(ic)
                            card.setStrokeColor(card.context.getColorPro(R.color.colorDivider))
                            if (ic.isLightColorV2()) {
                                setView2Black(this)
                            } else {
                                setView2White(this)
                            }
                        }
                    }
                }
            }
            1 -> {
                this.ivCover.gone()
                this.ivCover.setImageDrawable(null)
                card.setCardBackgroundColor(0)
                card.setStrokeColor(0)
                this.ivCover.gone()
                if (item.haveBackground()) {
                    setView2White(this)
                } else {
                    setView2PrimaryColor(this)
                }
            }
        }
    }

    /**
     * White text and a white bookmark, for content over images or dark colors.
     */
    private fun setView2White(ay: DayPreviewAy) {
        with(ay) {
            this.tvBookMark.setImageResource(R.drawable.ic_bookmark_white_24dp)
            this.tvTitle.setTextColor(Color.WHITE)
            this.tvLeftDays.setTextColor(Color.WHITE)
            this.tvLeftDays2.setTextColor(Color.WHITE)
            this.tvRecycleNum.setTextColor(Color.WHITE)
            this.tvTime.setTextColor(Color.WHITE)
            this.tvRemark.setTextColor(Color.WHITE)
        }
    }

    /**
     * 70% black text and a grey bookmark, for light custom card colors.
     */
    private fun setView2Black(ay: DayPreviewAy) {
        with(ay) {
            this.tvBookMark.setImageResource(R.drawable.ic_bookmark_grey_24dp)
            this.tvTitle.setTextColor(ay.getColorPro(R.color.black_alpha70))
            this.tvLeftDays.setTextColor(ay.getColorPro(R.color.black_alpha70))
            this.tvLeftDays2.setTextColor(ay.getColorPro(R.color.black_alpha70))
            this.tvRecycleNum.setTextColor(ay.getColorPro(R.color.black_alpha70))
            this.tvTime.setTextColor(ay.getColorPro(R.color.black_alpha70))
            this.tvRemark.setTextColor(ay.getColorPro(R.color.black_alpha70))
        }
    }

    /**
     * The theme-resolved card text color for the title and count lines, and the fixed primary text
     * color for the recurrence, date and remark lines.
     */
    private fun setView2PrimaryColor(ay: DayPreviewAy) {
        with(ay) {
            this.tvBookMark.setImageDrawable(this.resolveDrawable(R.attr.drawableBookmark))
            this.tvTitle.setTextColor(this.resolveColor(R.attr.colorCardPrimaryText))
            this.tvLeftDays.setTextColor(this.resolveColor(R.attr.colorCardPrimaryText))
            this.tvLeftDays2.setTextColor(this.resolveColor(R.attr.colorCardPrimaryText))
            this.tvRecycleNum.setTextColor(this.getColorPro(R.color.colorPrimaryText))
            this.tvTime.setTextColor(this.getColorPro(R.color.colorPrimaryText))
            this.tvRemark.setTextColor(this.getColorPro(R.color.colorPrimaryText))
        }
    }

    /**
     * coverSetting holds "alpha,blur", and both parts must parse as Int or this throws. Alpha is a
     * percentage turned into a black overlay; a blur of 0 is skipped and a negative one becomes 1.
     * For "40,10", 40/100*255 gives argb(102,0,0,0), followed by a blur of 10. A null cover URL
     * returns before anything loads.
     */
    private fun renderCover(day: DayDTO) {
        val coverSetting = day.coverSetting
        val imgUrl = day.cover_url ?: return
        val alpha = coverSetting.split(",")[0].toInt()
        val blur = coverSetting.split(",")[1].toInt()

        val t = arrayListOf<Transformation<Bitmap>>()
        t.add(
            ColorFilterTransformation(
                Color.argb(
                    (alpha / 100.0f * 255).toInt(),
                    0,
                    0,
                    0
                )
            )
        )   //正片叠底 0~255

        if (blur != 0) {
            t.add(BlurTransformation(if (blur > 0) blur else 1))
        }

        val imgTransformation: Transformation<Bitmap> = MultiTransformation(t)

        Glide.with(this).load(imgUrl).apply(RequestOptions().transform(imgTransformation))
            .transition(
                GenericTransitionOptions.with(R.anim.fade_in)
            ).into(this.ivCover)
    }

    private fun renderBackground(day: DayDTO) {
        val imgUrl = day.background_url
        if (day.haveBackground()) {
            this.ivBg.visible()

            // Posted so it runs after layout, when ivBg has a measured width and height for the
            // crop; before layout both can be 0.
            this.ivBg.post {
                // Same alpha/blur rules as renderCover, with a crop to the view's size applied
                // first, then the overlay, then the blur.
                val coverSetting = day.bgSetting
                val alpha = coverSetting.split(",")[0].toInt()
                val blur = coverSetting.split(",")[1].toInt()
                val t =
                    arrayListOf<Transformation<Bitmap>>(
                        CropTransformation(this.ivBg.width, this.ivBg.height)    //居中裁剪
                    )
                t.add(
                    ColorFilterTransformation(
                        Color.argb(
                            (alpha / 100.0f * 255).toInt(),
                            0,
                            0,
                            0
                        )
                    )
                )   //正片叠底 0~255

                if (blur != 0) {
                    t.add(BlurTransformation(if (blur > 0) blur else 1))
                }

                val imgTransformation: Transformation<Bitmap> = MultiTransformation(t)

                Glide.with(this).load(imgUrl).apply(RequestOptions().transform(imgTransformation))
                    .into(this.ivBg)
            }
        } else {
            this.ivBg.gone()
            this.ivBg.setImageDrawable(null)
        }
    }

    /**
     * When solarLunarStartDate or solarLunarEndDate is set, it is a "solar,lunar" pair, and
     * islunar picks the second part; otherwise the plain date string is used. If either plain date
     * is blank, only the start value is shown. Otherwise three lines show start, passed and end,
     * each with its label and a full-width colon.
     */
    internal fun renderTimeStr(itemVO: DayVO) {
        val item = itemVO.entity

        val startDateStr = getString(R.string.module_main_date_start)
        val today = getString(R.string.module_main_date_pass)
        val endDateStr = getString(R.string.module_main_date_arrive)

        var startDateValue = ""
        var endDateValue = ""
        if (itemVO.calculator.solarLunarStartDate.isNotBlank()) {
            startDateValue = itemVO.calculator.solarLunarStartDate.split(",")[0]
            val lunarDate = itemVO.calculator.solarLunarStartDate.split(",")[1]
            if (item.islunar) {
                startDateValue = lunarDate
            }
        } else {
            startDateValue = itemVO.calculator.startDateStr
        }

        if (itemVO.calculator.solarLunarEndDate.isNotBlank()) {
            endDateValue = itemVO.calculator.solarLunarEndDate.split(",")[0]
            val lunarDate = itemVO.calculator.solarLunarEndDate.split(",")[1]
            if (item.islunar) {
                endDateValue = lunarDate
            }
        } else {
            endDateValue = itemVO.calculator.endDateStr
        }

        if (itemVO.calculator.startDateStr.isBlank() || itemVO.calculator.endDateStr.isBlank()) {
            this.tvTime.text = startDateValue
        } else {
            val startValueStr = "${startDateStr}：$startDateValue"
            var passDayValue = ""
            // For periods, the passed value is the count text after its first space; a count of
            // "in 12 days " gives "12 days ". With no space, indexOf returns -1 and the whole text
            // is used.
            if (itemVO.isPeriod) {
                passDayValue = this.tvLeftDays.content.substring(
                    this.tvLeftDays.content.indexOf(" ") + 1
                )
            } else {
                passDayValue = itemVO.getTotalDifferDaysStrV2()
            }
            val passDayValueStr = "${today}：$passDayValue"

            val endValueStr = "${endDateStr}：$endDateValue"

            this.tvTime.text = "$startValueStr\n$passDayValueStr\n$endValueStr"
        }
    }

    /**
     * Returns an empty string when there is no recurrence; otherwise it returns the interval
     * sentence, the plural suffix, the recurrence word and any end condition.
     */
    private fun getRecycleNumStr(day: DayDTO): String {
        if (day.recycle == 0) return ""
        // A nonzero recycle_end_num takes priority over recycle_end_date. Either one goes on a new
        // line, and with neither there is no end part.
        val endNumStr = if (null != day.recycle_end_num && day.recycle_end_num != 0) {
            "\n" + getString(
                R.string.module_day_modify_recycle_end_num_format,
                (day.recycle_end_num ?: 1).toString()
            )
        } else if (!day.recycle_end_date.isNullOrBlank()) {
            "\n" + getString(
                R.string.module_day_modify_recycle_end_date_format,
                day.recycle_end_date!!.utc2Local("yyyy/MM/dd").toString()
            )
        } else {
            ""
        }

        // Example: recycle decoding to YEAR with recycle_num 2 in English gives the year format
        // filled with "2", then "s", a space, the recurrence word, a space and the end part. An
        // unknown repeat gives an empty first part, and a null recycle_num counts as 1.
        val content = buildString {
            val r = day.recycle.code2Repeat()
            val intervalNum = day.recycle_num ?: 1
            append(
                when (r) {
                    DayRepeat.YEAR -> getString(
                        R.string.module_day_modify_recycle_year_format,
                        intervalNum.toString()
                    )
                    DayRepeat.MONTH -> getString(
                        R.string.module_day_modify_recycle_month_format,
                        intervalNum.toString()
                    )
                    DayRepeat.WEEK -> getString(
                        R.string.module_day_modify_recycle_week_format,
                        intervalNum.toString()
                    )
                    DayRepeat.DAY -> getString(
                        R.string.module_day_modify_recycle_day_format,
                        intervalNum.toString()
                    )
                    else -> ""
                }
            )
            append(getMultiplySuffix(day))
            append(" ")
            append(getString(R.string.module_day_modify_recycle))
            append(" ")
            append(endNumStr)
        }
        return content
    }

    /**
     * The "s" is added only in English and only when recycle_num is above 1; a null value counts
     * as 0.
     */
    private fun getMultiplySuffix(dto: DayDTO): String {
        return if (LanguageHelper.isEn() && (dto.recycle_num ?: 0) > 1) {
            "s"
        } else {
            ""
        }
    }


    //复制一份到我的列表
    internal fun addDay2Mylist(
        dayDTO: DayDTO
    ) {
        // The edits go to the copy() result: oid 0 and a fresh random id, so it is saved as a new
        // entry, and no recurrence for a lunar entry. The modify page opens only after the user
        // confirms, and RESULT_OK from it refreshes the main page and leaves.
        val dto = dayDTO.copy()
        dto.oid = 0
        dto.id = UUID.randomUUID().toStringV2()

        //农历去除循环
        if (dto.islunar) {
            dto.recycle = 0
        }

        showConfirmDialog(content = getString(R.string.module_festival_add), onPositive = {
            Metro.with(this).path("/day/modify").put("day", DayVO(dto))
                .go(REQUEST_CODE_TO_ADD)
        })
    }

    /**
     * Like addDay2Mylist but without the confirmation or the lunar rule; the title is cleared and
     * sync set to false, so the modify page starts from an untitled, unsynced copy.
     */
    private fun copyDay(dayDTO: DayDTO) {
        val dto = dayDTO.copy()
        dto.oid = 0
        dto.id = UUID.randomUUID().toStringV2()
        dto.title = ""
        dto.sync = false

        Metro.with(this).path("/day/modify").put("day", DayVO(dto))
            .go(REQUEST_CODE_TO_ADD)
    }

    //剩余天数
    private fun renderLeftDays(itemVO: DayVO) {
        // The format comes from vm.dayVO, not itemVO, so the view model's current entry decides
        // the layout even when a different DayVO is passed in.
        val leftDayFormat = vm.dayVO.entity.left_day_format
        val item = itemVO.entity
        val differDays = itemVO.calculator.differDays

        //渲染剩余天数leftDaysWrap
        val spannableParameters = mutableListOf<SpannableParam>()

        //4.自定义以内
        if (leftDayFormat == LEFT_DAY_UNIT.DAY_HOR_MIN_SEC.code) {
            // The number of units shown sets the number size: 1 gives 72, 2 gives 64, 3 gives 40
            // and 4 gives 36. A unit appears when it or any larger unit is nonzero, and seconds
            // always appear. For 0 d 3 h 5 m 9 s there are three units at size 40, shown as 03, 05
            // and 09, because hours, minutes and seconds are padded to two digits while days are
            // not.
            val diff4DHorMinSec = itemVO.getDifferDaysHorMinSec()

            // The prefix compares the current time with a clone of the end date passed through
            // addReminderTime; a blank prefix adds nothing.
            val passStr = getDifferDayPrefix(
                Calendar.getInstance(),
                itemVO.calculator.endDate.cloneV2().let {
                    item.addReminderTime(it)
                }, itemVO.isPeriod
            )
            if (passStr.isNotBlank()) {
                spannableParameters.add(SpannableParam("$passStr "))
            }

            val dayV = diff4DHorMinSec.day
            val horV = diff4DHorMinSec.hor
            val minV = diff4DHorMinSec.min
            val secV = diff4DHorMinSec.sec
            var dayHorMinSecUnt = 0
            if (dayV > 0) {
                dayHorMinSecUnt++
            }
            if (horV > 0 || dayV > 0) {
                dayHorMinSecUnt++
            }
            if (minV > 0 || horV > 0 || dayV > 0) {
                dayHorMinSecUnt++
            }
            dayHorMinSecUnt++

            val dayHorMinSecTextSize = when (dayHorMinSecUnt) {
                1 -> 72
                2 -> 64
                3 -> 40
                else -> 36
            }

            if (dayV > 0) {
                renderLeftDaysAddSpannableParam(
                    spannableParameters,
                    this,
                    dayV,
                    dayHorMinSecTextSize,
                    if (dayV > 1) {
                        R.string.module_num_format_day_plural
                    } else {
                        R.string.module_num_format_day_singular
                    }
                )
            }
            if (horV > 0 || dayV > 0) {
                renderLeftDaysAddSpannableParam(
                    spannableParameters,
                    this,
                    horV,
                    dayHorMinSecTextSize,
                    R.string.module_num_format_hour_singular,
                    needLessZero = true
                )
            }
            if (minV > 0 || horV > 0 || dayV > 0) {
                renderLeftDaysAddSpannableParam(
                    spannableParameters,
                    this,
                    minV,
                    dayHorMinSecTextSize,
                    R.string.module_num_format_minute_singular,
                    needLessZero = true
                )
            }

            renderLeftDaysAddSpannableParam(
                spannableParameters,
                this, secV,
                dayHorMinSecTextSize,
                R.string.module_num_format_second_singular,
                needLessZero = true
            )
        } else if (leftDayFormat != LEFT_DAY_UNIT.DAY.code && (differDays != 0L || itemVO.isPeriod)) {
            when (leftDayFormat) {
                LEFT_DAY_UNIT.YEAR_MONTH_DAY.code -> {
                    val pass = getDifferDayPrefix(differDays, itemVO.isPeriod)
                    if (pass.isNotBlank()) {
                        spannableParameters.add(SpannableParam("$pass "))
                    }

                    // Example: 1 y 0 m 3 d has two nonzero units, so size 64, with years and days
                    // shown and months skipped. All zero gives no units and size 48, with a day
                    // part of 0, because days also show when years and months are both 0.
                    val (yearValue, monthValue, dayValue) = itemVO.diff4YMD

                    var yearAndMonthAndDayUnt = 0
                    if (yearValue > 0) {
                        yearAndMonthAndDayUnt++
                    }
                    if (monthValue > 0) {
                        yearAndMonthAndDayUnt++
                    }
                    if (dayValue > 0) {
                        yearAndMonthAndDayUnt++
                    }

                    val yearAndMonthAndDayTextSize = when (yearAndMonthAndDayUnt) {
                        1 -> 72
                        2 -> 64
                        3 -> 56
                        else -> 48
                    }

                    if (yearValue > 0) {
                        renderLeftDaysAddSpannableParam(
                            spannableParameters, this, yearValue,
                            yearAndMonthAndDayTextSize,
                            if (yearValue > 1) {
                                R.string.module_num_format_year_plural
                            } else {
                                R.string.module_num_format_year_singular
                            }
                        )
                    }

                    if (monthValue > 0) {
                        renderLeftDaysAddSpannableParam(
                            spannableParameters, this, monthValue,
                            yearAndMonthAndDayTextSize,
                            if (monthValue > 1) {
                                R.string.module_num_format_month_plural
                            } else {
                                R.string.module_num_format_month_singular
                            }
                        )
                    }
                    if ((yearValue == 0L && monthValue == 0L) || dayValue > 0) {
                        renderLeftDaysAddSpannableParam(
                            spannableParameters, this, dayValue,
                            yearAndMonthAndDayTextSize,
                            if (dayValue > 1) {
                                R.string.module_num_format_day_plural
                            } else {
                                R.string.module_num_format_day_singular
                            }
                        )
                    }
                }
                LEFT_DAY_UNIT.YEAR_MONTH.code -> {
                    val pass = getDifferDayPrefix(differDays, itemVO.isPeriod)
                    if (pass.isNotBlank()) {
                        spannableParameters.add(SpannableParam("$pass "))
                    }

                    // Months are always shown, even at 0. The size is 72 with exactly one nonzero
                    // unit and 64 otherwise. For 3 y 0 m there is one unit, so size 72, shown as 3
                    // years and 0 with the singular month string, since 0 is not above 1.
                    val (yearValue, monthValue) = itemVO.diff4YMD
                    var yearAndMonthUnt = 0
                    if (yearValue > 0) {
                        yearAndMonthUnt++
                    }
                    if (monthValue > 0) {
                        yearAndMonthUnt++
                    }
                    val yearAndMonthTextSize = if (yearAndMonthUnt == 1) {
                        72
                    } else {
                        64
                    }

                    if (yearValue > 0) {
                        renderLeftDaysAddSpannableParam(spannableParameters, this, yearValue,
                            yearAndMonthTextSize,
                            if (yearValue > 1) {
                                R.string.module_num_format_year_plural
                            } else {
                                R.string.module_num_format_year_singular
                            }
                        )
                    }
                    renderLeftDaysAddSpannableParam(
                        spannableParameters, this, monthValue, yearAndMonthTextSize,
                        if (monthValue > 1) {
                            R.string.module_num_format_month_plural
                        } else {
                            R.string.module_num_format_month_singular
                        }
                    )
                }
                LEFT_DAY_UNIT.YEAR.code -> {
                    // Here the prefix uses whether end_time is set, instead of isPeriod; only the
                    // year count is shown, at size 72.
                    val pass = getDifferDayPrefix(differDays, !item.end_time.isNullOrBlank())
                    if (pass.isNotBlank()) {
                        spannableParameters.add(SpannableParam("$pass "))
                    }
                    val yearValue = itemVO.diff4YMD.component1()
                    renderLeftDaysAddSpannableParam(
                        spannableParameters, this, yearValue,
                        72,
                        if (yearValue > 1) {
                            R.string.module_num_format_year_plural
                        } else {
                            R.string.module_num_format_year_singular
                        }
                    )
                }
                LEFT_DAY_UNIT.MONTH_WEEK_DAY.code -> {
                    val diff4D = itemVO.diff4D
                    val pass = getDifferDayPrefix(diff4D, itemVO.isPeriod)
                    if (pass.isNotBlank()) {
                        spannableParameters.add(SpannableParam("$pass "))
                    }
                    // Months are fixed 30-day blocks. A diff4D of -75 gives abs 75, so 2 months,
                    // with 15 left giving 2 weeks and 1 day, three units at size 56. A value of 28
                    // gives 0 months, 4 weeks and 0 days, so one unit at 72, and the day part is
                    // skipped.
                    val diffAbs = abs(diff4D)
                    val differMonth = diffAbs / 30L
                    val differWeek = (diffAbs % 30L) / 7L
                    val differDay = (diffAbs % 30L) % 7L

                    var differAllUnits = 0
                    if (differMonth > 0) {
                        differAllUnits++
                    }
                    if (differWeek > 0) {
                        differAllUnits++
                    }
                    if (differDay > 0) {
                        differAllUnits++
                    }

                    val monthAndWeekAndDayTextSize = when (differAllUnits) {
                        1 -> 72
                        2 -> 64
                        3 -> 56
                        else -> 48
                    }
                    if (differMonth > 0) {
                        renderLeftDaysAddSpannableParam(
                            spannableParameters,
                            this,
                            differMonth,
                            monthAndWeekAndDayTextSize,
                            CalendarHelper.getMonthUnitRes(differMonth)
                        )
                    }

                    if (differWeek > 0) {
                        renderLeftDaysAddSpannableParam(
                            spannableParameters,
                            this,
                            differWeek,
                            monthAndWeekAndDayTextSize,
                            CalendarHelper.getWeekUnitRes(differWeek)
                        )
                    }
                    if ((differMonth == 0L && differWeek == 0L) || differDay > 0) {
                        renderLeftDaysAddSpannableParam(
                            spannableParameters,
                            this,
                            differDay,
                            monthAndWeekAndDayTextSize,
                            CalendarHelper.getDayUnitRes(differDay)
                        )
                    }
                }
                LEFT_DAY_UNIT.MONTH.code -> {
                    val pass = getDifferDayPrefix(differDays, !item.end_time.isNullOrBlank())
                    if (pass.isNotBlank()) {
                        spannableParameters.add(SpannableParam("$pass "))
                    }
                    // Shows the fourth component of diff4YMD as a month count at size 72, with the
                    // plural string only above 1.
                    val differMonth = itemVO.diff4YMD.component4()
                    renderLeftDaysAddSpannableParam(
                        spannableParameters, this, differMonth,
                        72,
                        if (differMonth > 1) {
                            R.string.module_num_format_month_plural
                        } else {
                            R.string.module_num_format_month_singular
                        }
                    )
                }
                LEFT_DAY_UNIT.WEEK_DAY.code -> {
                    val diff4D = itemVO.diff4D
                    val pass = getDifferDayPrefix(diff4D, itemVO.isPeriod)
                    if (pass.isNotBlank()) {
                        spannableParameters.add(SpannableParam("$pass "))
                    }
                    // Weeks and days are both always shown at size 72: 10 days gives 1 week and 3
                    // days, and 5 days gives 0 weeks and 5 days.
                    val diffAbs = abs(diff4D)
                    val differWeek = diffAbs / 7L
                    renderLeftDaysAddSpannableParam(
                        spannableParameters, this, differWeek, 72,
                        CalendarHelper.getWeekUnitRes(differWeek)
                    )
                    val differDay = abs(diff4D) % 7L
                    renderLeftDaysAddSpannableParam(
                        spannableParameters, this, differDay, 72,
                        CalendarHelper.getDayUnitRes(differDay)
                    )
                }
                LEFT_DAY_UNIT.WEEK.code -> {
                    val diff4D = itemVO.diff4D
                    // The prefix uses differDays and the end_time check while the count uses
                    // diff4D; only whole weeks show, so 13 days shows as 1 week.
                    val pass = getDifferDayPrefix(differDays, !item.end_time.isNullOrBlank())
                    if (pass.isNotBlank()) {
                        spannableParameters.add(SpannableParam("$pass "))
                    }
                    val differWeek = abs(diff4D) / 7L
                    renderLeftDaysAddSpannableParam(
                        spannableParameters, this, differWeek, 72,
                        CalendarHelper.getWeekUnitRes(differWeek)
                    )
                }
            }
        } else {
            //5.默认统一天数
            val diff4D = itemVO.diff4D
            // Plain day layout. A diff4D of 0 on a non-period shows the today text at size 64
            // without the number typeface. A nonzero value shows its absolute value at 72 in the
            // number typeface. The unit is plural only above 1, so -1 shows 1 with the singular
            // day string.
            val pass = getDifferDayPrefix(diff4D, !item.end_time.isNullOrBlank())
            if (pass.isNotBlank()) {
                spannableParameters.add(SpannableParam("$pass "))
            }
            val passInt = if (diff4D == 0L && !itemVO.isPeriod) {
                getString(R.string.today)
            } else {
                abs(diff4D).toString()
            }
            val passIntParams = SpannableParam(passInt).also{
                if (diff4D != 0L) {
                    it.setTypeFace(this.numberTypeFace)
                    it.setTextSize(72, true)
                } else {
                    it.setTextSize(64, true)
                }
            }
            spannableParameters.add(passIntParams)
            spannableParameters.add(SpannableParam(" "))
            val dayUnt = getString(
                if (abs(diff4D) > 1L) {
                    R.string.module_num_format_day_plural
                } else {
                    R.string.module_num_format_day_singular
                }
            )
            spannableParameters.add(SpannableParam(dayUnt))
        }

        this@DayPreviewAy.tvLeftDays.setSpannableString(*spannableParameters.toTypedArray())
        // Periods get a second line with the remaining-time text. When getLeftDayProcessInApp is
        // not null, " / ", the progress formatted with toString(2) and a percent sign are
        // appended.
        if (itemVO.isPeriod) {
            val leftDayProcess = itemVO.getLeftDayProcessInApp()
            if (leftDayProcess == null) {
                this@DayPreviewAy.tvLeftDays2.text = itemVO.getLeftDay2LeftInApp()
            } else {
                this@DayPreviewAy.tvLeftDays2.text =
                    "${itemVO.getLeftDay2LeftInApp()} / ${leftDayProcess.toString(2)}%"
            }
            this@DayPreviewAy.tvLeftDays2.visible()
        } else {
            if (!this@DayPreviewAy.tvLeftDays2.isGone()) {
                this@DayPreviewAy.tvLeftDays2.gone()
            }
        }
    }

    private fun renderLeftDaysAddSpannableParam(
        spannableParameters: MutableList<SpannableParam>,
        ay: DayPreviewAy,
        day: Long,
        dayTextSize: Int,
        timeUnit: Int,
        needLessZero: Boolean = false
    ) {
        // With needLessZero, values below 10 get a leading zero, so 7 becomes "07" while 12 stays
        // "12". Each call appends the number span, a space, the unit text and a trailing space.
        val dayStr = if (needLessZero && day < 10) "0$day" else day.toString()
        val spanD = SpannableParam(dayStr)
        spanD.setTextSize(dayTextSize, true)
        spanD.setTypeFace(ay.numberTypeFace)
        spannableParameters.add(spanD)
        spannableParameters.add(SpannableParam(" "))
        val unit = ay.getString(timeUnit)
        spannableParameters.add(SpannableParam(unit))
        spannableParameters.add(SpannableParam(" "))
    }

    /**
     * Drops any pending delayed exit and any picked-image work before the base teardown; the bus
     * registration made in beforeViewAttach is removed last.
     */
    override fun onDestroy() {
        mainHandler.removeCallbacks(backPressRunnable)
        pickScope.cancel()
        super.onDestroy()
        EventBusPro.unregister(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            REQUEST_CODE_TO_UPDATE -> {
                if (resultCode != Activity.RESULT_OK) {
                    return
                }
                // An edit saved with RESULT_OK reloads the day; any other result keeps the current
                // view.
                vm.getDayInfo()
            }
            REQUEST_CODE_TO_LABEL -> {
                if (resultCode != Activity.RESULT_OK) {
                    return
                }
                // A tag change saved with RESULT_OK reloads the day so the new labels are drawn.
                vm.getDayInfo()
            }

            REQUEST_CODE_TO_ADD -> {
                if (resultCode != Activity.RESULT_OK) {
                    return
                }
                // After the added copy is saved, the main page is refreshed without syncing, and
                // this page leaves 300 ms later.
                refreshMainPageWithoutSync()
                mainHandler.postDelayed(
                    {
                        this.onBackPressed()
                    },
                    300
                )
            }

            2404 -> {
                if (resultCode != Activity.RESULT_OK) {
                    return
                }
                // The picked image is handled inside pickScope, which onDestroy cancels.
                pickScope.launch { compressPickedImage(data) }
            }

            99 -> {
                // Leaves the page when this request ends without RESULT_OK.
                if (resultCode != Activity.RESULT_OK) {
                    this.onBackPressed()
                }
            }
        }
    }

    /**
     * Runs only once. It refreshes the remark in the view model and sets the exit intent as the
     * result, with entity, position and any type set by a menu action. It hides the content views
     * through inVisibleAllViews, and backPressRunnable finishes the page 100 ms later. Optional
     * views are listed only when they were shown: the second count line for periods, the
     * recurrence line when recycle is nonzero, and the remark when it is not blank.
     */
    override fun onBackPressed() {
        if (isBackPressedHandled) return
        isBackPressedHandled = true
        //刷新 备注
        vm.refreshRemark()

        //返回
        this.setResult(Activity.RESULT_OK, exitIntent)

        //动画隐藏
        val dayVO = vm.dayVO
        val entity = vm.dayVO.entity

        inVisibleAllViews(
            *mutableListOf<View>().also { views ->
                //title
                views.add(this.tvTitle)
                //leftDays
                views.add(this.tvLeftDays)
                if (dayVO.isPeriod) {
                    //leftDays
                    views.add(this.tvLeftDays2)
                }
                //recycleNum
                if (entity.recycle != 0) {
                    views.add(this.tvRecycleNum)
                }
                //time
                views.add(this.tvTime)
                //remark
                if (entity.remark.isNotBlank()) {
                    views.add(this.tvRemark)
                }

                //labels
                views.add(this.flexboxLayout)
            }.toTypedArray()
        )
        mainHandler.postDelayed(backPressRunnable, 100)
    }

    // 实时收到Eventbus
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveEvent(event: BusEvent<Any>) { when (event.code) {
        // On each per-second tick, the count and date lines are redrawn only when left_day_format
        // is 4; other formats keep what was last drawn.
        BusEvent.Event.COUNT_DOWN_SECOND.code -> {
            val leftDayFormat = vm.dayVO.entity.left_day_format
            //4.自定义以内
            if (leftDayFormat == 4) {
                renderLeftDays(vm.dayVO)
                renderTimeStr(vm.dayVO)
            }
        }
        else -> {
            //no handle
        }
    } }

    /**
     * Nothing is set up here; the tap listeners are attached while rendering.
     */
    override fun initInteraction() {}

    // One guard shared by the left-days and date taps.
    private val isSingleClick = Ref.BooleanRef()

    /** Screenshot, share and save steps in the form the share menu and screenshot callbacks call them. */
    companion object {
        // Each function takes the activity instance because the step it forwards to reads that
        // activity's views, window and resources.
        fun getMenuDrawable(dto: DayDTO, ay: DayPreviewAy, drawableId1: Int, drawableId2: Int) = ay.getMenuDrawable(dto, ay, drawableId1, drawableId2)
        fun saveImage(ay: DayPreviewAy, bitmap: Bitmap, insertIntoAlbum: Boolean = false) = ay.doShareSaveImage(ay, bitmap, insertIntoAlbum)
        fun shareImage(ay: DayPreviewAy, bitmap: Bitmap) = ay.doShareShareImage(ay, bitmap)
        fun shareCover(dto: DayDTO, ay: DayPreviewAy) = ay.doShareShareCover(dto, ay)
        fun shareCoverWithBg(ay: DayPreviewAy) = ay.doShareShareCoverWithBg(ay)
        fun saveCover(dto: DayDTO, ay: DayPreviewAy) = ay.doShareSaveCover(dto, ay)
        fun saveCoverWithBg(ay: DayPreviewAy) = ay.doShareSaveCoverWithBg(ay)
    }

}
