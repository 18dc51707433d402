/*
 * Sets the motto text size from the entered text; toFloat throws NumberFormatException if the text
 * isn't a number.
 */
package com.torvinor.remember.ui.day.life

import com.torvinor.repository.entity.po.LifeProcessBarDTO

import kotlin.Unit

class MottoTextSizeSaveAction(
        private val text: CharSequence
) : Function1<LifeProcessBarDTO, Unit> {
    override fun invoke(configDto: LifeProcessBarDTO) {
        configDto.mottoTextSize = text.toString().toFloat()
    }
}
