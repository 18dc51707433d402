package com.torvinor.remember

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import com.torvinor.remember.ui.splash.SplashAy
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import stubs.server.StandInServer
import java.io.File

/**
 * The README's start command (not a test: surefire runs it only when named with -Dtest=Start). Robolectric is the
 * host: it creates the Application from the manifest and starts the launcher, SplashAy; this follows on to the
 * screen that SplashAy opens, prints which activity shows and saves a screenshot of it to target/start.png.
 * The app's server is the stand-in (stubs/host), started on loopback first and named by the setting remember.server;
 * it is also the upload host, named by remember.upload.
 */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Start {
    @Test
    fun start() {
        val server = StandInServer().start()
        System.setProperty(ServerRule.SETTING, server.baseUrl)
        System.setProperty(ServerRule.UPLOAD, server.uploadUrl)
        Robolectric.setupContentProvider(stubs.calendar.CalendarStandIn::class.java, "com.android.calendar") // the device's calendar
        val splash = Robolectric.buildActivity(SplashAy::class.java).setup().get()
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS)
        val next = shadowOf(splash).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        val shown: Activity = Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<Activity>, next)
            .setup().get()
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS)
        println("Activity shown: ${shown.javaClass.name}")
        val view = shown.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        File(System.getProperty("start.screenshot", "target/start.png")).outputStream().use {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        server.stop()
    }
}
