/*
 * Supplies the rows of a medium-size list widget. fetchData builds a sorted list of days in the
 * shared companion cacheList, using the local repositories plus optional festivals and filtering.
 * resolveList then trims that list into mDayList to the configured length. getViewAt turns each
 * entry into a RemoteViews styled from the widget config. onCreate and onDataSetChanged both go
 * through fetchData, and while useCache is true and cacheList is non-empty, the repository load is
 * skipped and only the trim is redone.
 */
package com.torvinor.remember.widgets.list_medium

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
import com.torvinor.remember.ktx.getTargetDateStr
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

class ListMediumRemoteViewsFactory(private val context: Context, private val intent: Intent) : RemoteViewsService.RemoteViewsFactory {

    private val TAG = "ListMediumWidget"
    private val localDayRepo by lazy { RepositoryFactory.local().dayRepository() }
    private val localAppRepo by lazy { RepositoryFactory.local().appRepository() }
    private val localTagRepo by lazy { RepositoryFactory.local().tagRepository() }

    private var mAppWidgetId: Int

    private var mDayList: List<DayVO> = listOf()

    companion object {
        // Lives in the companion, so every factory instance shares it; fetchData writes it and
        // resolveList reads it.
        var cacheList: List<DayVO> = listOf()
        // While true, fetchData reuses a non-empty cacheList instead of querying. Callers set it
        // false through setUseCache to force a reload, and a successful load sets it back to true.
        var useCache = true
        /** Setter form for the widget's callers (JVM name apart from the property setter). */
        @JvmName("setUseCacheOf") fun setUseCache(use: Boolean) { useCache = use }
    }

