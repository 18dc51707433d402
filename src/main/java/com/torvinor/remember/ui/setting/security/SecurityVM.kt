/*
 * Empty view model that the security screen obtains through getViewModel.
 */
package com.torvinor.remember.ui.setting.security

import android.app.Application
import com.torvinor.center.core.architecture.BaseViewModelImpl

class SecurityVM(application: Application) : BaseViewModelImpl(application) {


}
