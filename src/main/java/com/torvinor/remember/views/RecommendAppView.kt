/*
 * A compound view that inflates a row with a logo, a name and a description, then fills the row
 * from XML attributes in init. If rv_drawable is missing, an empty ColorDrawable with 40 dp by 40
 * dp bounds takes its place.
 */
package com.torvinor.remember.views

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.FrameLayout
import by.kirich1409.viewbindingdelegate.viewBinding
import com.torvinor.remember.R
import com.torvinor.remember.databinding.ViewRecommendAppBinding
import com.torvinor.ui.ktx.dip2px
import com.torvinor.ui.ktx.inflate

class RecommendAppView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    /**
     * Binds to R.id.mContainer (the layout root), which exists only after inflate in init. The lazy views below must not
     * be touched before that.
     */
    private val mVB by viewBinding(ViewRecommendAppBinding::bind, R.id.mContainer)

    /**
     * Lazy, so the binding is read only when init first uses it, after the layout has been
     * inflated.
     */
    private val ivLogo by lazy { mVB.ivLogo }
    private val tvName by lazy { mVB.tvName }
    private val tvDesc by lazy { mVB.tvDesc }

    init {
        inflate(R.layout.view_recommend_app, true)
        // Attributes are read with defStyle as the default style attribute. If name or description
        // is unset, it stays null and that text view is left empty.
        getContext().obtainStyledAttributes(attrs, R.styleable.RecommendAppView, defStyle, 0).apply {
            val logo: Drawable? = getDrawable(R.styleable.RecommendAppView_rv_drawable)?.apply {
                // Bounds match the drawable's own size, so a 96 by 96 pixel image gets bounds 0,
                // 0, 96, 96.
                this.setBounds(0, 0, this.intrinsicWidth, this.intrinsicHeight)
            } ?: ColorDrawable().apply {
                this.setBounds(0, 0, context.dip2px(40f), context.dip2px(40f))
            }
            val name = getString(R.styleable.RecommendAppView_rv_name)
            val desc = getString(R.styleable.RecommendAppView_rv_desc)
            // The typed array is recycled once all three values are copied out, before they are
            // applied to the views.
            recycle()
            ivLogo.setImageDrawable(logo)
            tvName.text = name
            tvDesc.text = desc
        }
    }
}
