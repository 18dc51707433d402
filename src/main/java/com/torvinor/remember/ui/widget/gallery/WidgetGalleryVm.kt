package com.torvinor.remember.ui.widget.gallery

import android.app.Application
import com.torvinor.center.core.architecture.BaseViewModelImpl

/**
 * 小组件ViewModel
 */
class WidgetGalleryVm(application: Application) : BaseViewModelImpl(application)
