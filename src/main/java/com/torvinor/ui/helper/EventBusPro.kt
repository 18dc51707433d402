package com.torvinor.ui.helper

import org.greenrobot.eventbus.EventBus

/**
 * Default EventBus; registering twice or unregistering an unknown subscriber is a no-op.
 */
object EventBusPro {
    fun register(subscriber: Any) {
        if (!EventBus.getDefault().isRegistered(subscriber)) EventBus.getDefault().register(subscriber)
    }

    fun unregister(subscriber: Any) {
        if (EventBus.getDefault().isRegistered(subscriber)) EventBus.getDefault().unregister(subscriber)
    }

    fun post(event: Any) = EventBus.getDefault().post(event)
}
