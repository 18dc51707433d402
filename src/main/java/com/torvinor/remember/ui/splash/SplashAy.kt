/*
 * Decides the first screen shown at launch. After the window setup it stops early unless the
 * activity is the task root, then runs checkDeathDay and the birthday check. On the user's
 * birthday, with user info present, it shows a greeting with the avatar over a darkened background
 * image for 2 seconds before dispatching; otherwise it dispatches at once. Dispatching asks
 * SplashVM whether the gesture lock is due, opens either the lock page or the main page, and
 * finishes this activity after a short delay so the fade-in can play over it.
 */
package com.torvinor.remember.ui.splash

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.request.RequestOptions
import com.torvinor.center.UserCenter
import com.torvinor.center.ktx.checkDeathDay
import com.torvinor.center.ktx.excludeFromRecentAuto
import com.torvinor.metro.Metro
import com.torvinor.remember.R
import com.torvinor.remember.ui.main.MainAy
import com.torvinor.remember.ui.security.lockset.LockSetAy
import com.torvinor.ui.core.StatusNavigationBar
import com.torvinor.ui.ktx.isOnTaskRoot
import com.torvinor.ui.ktx.load
import com.torvinor.ui.ktx.resolveDrawable
import de.hdodenhof.circleimageview.CircleImageView
import jp.wasabeef.glide.transformations.ColorFilterTransformation
import jp.wasabeef.glide.transformations.CropTransformation

/**
 * 欢迎页，闪屏页
 *
 */
class SplashAy : AppCompatActivity() {
    /**
     * Created on first access, which happens in dispatchGoHomeAndLock, and scoped to this activity
     * through ViewModelProvider.
     */
    private val vm by lazy { ViewModelProvider(this).get(SplashVM::class.java) }

    private var REQUST_SET_GESTURE_UNLOCK = 0

    @Suppress("DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        StatusNavigationBar.setStatusNavigationBarTransparent(window)
        excludeFromRecentAuto()
        super.onCreate(savedInstanceState)
        //不是任务栈根时直接返回
        if (!isOnTaskRoot()) return
        checkDeathDay()
        checkBirthday()

    }

    /**
     * 检查是否是生日
     */
    private fun checkBirthday() {
        // Both branches end in dispatchGo; the birthday branch only adds a 2-second greeting
        // before it.
        if (UserCenter.isMyBirthday()) {
            showBirthday()
        } else {
            dispatchGo()
        }
    }

    /**
     * 判定跳转至首页还是解锁页
     */
    private fun dispatchGo() {
        dispatchGoHomeAndLock(this)
    }

    /**
     * The lock check takes priority: a saved gesture whose lock time has passed sends the user to
     * LockSetAy, and anything else goes to MainAy.
     */
    private fun dispatchGoHomeAndLock(ay: SplashAy) {
        if (ay.vm.checkShouldLock())
            ay.jump2LockPage()
        else
            ay.jump2MainPage()
    }

    /**
     * 生日当天，显示生日页面
     */
    private fun showBirthday() {
        // apply returns its non-null receiver, so the elvis branch runs only when getUserInfo
        // returns null, and the splash still moves on without user info.
        UserCenter.getUserInfo()?.apply {
            setContentView(R.layout.activity_splash_birthday)
            val ivAvatar = findViewById<CircleImageView>(R.id.ivAvatar)
            //显示昵称
            findViewById<TextView>(R.id.tvBirthday).text = getString(R.string.module_spalsh_birthday_tip, "${nickname}")
            // A null or blank avatar falls back to the drawable resolved from the theme attribute
            // instead of a network load.
            if (!avatar.isNullOrBlank()) {
                ivAvatar.load(avatar!!, R.mipmap.ic_launcher)
            } else {
                ivAvatar.setImageDrawable(resolveDrawable(R.attr.drawableAccountCircle))
            }
            val transformations = arrayListOf<Transformation<Bitmap>>()
            transformations.add(CropTransformation(findViewById<ImageView>(R.id.ivBg).width, findViewById<ImageView>(R.id.ivBg).height))
            //设置30%不透明的黑色背景
            transformations.add(ColorFilterTransformation(Color.argb(30 * 255 / 100, 0, 0, 0)))
            // The crop runs before the tint; the tint alpha is 30 * 255 / 100 = 76 out of 255
            // under integer division.
            val multi = MultiTransformation(transformations)
            Glide.with(this@SplashAy)
                    .load("http://cdn.example/remember_birthday_2.jpg")
                    .apply(RequestOptions().transform(multi)).into(findViewById<ImageView>(R.id.ivBg))
            // Keeps the greeting on screen for 2000 ms on the main thread, then runs the same
            // dispatch as a normal day.
            Handler(Looper.getMainLooper()).postDelayed({
                dispatchGo()
            }, 2000)
        } ?: dispatchGo()
    }

    /**
     * 跳转至首页
     */
    private fun jump2MainPage() {
        startActivity(Intent(this, MainAy::class.java))

        overridePendingTransition(R.anim.fade_in, R.anim.noting)
        // Finishing 200 ms after startActivity lets MainAy fade in over the splash instead of
        // exposing an empty window.
        Handler(Looper.getMainLooper()).postDelayed({
            finish()
        }, 200)
    }


    /**
     * 跳转锁屏页
     */
    private fun jump2LockPage() {
        val intent = Intent(this, LockSetAy::class.java)
        // CLEAR_TOP with SINGLE_TOP reuses a LockSetAy already in the task and clears anything
        // above it rather than stacking a new one.
        intent.addFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        )
        intent.putExtra("isBackHome", true)
        startActivityForResult(intent, REQUST_SET_GESTURE_UNLOCK)
        overridePendingTransition(R.anim.fade_in, R.anim.noting)
        // The splash finishes after 100 ms, shorter than the main-page path.
        Handler(Looper.getMainLooper()).postDelayed({
            finish()
        }, 100)
    }

    /**
     * 跳转广告页面
     */
    private fun jump2AdPage() {
        Metro.with(this).path("/app/splash/ad/gdt").go()
        overridePendingTransition(R.anim.noting, R.anim.noting)//没有动画
        Handler(Looper.getMainLooper()).postDelayed({
            finish()
        }, 200)
    }

    /**
     * Overriding without calling super swallows the back press, so the user cannot leave the
     * splash while it is dispatching.
     */
    override fun onBackPressed() {
    }
}
