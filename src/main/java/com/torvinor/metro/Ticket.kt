package com.torvinor.metro

import android.content.Intent
import android.os.Bundle

/**
 * A trip to one path: the intent carrying the extras and the transition animations. Transfers may
 * rewrite the path or clear the ticket.
 */
class Ticket(var path: String) {
    val intent: Intent = Intent()
    var enterAnim: Int = 0
    var exitAnim: Int = 0

    /** Drops the extras and animations; the path stays. */
    fun clear() {
        intent.replaceExtras(Bundle())
        enterAnim = 0
        exitAnim = 0
    }

    fun overridePendingTransition(enterAnim: Int, exitAnim: Int) {
        this.enterAnim = enterAnim
        this.exitAnim = exitAnim
    }
}
