/*
 * Keeps the Application and a log switch, and starts Train builders from an Activity, Context,
 * View or Fragment. init stores the application and, unless disabled, scans every class name in
 * the app's dex file, calling the static loadRouter of each class directly inside
 * com.torvinor.metro.route. loadConfigClass does the same for one named class. init has to run
 * before getContext.
 */
package com.torvinor.metro

import android.app.Activity
import android.app.Application
import android.app.Service
import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import com.torvinor.metro.annotatoin.Station
import dalvik.system.DexFile
import dalvik.system.PathClassLoader
import java.io.IOException

object Metro {
    /**
     * Unset until init runs; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var context: Application
    var enableLog:Boolean = true

    /** Java-style setter for callers that write setEnableLog(..); another JVM name than the property's. */
    @JvmName("enableLogSet")
    fun setEnableLog(enable: Boolean) { enableLog = enable }

    fun with(target: Activity): Train {
        return Train(target)
    }

    fun with(target: Context): Train {
        return Train(target)
    }

    /**
     * Passes the view's Context, so the Train holds a Context rather than the View.
     */
    fun with(target: View): Train {
        return Train(target.context)
    }

    fun with(target: Fragment): Train {
        return Train(target)
    }

    fun init(context: Application,autoLoadConfigClass:Boolean = true) {
        this.context = context
        if (autoLoadConfigClass) {
            scanMetroRoute(context)
        }
    }

    private fun scanMetroRoute(context: Context) {
        try {
            val route = context.packageCodePath
            val dexFile = DexFile(route)
            try {
            // With \w+ and the end anchor, only names directly in the route package match:
            // route.AppRoute does, while route.AppRoute$1 and names in deeper packages do not.
            val pattern = "^com.torvinor.metro.route.\\w+${'$'}".toRegex()
            val entries = dexFile.entries()
            while (entries.hasMoreElements()) {
                val name = entries.nextElement()
                if (pattern.matches(name)) {
                    // invoke(null) needs loadRouter to be static; reflection exceptions are not
                    // IOException, so they are not caught here and leave init.
                    Class.forName(name).getMethod("loadRouter").invoke(null)
                }
            }
            } finally {
                // Runs even when a loadRouter call throws, so the dex file is always closed.
                dexFile.close()
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    fun loadConfigClass(className:String){
        // className is a simple name inside com.torvinor.metro.route, for use when init() skipped the
        // scan.
        Class.forName("com.torvinor.metro.route.$className").getMethod("loadRouter").invoke(null)
    }

    fun getContext(): Application {
        return context
    }

    @Deprecated("runtime reflection is consumption performance,now we generate route config file at the compile time")
    private fun scan(context: Context): List<StationMeta> {
        val list = ArrayList<StationMeta>()
        try {
            val pathClassLoader = Thread.currentThread().contextClassLoader as PathClassLoader
            val dexFile = DexFile(context.packageCodePath)
            val entries = dexFile.entries()
            while (entries.hasMoreElements()) {
                val clazz = dexFile.loadClass(entries.nextElement(), pathClassLoader) ?: continue
                val annotation = clazz.getAnnotation(Station::class.java) ?: continue
                // Activity is tested first; any class that is neither Service nor Fragment also
                // counts as ACTIVITY.
                val type = when {
                    Activity::class.java.isAssignableFrom(clazz) -> StationType.ACTIVITY
                    Service::class.java.isAssignableFrom(clazz) -> StationType.SERVICE
                    Fragment::class.java.isAssignableFrom(clazz) -> StationType.FRAGMENT
                    else -> StationType.ACTIVITY
                }
                list.add(StationMeta(annotation.path, clazz, type))
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return list
    }
}
