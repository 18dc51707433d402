/*
 * Supplies the rows of a home-screen list widget through RemoteViewsService.RemoteViewsFactory.
 * onCreate and onDataSetChanged both call fetchData, which either reuses the shared cache or
 * reloads it. A reload takes up to 200 days from the local repository, filtered by the configured
 * tag, drops days flagged hide_desktop, may add festival days, then sorts the result into
 * cacheList. resolveList then cuts cacheList to the configured count and stores it in mDayList.
 * getViewAt styles each row from the current widget config. cacheList and useCache sit in the
 * companion, so every factory in the process shares them.
 */
package com.torvinor.remember.widgets.list_simple

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.util.TypedValue
import android.view.View
import android.widget.RemoteViews
import android.widget.RemoteViewsService
import com.torvinor.center.UserCenter
import com.torvinor.lib_core.loge
import com.torvinor.remember.R
import com.torvinor.remember.helper.DayCalculatorHelper
import com.torvinor.remember.helper.FestivalHelper
import com.torvinor.remember.helper.FilterDaysHelper
import com.torvinor.remember.ktx.getLeftDayMixInWidget
import com.torvinor.remember.ktx.getLeftDayProcessInApp
import com.torvinor.remember.ui.day.preview.DayPreviewAy
import com.torvinor.remember.widgets.WidgetHelper
import com.torvinor.remember.widgets.setTextColor4RemoteView
import com.torvinor.repository.entity.vo.DayVO
import com.torvinor.repository.entity.vo.sortByCustom
import com.torvinor.repository.repository.RepositoryFactory
import com.torvinor.repository.repository.local.LocalAppRepository
import com.torvinor.repository.repository.local.LocalDayRepository
import com.torvinor.repository.repository.local.LocalTagRepository
import com.torvinor.ui.ktx.dip2px
import com.torvinor.ui.ktx.getColorPro
import com.torvinor.ui.ktx.toJsonStr
import com.torvinor.ui.ktx.toString

/**
 * 列表微件
 */
