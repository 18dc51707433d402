/*
 * Handles a pick from the cover share bottom menu. Position 0 shares and position 1 saves. Each
 * uses the with-background path when item.haveBackground() is true, and otherwise the plain path,
 * which also takes the item.
 */
package com.torvinor.remember.ui.day.preview

import com.torvinor.center.views.BottomMenusDialog
import com.torvinor.repository.entity.po.DayDTO
import com.torvinor.repository.entity.po.haveBackground

/**
 * coverShare menu listener
 * */
internal class ShareMenuListener(
    private val item: DayDTO,
    private val dayPreviewAy: DayPreviewAy
) : (BottomMenusDialog.Menu, Int) -> Unit {
    override fun invoke(pop1: BottomMenusDialog.Menu, position: Int) {
        // Any position other than 0 or 1 matches no branch and does nothing.
        when (position) {
            0 -> {
                //分享
                if (item.haveBackground())
                    DayPreviewAy.shareCoverWithBg(dayPreviewAy)
                else
                    DayPreviewAy.shareCover(item, dayPreviewAy)
            }
            1 -> {
                //保存
                if (item.haveBackground())
                    DayPreviewAy.saveCoverWithBg(dayPreviewAy)
                else
                    DayPreviewAy.saveCover(item, dayPreviewAy)
            }
        }
    }
}
