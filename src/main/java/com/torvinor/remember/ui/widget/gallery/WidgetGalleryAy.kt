/*
 * Shows a grid of home-screen widget previews, lets the user open each widget's configuration page
 * and asks the launcher to pin a widget on Android O and later. initRender builds the toolbar, the
 * grid and the fixed list of ten preview items. initInteraction maps each adapter position to a
 * configuration route and to a widget class. The list order in initRender, the route table and the
 * pin table all rely on the same indices 0 to 9, so reordering or adding an entry means changing
 * all three together.
 */
package com.torvinor.remember.ui.widget.gallery

import android.os.Build
import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import by.kirich1409.viewbindingdelegate.viewBinding
import com.torvinor.center.core.page.BaseViewActivityV2
import com.torvinor.center.ktx.getViewModel
import com.torvinor.center.ktx.initWithBack
import com.torvinor.center.ktx.isXiaomiChannel
import com.torvinor.lib_core.pinAppWidget
import com.torvinor.metro.Metro
import com.torvinor.remember.R
import com.torvinor.remember.databinding.ActivityWidgetGalleryBinding
import com.torvinor.remember.widgets.calendar.MonthCalendarWidget
import com.torvinor.remember.widgets.calendar_lunar.LunarCalendarWidget
import com.torvinor.remember.widgets.datetime.DateTimeWidget
import com.torvinor.remember.widgets.day365.Day365Widget
import com.torvinor.remember.widgets.festival.RecentFestivalWidget
import com.torvinor.remember.widgets.life.LifeProcessBarWidget
import com.torvinor.remember.widgets.list_medium.ListMediumWidget
import com.torvinor.remember.widgets.list_simple.ListSimpleWidget
import com.torvinor.remember.widgets.recent_day.RecentDayWidget
import com.torvinor.remember.widgets.single.SingleDayWidget
import com.torvinor.repository.entity.vo.WidgetGalleryVO
import com.torvinor.ui.core.recyclerview.decoration.GridItemDecoration
import com.torvinor.ui.core.recyclerview.layoutmanager.GridLayoutManagerPro
import com.torvinor.ui.ktx.click
import com.torvinor.ui.ktx.dip2px
import com.torvinor.ui.ktx.getNavigationBarHeight
import com.torvinor.ui.ktx.init
import com.torvinor.ui.ktx.isPortrait
import com.torvinor.ui.ktx.resolveDrawable
import com.torvinor.ui.ktx.showConfirmDialog
import com.torvinor.ui.ktx.toast

class WidgetGalleryAy : BaseViewActivityV2(R.layout.activity_widget_gallery) {

    /**
     * Binding is taken from the view with id container inside the layout passed to the base class,
     * so that id must exist in activity_widget_gallery.
     */
    private val mVB by viewBinding(ActivityWidgetGalleryBinding::bind, R.id.container)
    private val mVm: WidgetGalleryVm by lazy {
        getViewModel(WidgetGalleryVm::class.java)
    }

    private val mToolBar by lazy {
        mVB.mToolBar
    }

    private val mRecyclerView by lazy {
        mVB.mRecyclerView
    }
    private val mAdapter by lazy {
        WidgetGalleryAr(this)
    }
    /**
     * Read once, the first time it is used, so the column count follows the orientation at that
     * moment: 2 columns in portrait, 4 otherwise. The decoration and the layout manager both read
     * this same value, which keeps their column counts equal.
     */
    private val spanCount by lazy {
        if (isPortrait) {
            2
        } else {
            4
        }
    }
    /**
     * Built with the same spanCount as the layout manager and 24dp values for both spacing
     * arguments.
     */
    private val gridItemDecoration by lazy {
        GridItemDecoration(spanCount, dip2px(24f), dip2px(24f), 0)
    }

    /**
     * Render runs first so the grid and adapter are set up before click handlers are attached in
     * initInteraction.
     */
    override fun afterViewAttach(savedInstanceState: Bundle?) {
        initRender()
        initInteraction()
        initObserver()
    }

    override fun initRender() {
        //toolbar
        mToolBar.initWithBack(
            this, getString(R.string.module_setting_widget)
        ).apply {
            // The first toolbar icon opens the widget settings route, using the icon view itself
            // as the navigation source.
            menuIcon1 {
                val imageView = this
                imageView.setImageDrawable(resolveDrawable(R.attr.drawableSetting))
                click {
                    Metro.with(imageView).path("/widget/setting").go()
                }
            }
            menuIcon2 {
                val imageView = this
                imageView.setImageDrawable(resolveDrawable(R.attr.drawableHelp))
                click {
                    // Only a positive button is shown because negativeText is null, so the help
                    // dialog acts as a one-button notice.
                    showConfirmDialog(
                        getString(R.string.module_setting_widget_tip_add_widget),
                        getString(R.string.module_setting_widget_tip_add_widget_desc),
                        negativeText = null,
                        positiveText = getString(R.string.word_know)
                    )
                }
            }
        }

        //列表
        mRecyclerView.init().apply {
            // The bottom padding adds the navigation bar height to 16dp so the last row can scroll
            // clear of the system bar.
            setPadding(dip2px(16f), 0, dip2px(16f), dip2px(16f) + getNavigationBarHeight())
            adapter = mAdapter

            val gridLayoutManager2 = GridLayoutManagerPro(this@WidgetGalleryAy, spanCount)
            val gridLayoutManager = gridLayoutManager2
            // Special rows fill a whole line and data items take one column. For example, in
            // portrait with a head view present, position 0 returns 2 and spans both columns, and
            // a data item at position 3 returns 1. The empty and error rows are checked only at
            // positions 1 and 2, and the foot row only at the last position.
            gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    if (mAdapter.headViewSize == 1 && position == 0) {
                        return gridLayoutManager.spanCount
                    } else if (mAdapter.emptyViewSize == 1 && position == 1) {
                        return gridLayoutManager.spanCount
                    } else if (mAdapter.errorViewSize == 1 && position == 2) {
                        return gridLayoutManager.spanCount
                    } else if (mAdapter.footViewSize == 1 && position == mAdapter.itemCount - 1) {
                        return gridLayoutManager.spanCount
                    }
                    return 1
                }
            }