class ListSimpleRemoteViewsFactory(private val context: Context, private val intent: Intent)
    : RemoteViewsService.RemoteViewsFactory {

    private val TAG = "ListWidget"

    private val localDayRepo: LocalDayRepository by lazy { RepositoryFactory.local().dayRepository() }
    private val localAppRepo: LocalAppRepository by lazy { RepositoryFactory.local().appRepository() }
    private val localTagRepo: LocalTagRepository by lazy { RepositoryFactory.local().tagRepository() }

    /**
     * Read from the launching intent; it falls back to INVALID_APPWIDGET_ID when the extra is
     * absent.
     */
    private var mAppWidgetId = 0

    init {
        mAppWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID)
    }

    companion object {
        /**
         * Shared by all instances; setting useCache to false forces the next fetchData to reload
         * from the repositories instead of reusing this list.
         */
        var cacheList: List<DayVO> = emptyList()
        var useCache: Boolean = true
        /** Setter form for the widget's callers (JVM name apart from the property setter). */
        @JvmName("setUseCacheOf") fun setUseCache(use: Boolean) { useCache = use }
    }

    private var mDayList = listOf<DayVO>()          //需要展示在微件界面的实际数据列表

    override fun onCreate() {
        fetchData()
    }

    override fun onDestroy() {
    }

    /**
     * 获取数据
     */
    private fun fetchData() {
        try {
            // An empty reload leaves cacheList empty, so the next call reloads again even when
            // useCache is true.
            if (!useCache || cacheList.isEmpty()) {
                //缓存不可用
                val config = localAppRepo.listSimpleWidgetConfig

                //当前指定标签校验
                if (config.tag != null) {
                    //标签存在性校验
                    val uid = UserCenter.getUid()
                    // If the configured tag no longer exists, it is cleared and the config is
                    // saved, so the query below runs without a tag and the special-day branch
                    // applies.
                    val tagEntity = localTagRepo.getOneSync(config.tag!!.id, uid)
                    if (tagEntity == null) {
                        //指定标签已被删除，清空掉
                        config.tag = null
                        localAppRepo.setListSimpleWidgetConfig(config)
                    }
                }

                val uid = UserCenter.getUid()
                val tagId = config.tag?.id
                // Only the first page of 200 is read; a null result becomes an empty list.
                val dataList = localDayRepo.getListSync(0, 200, uid, tagId,
                        config.sysLabelType == 1).result ?: mutableListOf()
                var realList = arrayListOf<DayVO>()
                dataList.forEach {
                    if (it.entity.hide_desktop != true) realList.add(it)
                }
                // Only repository days pass through resolveData; festival days are added after it.
                DayCalculatorHelper.resolveData(realList)

                //特殊日处理
                if (tagId.isNullOrBlank()) {
                    //添加特殊纪念日数据
                    val appConfig = localAppRepo.getAppConfig()
                    // Festival days are added only when sortType is not 3 and either the list is
                    // not in system-label mode or holiday reminders are on. For example, sortType
                    // 1, sysLabelType 1 and isHolidayRemind false skips them.
                    if (appConfig.sortType != 3
                            && (config.sysLabelType != 1 || appConfig.isHolidayRemind == true)) {
                        //非特殊日排序方式，或者为系统数据但开启特殊日（针对系统数据会根据app配置来确认是否添加特殊日）
                        //必须为系统首页数据，自定义标签数据不能添加特殊日
                        realList.addAll(FestivalHelper.getFestivalList4Home(useCache))
                    }
                    //过滤被隐藏的特殊日
                    realList = FilterDaysHelper.getListAfterFilter(realList, 2)
                }

                // useCache is set to true only after sorting and trimming succeed. An exception
                // thrown earlier leaves the flag unchanged.
                cacheList = realList.sortByCustom()
                resolveList()
                useCache = true
                return
            }

            //使用缓存，处理数据
            resolveList()

        } catch (e: Exception) {
            // On failure, a non-empty old cache is still trimmed and shown. Otherwise mDayList
            // keeps whatever it held before.
            loge("获取列表微件数据错误 $e", TAG)
            //异常
            if (cacheList.isNotEmpty()) {
                //如果缓存不为空，使用缓存处理数据，
                //如果缓存也为空，说明是用来获取数据的时候出现错误了，则不处理，放tryCatch最外层处理
                resolveList()
            }
        }
    }

    /**
     * 展示数据处理
     */
    private fun resolveList() {
        //多余数据处理，如果没有限制，则显示所有数量；如果限制数量大于实际数量，则限制数量失效
        val config = localAppRepo.listSimpleWidgetConfig
        // A null showDaysNum counts as 0, which means show everything.
        val needCount = config.showDaysNum ?: 0  //微件上需要显示的数量，0为全部显示
        // Example: showDaysNum 5 with 3 cached gives aimCount 3 and all three rows; showDaysNum 5
        // with 10 cached gives the first five.
        val aimCount = if (needCount == 0) {
            cacheList.size
        } else {
            if (needCount > cacheList.size) {
                //如果实际数量小于需要显示数量，则以实际数量为准
                cacheList.size
            } else {
                needCount
            }
        }

        mDayList = if (needCount == 0) cacheList else cacheList.subList(0, aimCount)
    }

    /**
     * 类似于Adapter.getView(), 传入当前位置并返回相应位置的视图.
     */
    override fun getViewAt(position: Int): RemoteViews? {
        // Valid positions run from 0 to mDayList.size inclusive, matching getCount.
        if (position < 0 || position >= mDayList.size + 1) return null

        try {
            //如果是加载数据，则返回进度条视图
            if (position == mDayList.size) {
                return RemoteViews(context.packageName, R.layout.list_item_widget_loading)
            }

            //获取数据
            val itemData = mDayList[position]

            //创建远程视图
            val remoteViews = RemoteViews(context.packageName, R.layout.list_item_day_simple_widget)
            remoteViews.setTextViewText(R.id.tvTitle, itemData.entity.title)

            //展示天数，增加周期进度显示
            val jsBuffer = StringBuilder(getLeftDayMixInWidget(itemData))
            //增加周期进度
            if (itemData.isPeriod) {
                //周期数据
                val progressLeft = getLeftDayProcessInApp(itemData)
                // The cycle progress is appended after " / " with a percent sign, only for
                // periodic days where the helper returns non-null.
                if (progressLeft != null) jsBuffer.append(" / ${progressLeft.toString(2)}%")
            }
            remoteViews.setTextViewText(R.id.tvDays, jsBuffer.toString())

            //主题颜色
            val config = localAppRepo.listSimpleWidgetConfig
            // A null transparency is treated as 0. The resulting color is applied to both text
            // views below.
            val surfaceColor = WidgetHelper.getSurfaceColor(context, config.haveImage(), config.widgetTransparency
                    ?: 0, config.textColor)
            remoteViews.setTextColor4RemoteView(intArrayOf(R.id.tvTitle, R.id.tvDays), surfaceColor)

            //文字大小
            val textSize = config.textSize
            remoteViews.setTextViewTextSize(R.id.tvTitle, TypedValue.COMPLEX_UNIT_SP, textSize)
            remoteViews.setTextViewTextSize(R.id.tvDays, TypedValue.COMPLEX_UNIT_SP, textSize)

            //内容分割线
            if (config.showDivider == true) {
                //显示文字分割线
                remoteViews.setViewVisibility(R.id.ivDivider, View.VISIBLE)
                // The divider reuses bgImageAlpha for its opacity. It is tinted white over a
                // background image, otherwise with colorDivider.
                remoteViews.setInt(R.id.ivDivider, "setAlpha", config.bgImageAlpha)
                if (config.haveImage()) {
                    remoteViews.setInt(R.id.ivDivider, "setColorFilter", Color.WHITE)
                } else {
                    remoteViews.setInt(R.id.ivDivider, "setColorFilter", getColorPro(context, R.color.colorDivider))
                }
            } else {
                remoteViews.setViewVisibility(R.id.ivDivider, View.GONE)
            }

            //特殊处理item间距
            val lineSpace = config.lineSpacing ?: 8f
            // The spacing defaults to 8 dp when unset and is applied as both top and bottom
            // padding.
            val padding = dip2px(context, lineSpace)
            remoteViews.setViewPadding(R.id.llItem, 0, padding, 0, padding)

            //将实际数据传递到预览界面去展示
            val intent = Intent(context, DayPreviewAy::class.java).apply {
                putExtra("entity", itemData.toJsonStr())
            }
            // A fill-in intent only adds extras. The click fires only if the list view has a
            // pending intent template set by the widget's provider.
            remoteViews.setOnClickFillInIntent(R.id.rlItem, intent)

            return remoteViews

        } catch (e: Exception) {
            loge("getViewAt 异常 position=$position, error=$e", TAG)
        }

        // Reached only after an exception, so a failing row shows the loading layout instead of
        // null.
        return RemoteViews(context.packageName, R.layout.list_item_widget_loading)
    }

    override fun getLoadingView(): RemoteViews {
        return RemoteViews(context.packageName, R.layout.list_item_widget_loading)
    }

    override fun onDataSetChanged() {
        fetchData()
    }

    /**
     * The +1 reserves the trailing loading row.
     */
    override fun getCount(): Int = mDayList.size + 1

    /**
     * Ids are plain positions, reported as stable through hasStableIds.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    override fun getViewTypeCount(): Int = 3

    override fun hasStableIds(): Boolean = true
}
