/*
 * Runs Transfer steps in list order. Each proceed call invokes the step at index with a new chain
 * one position further along, which holds the ticket just passed, so each step sees the latest
 * ticket.
 */
package com.torvinor.metro.transfer

import com.torvinor.metro.Ticket

/**
 * 责任链
 */
class TransferChain(var transfers: List<Transfer>, var index: Int, var ticket: Ticket) :
    Transfer.Chain {
    override fun ticket(): Ticket {
        return ticket
    }

    override fun proceed(ticket: Ticket): Ticket {
        // With two transfers, proceed on the chain at index 2 throws. The last Transfer must
        // therefore return a ticket instead of proceeding.
        if (index >= transfers.size) throw AssertionError()
        // Call the next interceptor in the chain.
        val next = TransferChain(transfers, index + 1, ticket)
        val interceptor = transfers[index]
        return interceptor.transfer(next)
    }
}