            // gridLayoutManager and gridLayoutManager2 are the same object, so the lookup set
            // above is the one attached here.
            layoutManager = gridLayoutManager2
            addItemDecoration(gridItemDecoration)
        }
        //add data
        arrayListOf(
            WidgetGalleryVO(
                R.string.module_setting_widget_single_day,
                R.drawable.widget_single_preview
            ),
            WidgetGalleryVO(
                R.string.module_setting_widget_simple_list,
                R.drawable.widget_list_simple_preview
            ),
            WidgetGalleryVO(
                R.string.module_time_processbar,
                R.drawable.widget_life_process_bar
            ),

            WidgetGalleryVO(
                R.string.module_setting_widget_normal_list,
                R.drawable.widget_list_medium_preview,
                needSpace = true
            ),
            WidgetGalleryVO(
                R.string.module_widget_calendar_simple,
                R.drawable.widget_simple_calendar, needSpace = true
            ),
            WidgetGalleryVO(
                R.string.module_widget_calendar_lunar,
                R.drawable.widget_lunar_calendar, needSpace = true
            ),
            WidgetGalleryVO(
                R.string.module_setting_widget_365_days,
                R.drawable.widget_day_365, needSpace = true
            ),
            WidgetGalleryVO(
                R.string.module_setting_widget_datetime,
                R.drawable.widget_date_time, needSpace = true
            ),
            WidgetGalleryVO(
                R.string.module_widget_recent_festival,
                R.drawable.widget_recent_festival_preview, needSpace = true
            ),
            WidgetGalleryVO(
                R.string.module_widget_recent_day,
                R.drawable.widget_single_preview, needSpace = true
            )
        ).run {
            // The index of each item in this list is the position that initInteraction's route and
            // pin tables expect.
            mAdapter.setDataToAdapter(this)
        }
    }

    override fun initInteraction() {
        // Each branch opens the configuration page for the item at that position. Positions
        // outside 0 to 9 match no branch and do nothing.
        fun onItemClick(position: Int) {
            when (position) {
                0 -> Metro.with(this).path("/widget/setting/day/single").go()
                1 -> Metro.with(this).path("/widget/setting/day/list/simple").go()
                2 -> Metro.with(this).path("/widget/setting/day/lifeProcessBar").go()
                3 -> Metro.with(this).path("/widget/setting/day/list/medium").go()
                4 -> Metro.with(this).path("/widget/setting/calendar/simple").go()
                5 -> Metro.with(this).path("/widget/setting/calendar/lunar").go()
                6 -> Metro.with(this).path("/widget/setting/day/365").go()
                7 -> Metro.with(this).path("/widget/setting/datetime").go()
                8 -> Metro.with(this).path("/widget/festival/config").go()
                9 -> Metro.with(this).path("/widget/recentDay/config").go()
            }
        }

        // Tapping the card and tapping its edit control both lead to the same route.
        mAdapter.setOnItemClick { _, position ->
            onItemClick(position)
        }
        mAdapter.onEditClick = { onItemClick(it) }
        // Handles the add-to-home-screen action. On versions below Android O the whole body is
        // skipped and nothing happens.
        mAdapter.onSendClick = {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Each index passes the widget provider for that list item, plus the receiver the
                // pin request uses for its result. An index outside 0 to 9 yields false without
                // making any request.
                val status = when (it) {
                    0 -> pinAppWidget(
                        SingleDayWidget::class.java,
                        WidgetGalleryBroadcastReceiver::class.java
                    )
                    1 -> pinAppWidget(
                        ListSimpleWidget::class.java,
                        WidgetGalleryBroadcastReceiver::class.java
                    )
                    2 -> pinAppWidget(
                        LifeProcessBarWidget::class.java,
                        WidgetGalleryBroadcastReceiver::class.java
                    )

                    3 -> pinAppWidget(
                        ListMediumWidget::class.java,
                        WidgetGalleryBroadcastReceiver::class.java
                    )

                    4 -> pinAppWidget(
                        MonthCalendarWidget::class.java,
                        WidgetGalleryBroadcastReceiver::class.java
                    )

                    5 -> pinAppWidget(
                        LunarCalendarWidget::class.java,
                        WidgetGalleryBroadcastReceiver::class.java
                    )

                    6 -> pinAppWidget(
                        Day365Widget::class.java,
                        WidgetGalleryBroadcastReceiver::class.java
                    )

                    7 -> pinAppWidget(
                        DateTimeWidget::class.java,
                        WidgetGalleryBroadcastReceiver::class.java
                    )

                    8 -> pinAppWidget(
                        RecentFestivalWidget::class.java,
                        WidgetGalleryBroadcastReceiver::class.java
                    )

                    9 -> pinAppWidget(
                        RecentDayWidget::class.java,
                        WidgetGalleryBroadcastReceiver::class.java
                    )

                    else -> false
                }
                // The toast appears only on the Xiaomi channel and only when pinAppWidget returned
                // true, so on other channels a pin request gives no message here.
                if (isXiaomiChannel() && status) {
                    toast("添加成功，请到桌面查看")
                }
            }
        }
    }
}
