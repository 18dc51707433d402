/*
 * A callback with an empty body, for a granted permission that needs no further action.
 */
package com.torvinor.remember.ui.day.modify

internal object NoOpNotificationShowGrantedCallback : () -> Unit{
    override fun invoke() { }

}
