/*
 * Redirects guarded user routes to the login page when no user is logged in, then lets the chain
 * continue with the rewritten ticket.
 */
package com.torvinor.center.route

import com.orhanobut.logger.Logger
import com.torvinor.center.R
import com.torvinor.center.UserCenter
import com.torvinor.metro.Ticket
import com.torvinor.metro.transfer.Transfer

class UserAuthTransfer : Transfer {
    override fun transfer(chain: Transfer.Chain): Ticket {
        val ticket = chain.ticket()

        if (needLogin(ticket.path)) {
            ticket.let {
                it.clear()
                it.path = "/account/login"
                it.overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.noting)
            }
            Logger.e("未登录 中转到登录站=${ticket.path}")
        }
        return chain.proceed(ticket)
    }

    /**
     * Example: with no user logged in, "/user/vip/domestic" matches by prefix and is redirected,
     * while "/user/settings" passes through; once isLogin is true nothing is redirected.
     */
    private fun needLogin(path: String): Boolean = !UserCenter.isLogin &&
            path.isNotBlank() &&
            (path.startsWith("/user/info") || path.startsWith("/user/vip"))

}
