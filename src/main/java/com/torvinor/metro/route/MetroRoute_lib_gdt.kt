/*
 * Registers the AdGDTAy class under path "/app/splash/ad/gdt" in MetroMap when loadRouter runs.
 */
package com.torvinor.metro.route

import com.torvinor.metro.MetroMap
import com.torvinor.remember.lib_gdt.AdGDTAy

object MetroRoute_lib_gdt {
    /**
     * JvmStatic lets Java callers invoke loadRouter as a static method.
     */
    @JvmStatic
    fun loadRouter() {
        MetroMap.addStation("/app/splash/ad/gdt", AdGDTAy::class.java)
    }
}