    init {
        mAppWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID)
    }

    override fun onCreate() {
        fetchData()
    }

    private fun fetchData() {
        try {
            if (useCache && cacheList.isNotEmpty()) {
                resolveList()
                return
            }

            val listConfig = localAppRepo.getListMediumWidgetConfig()

            // If the configured tag no longer exists for the current user, it is cleared and
            // saved, so the query below runs without a tag.
            val tag = listConfig.tag
            if (tag != null) {
                val uid = UserCenter.getUid()
                val sourceTag = localTagRepo.getOneSync(tag.id, uid)
                if (sourceTag == null) {
                    listConfig.tag = null
                    localAppRepo.setListMediumWidgetConfig(listConfig)
                }
            }

            val uid = UserCenter.getUid()
            // A null result becomes an empty list. Entries whose hide_desktop is true are dropped,
            // while null or false are kept.
            val allList = localDayRepo.getListSync(0, 200, uid, listConfig.tag?.id, listConfig.sysLabelType == 1).result ?: mutableListOf()
            var dayList = allList.filter { it.entity.hide_desktop != true } as ArrayList<DayVO>

            DayCalculatorHelper.resolveData(dayList)

            // Festival entries and the filter apply only when no tag is selected. Festivals are
            // added when sortType is not 3 and either sysLabelType is not 1 or holiday reminding
            // is on. For example, sysLabelType 1 with isHolidayRemind null adds none.
            if (listConfig.tag?.id.isNullOrBlank()) {
                val appConfig = localAppRepo.getAppConfig()
                if (appConfig.sortType != 3 && (listConfig.sysLabelType != 1 || appConfig.isHolidayRemind == true)) {
                    dayList.addAll(FestivalHelper.getFestivalList4Home(useCache))
                }

                dayList = FilterDaysHelper.getListAfterFilter(dayList, 3)
            }

            // useCache is set back to true only after a full load succeeds; on an exception it
            // keeps its previous value.
            cacheList = dayList.sortByCustom()
            resolveList()
            useCache = true

        } catch (e: Exception) {
            loge("获取列表微件数据错误 $e", TAG)
            // On failure the previous cacheList is still shown if it has items; otherwise mDayList
            // keeps whatever it held before.
            if (cacheList.isNotEmpty()) {
                resolveList()
            }
        }
    }

    private fun resolveList() {
        val listConfig = localAppRepo.getListMediumWidgetConfig()
        listConfig.run {
            // A null or zero showDaysNum means no limit. With showDaysNum 5 and 12 cached days,
            // the first 5 are shown; with 5 and only 3 cached, all 3 are shown.
            val showDaysNum = showDaysNum ?: 0

            if (showDaysNum != 0) {
                val showListSize = if (showDaysNum > cacheList.size)
                    cacheList.size
                else
                    showDaysNum

                // subList returns a view backed by cacheList rather than a separate list.
                mDayList = cacheList.subList(0, showListSize)
            } else {
                mDayList = cacheList
            }
        }
    }

    override fun onDataSetChanged() {
        fetchData()
    }

    override fun getViewAt(i: Int): RemoteViews? {
        // Valid positions run from 0 to mDayList.size inclusive, and the last one is the loading
        // row.
        if (i < 0 || i >= (mDayList.size + 1)) return null

        try {
            //末尾的加载项
            if (i == mDayList.size) {
                return RemoteViews(context.packageName, R.layout.list_item_widget_loading)
            }

            //需要显示的数据
            val day = mDayList[i]
            //列表项的远程视图
            val rv = RemoteViews(context.packageName, R.layout.list_item_day_medium_widget)

            //每个item项填入数据
            rv.setTextViewText(R.id.tvTitle, day.entity.title)
            rv.setTextViewText(R.id.tvTargetDate, day.getTargetDateStr())

            // The days text is the widget remaining-day string. For period days with a progress
            // value, it is followed by " / ", the progress formatted with toString(2), and a
            // percent sign.
            val sb = StringBuilder()
            sb.apply {
                append(day.getLeftDayMixInWidget())
                if (day.isPeriod) {
                    val progress = day.getLeftDayProcessInApp()
                    if (progress != null) {
                        append(" / " + progress.toString(2) + "%")
                    }
                }
            }
            rv.setTextViewText(R.id.tvDays, sb.toString())

            // The widget config is read again for every row, so style changes apply on the next
            // refresh.
            localAppRepo.getListMediumWidgetConfig().run {
                fun setTextColor(views: RemoteViews, ids: IntArray, color: Int) {
                    for (id in ids) {
                        views.setTextColor(id, color)
                    }
                }

                //颜色
                val surfaceColor = WidgetHelper.getSurfaceColor(context, haveImage(), widgetTransparency
                    ?: 0, textColor)
                rv.setTextColor4RemoteView(intArrayOf(R.id.tvTitle, R.id.tvTargetDate, R.id.tvDays), surfaceColor)

                //大小
                rv.setTextViewTextSize(R.id.tvTitle, TypedValue.COMPLEX_UNIT_SP, textSize)
                // The target date is drawn 2 sp smaller than the title and the days text.
                rv.setTextViewTextSize(R.id.tvTargetDate, TypedValue.COMPLEX_UNIT_SP, textSize - 2)
                rv.setTextViewTextSize(R.id.tvDays, TypedValue.COMPLEX_UNIT_SP, textSize)

                if (showDivider == true) {
                    rv.setViewVisibility(R.id.ivDivider, View.VISIBLE)
                    // The divider takes its alpha from bgImageAlpha. It is tinted white over a
                    // background image and with colorDivider otherwise.
                    rv.setInt(R.id.ivDivider, "setAlpha", bgImageAlpha)

                    //分割线颜色
                    if (haveImage()) {
                        rv.setInt(R.id.ivDivider, "setColorFilter", Color.WHITE)
                    } else {
                        rv.setInt(R.id.ivDivider, "setColorFilter", context.getColorPro(R.color.colorDivider))
                    }
                } else {
                    rv.setViewVisibility(R.id.ivDivider, View.GONE)
                }

                //间距
                val padding = context.dip2px(lineSpacing ?: 8f)
                rv.setViewPadding(R.id.llItem, 0, padding, 0, padding)
            }

            // The fill-in intent targets DayPreviewAy and carries the day serialized to JSON under
            // the key "entity".
            val fillIntent = Intent(context, DayPreviewAy::class.java)
            fillIntent.putExtra("entity", day.toJsonStr())
            rv.setOnClickFillInIntent(R.id.llRoot, fillIntent)

            return rv

        } catch (e: Exception) {
            // A failing row falls back to the loading layout instead of returning null.
            loge("getViewAt 异常 position=$i, error=$e", TAG)
            return RemoteViews(context.packageName, R.layout.list_item_widget_loading)
        }
    }

    /**
     * 如果您提供了加载视图，则该视图将在工厂的getView（int）返回一个项目之前显示。
     * 如果您没有提供此信息，则将使用默认加载视图。
     *
     * @return 加载动画RemoteViews
     */
    override fun getLoadingView(): RemoteViews {
        return RemoteViews(context.packageName, R.layout.list_item_widget_loading)
    }

    override fun getViewTypeCount(): Int {
        // This must be at least the number of distinct row layouts returned, which is two here:
        // the day item and the loading item.
        return 3
    }

    override fun getItemId(i: Int): Long {
        // Ids are just positions, and hasStableIds reports them as stable.
        return i.toLong()
    }

    override fun hasStableIds(): Boolean {
        return true
    }

    override fun onDestroy() {

    }

    override fun getCount(): Int {
        // The extra one is the trailing loading row that getViewAt builds at position
        // mDayList.size.
        return mDayList.size + 1
    }
}
