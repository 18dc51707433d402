package com.torvinor.ui.core.activity

import android.os.Bundle
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity

/**
 * Activity base: onCreate runs, in order, beforeSuperCreate, super.onCreate,
 * beforeViewAttachBaseViewAction, beforeViewAttach, setContentView(getLayoutResID()),
 * afterViewAttachBaseViewAction, afterViewAttach. A layout id of 0 sets no content view.
 */
abstract class BaseActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        beforeSuperCreate(savedInstanceState)
        super.onCreate(savedInstanceState)
        beforeViewAttachBaseViewAction(savedInstanceState)
        beforeViewAttach(savedInstanceState)
        getLayoutResID().takeIf { it != 0 }?.let { setContentView(it) }
        afterViewAttachBaseViewAction(savedInstanceState)
        afterViewAttach(savedInstanceState)
    }

    /** Runs before super.onCreate: theme and window flags go here. */
    open fun beforeSuperCreate(savedInstanceState: Bundle?) = Unit

    /** Hook for an intermediate base class, before [beforeViewAttach]. */
    open fun beforeViewAttachBaseViewAction(savedInstanceState: Bundle?) = Unit

    open fun beforeViewAttach(savedInstanceState: Bundle?) = Unit

    /** Layout set as content view; 0 means none. */
    @LayoutRes
    open fun getLayoutResID(): Int = 0

    /** Hook for an intermediate base class, before [afterViewAttach]. */
    open fun afterViewAttachBaseViewAction(savedInstanceState: Bundle?) = Unit

    open fun afterViewAttach(savedInstanceState: Bundle?) = Unit

    /** The content root (android.R.id.content) that holds the layout; property and getter forms. */
    fun getContentView(): ViewGroup = findViewById(android.R.id.content)

    @get:JvmName("contentViewValue")
    val contentView: ViewGroup get() = getContentView()
}
