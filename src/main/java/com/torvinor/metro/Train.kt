/*
 * Pairs its caller with either a path string, wrapped as a Ticket, or a given Ticket, in a
 * TrainDispatcher.
 */
package com.torvinor.metro

class Train(private val driver: Any) {

    fun path(path: String): TrainDispatcher {
        return TrainDispatcher(Ticket(path), driver)
    }

    fun path(ticket: Ticket): TrainDispatcher {
        return TrainDispatcher(ticket, driver)
    }
}
