/*
 * Shows a 300dp-wide dialog with a rounded, theme-coloured background whose button dismisses it,
 * saves a bundled image to the gallery and opens the scanner.
 */
package com.torvinor.remember.views

import android.content.Context
import android.graphics.BitmapFactory
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import android.widget.LinearLayout

import com.torvinor.remember.R
import com.torvinor.remember.ktx.openWXScan
import com.torvinor.ui.core.dialog.BaseDialog
import com.torvinor.ui.ktx.ViewBgOption
import com.torvinor.ui.ktx.bg
import com.torvinor.ui.ktx.dip2px
import com.torvinor.ui.ktx.isFileExist
import com.torvinor.ui.ktx.resolveColor
import com.torvinor.ui.ktx.toast
import com.torvinor.ui.widget.SimpleView

import java.io.File

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class WeChatRedeemDialog : BaseDialog() {
    override fun getLayoutResID(): Int = R.layout.dialog_wechat_redeem

    override fun getTagName(): String = "WeChatRedeemDialog"

    override fun getViewWidth(): Int = requireContext().dip2px(300F)


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<LinearLayout>(R.id.mContainer).bg(ViewBgOption().apply {
            color = requireContext().resolveColor(R.attr.colorBg)
            radius = requireContext().dip2px(16f)
        })

        val btnWeChatSan = requireView().findViewById<SimpleView>(R.id.btnWeChatSan)
        // Captured by the listener: it is set for 600ms after a handled click, so a coroutine from
        // a repeat tap in that window returns early.
        var isSingleClick = false
        btnWeChatSan.setOnClickListener {
            MainScope().launch {
                if (isSingleClick) {
                    return@launch
                }
                dismiss()
                saveImageBitmap(requireContext())
                requireContext().openWXScan()
                isSingleClick = true
                delay(600)
                isSingleClick = false
            }
        }
    }

    private fun saveImageBitmap(context: Context) {
        try {
            val imageBitmap = BitmapFactory.decodeResource(context.resources, R.drawable.img_wechat)
            val dirName = "/storage/emulated/0/Pictures/we_account_pay.jpg"
            // insertImage creates a new gallery entry on every call, so without this check each
            // click would add another copy.
            val isFileExist = File(dirName).isFileExist()
            if (!isFileExist) {
                MediaStore.Images.Media.insertImage(context.contentResolver, imageBitmap, "we_account_pay", "")
            }
        } catch (e: Exception) {
            context.toast(e.toString())
        }
    }
}
