/*
 * Rewrites the generic "/user/vip" route to a foreign or domestic variant depending on
 * isGoogleChannel, and leaves every other path untouched.
 */
package com.torvinor.center.route

import com.torvinor.center.ktx.isGoogleChannel
import com.torvinor.metro.Ticket
import com.torvinor.metro.transfer.Transfer

class VipTransfer : Transfer {
    override fun transfer(chain: Transfer.Chain): Ticket {
        val ticket = chain.ticket()
        // Only an exact match is rewritten, so an already specific path such as
        // "/user/vip/foreign" passes through unchanged.
        if (ticket.path == "/user/vip") {
            if (isGoogleChannel()) {
                ticket.path = "/user/vip/foreign"
            } else {
                ticket.path = "/user/vip/domestic"
            }
        }
        return chain.proceed(ticket)
    }
}
