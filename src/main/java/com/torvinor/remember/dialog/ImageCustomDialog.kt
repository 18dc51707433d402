/*
 * A dialog where the user sets a mask darkness and a blur strength for one image and sees a live
 * preview. The settings string is parsed once into an ImageSettingVO, which both seek bars change
 * as they move. The Glide preview is redrawn only when a drag ends. Confirm dismisses and passes
 * the VO's string form to imageSettingCallBack, while cancel only dismisses. Callers must set
 * title, imageUrl, imageSetting and the callback before the view is created, because onViewCreated
 * reads them only once.
 */
package com.torvinor.remember.dialog

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.request.RequestOptions
import com.torvinor.center.vo.ImageSettingVO
import com.torvinor.remember.R
import com.torvinor.ui.core.dialog.BaseDialog
import com.torvinor.ui.ktx.ViewBgOption
import com.torvinor.ui.ktx.bg
import com.torvinor.ui.ktx.dip2px
import com.torvinor.ui.ktx.resolveColor
import jp.wasabeef.glide.transformations.BlurTransformation
import jp.wasabeef.glide.transformations.ColorFilterTransformation
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ImageCustomDialog : BaseDialog() {

    override fun getViewWidth(): Int {
        // Fixed dialog width of 320dp, converted to pixels for the current screen density.
        return requireContext().dip2px(320f)
    }

    override fun getTagName(): String = "ImageCustomDialog"

    override fun getLayoutResID(): Int = R.layout.dialog_image_custom

    var imageSettingCallBack: ((imageSetting: String) -> Unit)? = null

    var imageUrl: String? = null

    var title = ""

    /**
     * The getter returns the same default even after null is assigned, so onViewCreated never
     * passes null to ImageSettingVO.
     */
    var imageSetting: String? = "20,0,100"
        get() {
            return field ?: "20,0,100"
        }

    /** Setter-function forms of title / imageUrl / imageSetting / imageSettingCallBack, for callers that write dialog.setX(..). */
    @JvmName("setTitleFn") fun setTitle(title: String) { this.title = title }
    @JvmName("setImageUrlFn") fun setImageUrl(url: String?) { imageUrl = url }
    @JvmName("setImageSettingFn") fun setImageSetting(setting: String?) { imageSetting = setting }
    @JvmName("setImageSettingCallBackFn") fun setImageSettingCallBack(callBack: (imageSetting: String) -> Unit) { imageSettingCallBack = callBack }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val bgOption = ViewBgOption()
        bgOption.color = requireContext().resolveColor(R.attr.colorBg)
        bgOption.radius = requireContext().dip2px(16f)
        requireView().findViewById<LinearLayout>(R.id.mContainer).bg(bgOption)

        requireView().findViewById<TextView>(R.id.tvTitle).text = title

        // This single VO instance is the state shared by both seek bar listeners, renderImg and
        // the confirm handler.
        val imageSettingVO = ImageSettingVO(imageSetting)
        val maskValue = imageSettingVO.mask
        val blurValue = imageSettingVO.blur

        // Render the initial values after a short delay
        Handler().postDelayed({
            // If the fragment's view is destroyed within the 200 ms, stop here, because
            // requireView would throw IllegalStateException.
            if (this@ImageCustomDialog.view == null) return@postDelayed
            // Setting progress here also fires onProgressChanged, which writes the same values
            // back into the VO and the labels.
            renderSeekBars(maskValue, blurValue)
            renderMaskValue(maskValue)
            renderBlurValue(blurValue)
            renderImg(imageSettingVO)
        }, 200)

        requireView().findViewById<SeekBar>(R.id.sbMask)
            .setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(
                    seekBar: SeekBar?,
                    progress: Int,
                    fromUser: Boolean
                ) {
                    // Reads the bar's own progress, falling back to 0 if the bar is null. fromUser
                    // is ignored, so changes made in code, such as those from renderSeekBars, are
                    // recorded too.
                    val value = seekBar?.progress ?: 0
                    imageSettingVO.mask = value
                    renderMaskValue(value)
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {
                }

                // Reloading only when the touch ends avoids starting a Glide load for every
                // progress step.
                override fun onStopTrackingTouch(seekBar: SeekBar?) {
                    renderImg(imageSettingVO)
                }

            })

        requireView().findViewById<SeekBar>(R.id.sbBlur)
            .setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(
                    seekBar: SeekBar?,
                    progress: Int,
                    fromUser: Boolean
                ) {
                    val value = seekBar?.progress ?: 0
                    imageSettingVO.blur = value
                    renderBlurValue(value)
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {

                }

                override fun onStopTrackingTouch(seekBar: SeekBar?) {
                    renderImg(imageSettingVO)
                }

            })

        // Each tap launches a main-thread coroutine. Once the dialog has been dismissed, further
        // taps within the next 600 ms are ignored by this flag.
        var isSingleClickCancel = false
        requireView().findViewById<TextView>(R.id.tvCancel).setOnClickListener {
            MainScope().launch {
                if (isSingleClickCancel) return@launch
                dismiss()
                isSingleClickCancel = true
                delay(600L)
                isSingleClickCancel = false
            }
        }

        var isSingleClickConfirm = false
        requireView().findViewById<TextView>(R.id.tvConfirm).setOnClickListener {
            MainScope().launch {
                if (isSingleClickConfirm) return@launch
                dismiss()
                // The callback runs after dismiss, receiving whatever ImageSettingVO.toString
                // produces.
                imageSettingCallBack?.invoke(imageSettingVO.toString())
                isSingleClickConfirm = true
                delay(600L)
                isSingleClickConfirm = false
            }
        }

    }

    private fun renderSeekBars(maskValue: Int, blurValue: Int) {
        // The animated setProgress(int, boolean) overload only exists from API 24, so older
        // devices set the progress without animation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            requireView().findViewById<SeekBar>(R.id.sbMask)
                .setProgress(maskValue, true)
        } else {
            requireView().findViewById<SeekBar>(R.id.sbMask).progress = maskValue
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            requireView().findViewById<SeekBar>(R.id.sbBlur)
                .setProgress(blurValue, true)
        } else {
            requireView().findViewById<SeekBar>(R.id.sbBlur).progress = blurValue
        }

    }

    private fun renderMaskValue(value: Int) {
        requireView().findViewById<TextView>(R.id.tvMaskValue).text = "$value"
    }

    private fun renderBlurValue(value: Int) {
        requireView().findViewById<TextView>(R.id.tvBlurValue).text = "$value"
    }

    private fun renderImg(imageSettingVO: ImageSettingVO) {
        // Destructuring uses the VO's first two component functions, taken here as mask and blur.
        val (maskValue, blurValue) = imageSettingVO
        val roundCornerWidth = requireContext().dip2px(16f)
        // The mask percentage becomes black with that alpha. For example, 20 gives 20/100*255 =
        // 51, and 100 gives 255, which is opaque.
        val maskColorInt = Color.argb((maskValue / 100F * 255).toInt(), 0, 0, 0)
        // Transformations run in order: rounded corners, then the dark overlay, then blur. A blur
        // value of 0 is raised to a radius of 1.
        val transformation = MultiTransformation(
            RoundedCornersTransformation(roundCornerWidth, 0),
            ColorFilterTransformation(maskColorInt),
            BlurTransformation(if (blurValue > 0) blurValue else 1)
        )

        Glide
            .with(this)
            .load(imageUrl ?: "")
            .apply(RequestOptions().transform(transformation))
            .into(requireView().findViewById<ImageView>(R.id.ivImg))
    }

}
