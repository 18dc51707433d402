/*
 * Binds the settings screen's views: when called with an activity, it finds the root view by the
 * id given at construction and binds it.
 */
package com.torvinor.remember.ui.setting

import androidx.activity.ComponentActivity
import androidx.core.app.ActivityCompat
import androidx.viewbinding.ViewBinding
import com.torvinor.remember.databinding.ActivitySettingBinding

/**
 * Activity ViewBinding工厂类
 */
class SettingAyBindingFactory(private val viewBindingRootId: Int) : (ComponentActivity) -> ViewBinding {

    /**
     * 根据根布局id找到View并绑定为ActivitySettingBinding
     */
    override fun invoke(p1: ComponentActivity): ViewBinding {
        // requireViewById throws if the activity has no view with this id, so call this only after
        // the layout is set.
        return ActivitySettingBinding.bind(ActivityCompat.requireViewById(p1, viewBindingRootId))
    }
}
