/*
 * Shows one-off onboarding hints as TapTargetView sequences attached to views of a
 * FragmentActivity. The two end-date guides start at once on every call and hand completion back
 * to the caller through an optional callback. The day-preview, home-FAB and sync guides each read
 * a boolean in the local app config and return early if it is already true. Otherwise they post
 * the sequence after a delay, and they set that flag only from onSequenceFinish, so a guide stays
 * pending until it has run to the end.
 */
package com.torvinor.remember.ktx

import android.os.Handler
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.getkeepsafe.taptargetview.TapTarget
import com.getkeepsafe.taptargetview.TapTargetSequence
import com.torvinor.center.UserCenter
import com.torvinor.remember.R
import com.torvinor.repository.repository.RepositoryFactory

/**
 * 关于页面设置的引导相关
 */

/**
 * 引导用户点击设置截止日期
 */
fun FragmentActivity.showGuide4OpenEndDate(targetView: View, onSequenceFinish: (() -> Unit)? = null) {
    // Nothing is stored here, so the hint appears on every call; the caller decides when to show
    // it.
    TapTargetSequence(this@showGuide4OpenEndDate)
        .targets(
            TapTarget.forView(
                targetView,
                getString(R.string.module_guild_day_modify_one)
            )
                .titleTextSize(16)
                .cancelable(false)
        )
        .listener(object : TapTargetSequence.Listener {
            override fun onSequenceFinish() {
                // The caller's callback runs only on finish, because the step and cancel handlers
                // below are empty.
                onSequenceFinish?.invoke()
            }

            override fun onSequenceStep(lastTarget: TapTarget?, targetClicked: Boolean) {
            }

            override fun onSequenceCanceled(lastTarget: TapTarget?) {
            }
        })
        .start()
}

/**
 * 引导用户关闭截止日期
 */
fun FragmentActivity.showGuide4CloseEndDate(targetView: View, onSequenceFinish: (() -> Unit)? = null) {
    // Same flow as showGuide4OpenEndDate but with a different title string; it is likewise shown
    // on every call.
    TapTargetSequence(this@showGuide4CloseEndDate)
        .targets(
            TapTarget.forView(
                targetView,
                getString(R.string.module_guild_day_modify_two)
            )
                .titleTextSize(16)
                .cancelable(false)
        )
        .listener(object : TapTargetSequence.Listener {
            override fun onSequenceFinish() {
                onSequenceFinish?.invoke()
            }

            override fun onSequenceStep(lastTarget: TapTarget?, targetClicked: Boolean) {
            }

            override fun onSequenceCanceled(lastTarget: TapTarget?) {
            }
        })
        .start()
}

/**
 * 日历预览更改日期进位的引导
 */
fun FragmentActivity.showGuide4DayUnitSwitch(targetView1: View, targetView2: View) {
    val appDb = RepositoryFactory.local().appRepository()
    // The flag is compared with == true, so a null value counts as never shown.
    if (appDb.appConfig.everShowDayPreviewGuild == true) return
    // Handler() with no argument binds to the calling thread's Looper, so this must run on a
    // thread that has one, such as the main thread. The sequence starts 1000 ms later.
    Handler().postDelayed({
        // The two targets are highlighted in order, targetView1 first and then targetView2.
        TapTargetSequence(this@showGuide4DayUnitSwitch)
            .targets(
                TapTarget.forView(
                    targetView1,
                    getString(R.string.module_day_preivew_guide_day_unit)
                )
                    .titleTextSize(16)
                    .cancelable(false),
                TapTarget.forView(
                    targetView2,
                    getString(R.string.module_day_preivew_guide_date_lunar)
                ).titleTextSize(16)
                    .cancelable(false)
            )
            .listener(object : TapTargetSequence.Listener {
                override fun onSequenceFinish() {
                    // Saving only here means an unfinished sequence leaves the flag unset, so a
                    // later call shows the guide again.
                    appDb.saveConfigStuff {
                        everShowDayPreviewGuild = true
                    }
                }

                override fun onSequenceStep(lastTarget: TapTarget?, targetClicked: Boolean) {
                }

                override fun onSequenceCanceled(lastTarget: TapTarget?) {
                }
            }).start()
    }, 1000)
}

/**
 * 引导用户添加倒数日
 */
fun FragmentActivity.showGuide4HomeFAB(targetView: View) {
    val appDb = RepositoryFactory.local().appRepository()
    if (appDb.appConfig.everShowHomeFABGuild == true) return
    // The flag is read before posting, so two calls within the 3000 ms delay both post a sequence.
    Handler().postDelayed({
        TapTargetSequence(this@showGuide4HomeFAB)
            .targets(
                TapTarget.forView(
                    targetView, getString(R.string.module_main_guide_fab)
                )
                    .titleTextSize(16)
                    .cancelable(false)
            )
            .listener(object : TapTargetSequence.Listener {
                override fun onSequenceFinish() {
                    appDb.saveConfigStuff {
                        everShowHomeFABGuild = true
                    }
                }

                override fun onSequenceStep(lastTarget: TapTarget?, targetClicked: Boolean) {
                }

                override fun onSequenceCanceled(lastTarget: TapTarget?) {
                }
            })
            .start()
    }, 3000)
}
/**
 * 首页提示同步云端
 */
fun FragmentActivity.showGuide4SyncData(targetView: View){
    val appDb = RepositoryFactory.local().appRepository()
    if (appDb.appConfig.everShowMainSyncGuild==true)return
    // Besides the stored flag, this hint is shown only when UserCenter.isVV() returns true at call
    // time.
    if (UserCenter.isVV().not())return
    Handler().postDelayed({
        // Inside this lambda, this still refers to the activity, since the lambda declares no
        // receiver of its own.
        TapTargetSequence(this).targets(
            TapTarget.forView(targetView,getString(R.string.module_main_guide_sync_data)
            ).titleTextSize(16)
                .cancelable(false)
        ).listener(object:TapTargetSequence.Listener{
            override fun onSequenceFinish() {
                appDb.saveConfigStuff {
                    everShowMainSyncGuild = true
                }
            }
            override fun onSequenceStep(lastTarget: TapTarget?, targetClicked: Boolean) {
            }
            override fun onSequenceCanceled(lastTarget: TapTarget?) {
            }
        }).start()
    },3000)
}
