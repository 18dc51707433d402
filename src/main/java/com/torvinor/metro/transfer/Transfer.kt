/*
 * Defines one step of a chain: the step reads the ticket from Chain and may hand a ticket on
 * through proceed.
 */
package com.torvinor.metro.transfer

import com.torvinor.metro.Ticket

interface Transfer {
    /**
     * 下一个路线节点
     */
    fun transfer(chain: Chain): Ticket


    interface Chain {
        fun proceed(ticket: Ticket): Ticket
        fun ticket(): Ticket
    }
}
