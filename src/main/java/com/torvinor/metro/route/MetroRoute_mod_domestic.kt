/*
 * Registers the domestic module's one screen, UserVipAy, with MetroMap under /user/vip/domestic.
 */
package com.torvinor.metro.route

import com.torvinor.metro.MetroMap
import com.torvinor.remember.mod_domestic.page.vip.UserVipAy

object MetroRoute_mod_domestic {
    @JvmStatic
    fun loadRouter() {
        MetroMap.addStation("/user/vip/domestic", UserVipAy::class.java)
    }
}
