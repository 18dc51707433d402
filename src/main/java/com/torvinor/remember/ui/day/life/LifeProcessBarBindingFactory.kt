/*
 * Binds the life process bar layout to the view that an activity holds under the given root id.
 */
package com.torvinor.remember.ui.day.life

import android.view.View

import androidx.activity.ComponentActivity
import androidx.core.app.ActivityCompat
import androidx.viewbinding.ViewBinding

import com.torvinor.remember.databinding.ActivityLifeProcessBarBinding

import kotlin.jvm.functions.Function1

class LifeProcessBarBindingFactory(
        private val viewBindingRootId: Int
) : Function1<ComponentActivity, ViewBinding> {
    /**
     * requireViewById throws if the activity has no view with that id.
     */
    override fun invoke(activity: ComponentActivity): ViewBinding =
            ActivityLifeProcessBarBinding.bind(ActivityCompat.requireViewById<View>(activity, viewBindingRootId))
}
