/*
 * A chain step that logs the ticket's path and intent extras when Metro.enableLog is set. It then
 * returns the chain's ticket as is, without calling proceed.
 */
package com.torvinor.metro.transfer

import android.util.Log
import com.torvinor.metro.Metro
import com.torvinor.metro.Ticket

class LogTransfer : Transfer {

    override fun transfer(chain: Transfer.Chain): Ticket {
        val ticket = chain.ticket()
        if (Metro.enableLog) {
            Log.d("metro", "station=${ticket.path} intent=${ticket.intent.extras}")
        }
        return ticket
    }

}
