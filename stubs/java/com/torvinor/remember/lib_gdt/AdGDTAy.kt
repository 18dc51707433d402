// Stand-in for the ad SDK's splash page (module lib_gdt, route /app/splash/ad/gdt), which is not in
// the tree: no ad is shown, the page just finishes.
package com.torvinor.remember.lib_gdt

import android.app.Activity
import android.os.Bundle

class AdGDTAy : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        finish()
    }
}
