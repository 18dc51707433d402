package com.torvinor.center.core.architecture

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/**
 * LiveData used as an event bus: an observer receives only the values set after it started
 * observing, never the last value held before (so a toast or snackbar is not shown again).
 */
open class BusMutableLiveData<T> : MutableLiveData<T>() {

    private var version = 0

    override fun setValue(value: T?) {
        version++
        super.setValue(value)
    }

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        val startVersion = version
        super.observe(owner, Observer<T> { if (version > startVersion) observer.onChanged(it) })
    }

    /** Owner given as `{ lifecycle }`, the form callers wrote while LifecycleOwner was a SAM interface. */
    fun observe(owner: () -> Lifecycle, observer: Observer<in T>) =
        observe(object : LifecycleOwner { override val lifecycle: Lifecycle get() = owner() }, observer)
}
