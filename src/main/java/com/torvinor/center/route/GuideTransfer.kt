package com.torvinor.center.route

import com.torvinor.metro.Ticket
import com.torvinor.metro.transfer.Transfer

/**
 * Hands the chain's ticket to the next step unchanged.
 */
class GuideTransfer : Transfer {
    override fun transfer(chain: Transfer.Chain): Ticket {
        val ticket = chain.ticket()
        return chain.proceed(ticket)
    }
}
