/*
 * Reads the IntRef at invoke time, not at construction, so the DTO gets its current lifetime
 * value.
 */
package com.torvinor.remember.ui.day.life

import com.torvinor.repository.entity.po.LifeProcessBarDTO
import kotlin.jvm.internal.Ref

class LifetimeUpdater(
    private val lifetimeRef: Ref.IntRef,
) : (LifeProcessBarDTO) -> Unit {
    override fun invoke(config: LifeProcessBarDTO) {
        config.lifetime = lifetimeRef.element
    }
}
