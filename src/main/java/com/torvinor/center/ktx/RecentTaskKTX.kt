/*
 * Sets whether the app's tasks appear in the recents screen, either from the stored app config or
 * from an explicit flag.
 */
package com.torvinor.center.ktx

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import com.torvinor.repository.repository.RepositoryFactory

/**
 * 按设置（excludeFromRecentTask）决定是否将本APP从近期任务列表中隐藏
 */
fun Activity.excludeFromRecentAuto() {
    // A null setting counts as false, so the tasks stay visible.
    excludeFromRecentPositive(RepositoryFactory.local().appRepository().getAppConfig().excludeFromRecentTask == true)
}

/**
 * 将本APP的任务从近期任务列表中隐藏（true）或显示（false）
 */
fun Activity.excludeFromRecentPositive(exclude: Boolean) {
    (getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).appTasks.forEach {
        it.setExcludeFromRecents(exclude)
    }
}
