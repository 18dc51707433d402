/*
 * No-op ServiceConnection; because it is open, subclasses override only the callback they need and
 * inherit an empty body for the other.
 */
package com.torvinor.center.ktx

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder

open class NothingServiceConnection : ServiceConnection {
    override fun onServiceConnected(name: ComponentName?, service: IBinder?) {

    }

    override fun onServiceDisconnected(name: ComponentName?) {

    }

}
