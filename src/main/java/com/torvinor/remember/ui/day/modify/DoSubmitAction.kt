/*
 * No-argument callback binding one DayDTO so a later invoke submits it through doSubmitInner.
 */
package com.torvinor.remember.ui.day.modify

import com.torvinor.repository.entity.po.DayDTO

class DoSubmitAction(
    private val entity: DayDTO,
    private val owner: DayModifyAy
) : () -> Unit {
    override fun invoke() {
        owner.doSubmitInner(entity)
    }
}
