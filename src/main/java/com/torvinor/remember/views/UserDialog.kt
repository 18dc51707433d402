/*
 * Shows a top-anchored dialog with the current user's avatar and name, or, when no user info comes
 * back, turns the user area into a way to the login page. It also builds clickable terms-of-use
 * and privacy-policy links that open a web page route. All UI work runs in a scope created in
 * onViewCreated and cancelled in onDestroyView. Taps on the user area share one flag that ignores
 * repeats for 600 ms.
 */
package com.torvinor.remember.views

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import com.torvinor.center.UserCenter
import com.torvinor.metro.Metro
import com.torvinor.remember.R
import com.torvinor.ui.core.dialog.BaseDialog
import com.torvinor.ui.ktx.SpannableParam
import com.torvinor.ui.ktx.dip2px
import com.torvinor.ui.ktx.load4Circle
import com.torvinor.ui.ktx.resolveColor
import com.torvinor.ui.ktx.setSpannableString
import de.hdodenhof.circleimageview.CircleImageView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class UserDialog : BaseDialog() {
	override fun getLayoutResID(): Int = R.layout.dialog_user
	override fun getGravity(): Int = Gravity.TOP
	override fun getTagName(): String = "UserDialog"
	
	/**
	 * Created in onViewCreated and cancelled in onDestroyView, so onDestroyView must not run
	 * before onViewCreated.
	 */
	private lateinit var scope: CoroutineScope
	
	override fun onStart() {
		super.onStart()
		dialog?.run {
			window!!.run {
				attributes = attributes.apply {
					// Pushes the top-gravity dialog 64 dp below the top edge and lightly dims what
					// is behind it.
					y = context.dip2px(64f)
					dimAmount = 0.3f
				}
			}
		}
	}
	
	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		// Shared by whichever click listener gets set, since only one of the two branches runs.
		var isSingleClick = false
		scope = MainScope()
		scope.launch {
			// A null result picks the login branch below.
			UserCenter.getUserInfo()?.run {
				requireView().findViewById<ConstraintLayout>(R.id.clUserWrap).setOnClickListener {
					scope.launch {
						if (isSingleClick) return@launch
						Metro.with(this@UserDialog).path("/user/info")
							.overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.noting)
							.go()
						this@UserDialog.dismiss()
						// Set after navigating, so taps within the next 600 ms return early.
						isSingleClick = true
						delay(600)
						isSingleClick = false
					}
				}
				val mCard = requireView().findViewById<CardView>(R.id.mCard)
				val ivAvatar = mCard.findViewById<CircleImageView>(R.id.ivAvatar)
				ivAvatar.load4Circle(avatar.toString(), R.mipmap.ic_launcher)
				mCard.findViewById<TextView>(R.id.tvNickName).text = nickname
				// A null or blank nickname falls back to the email.
				if (nickname.isNullOrBlank()) {
					mCard.findViewById<TextView>(R.id.tvNickName).text = email
				}
			} ?: kotlin.run {
				requireView().findViewById<ConstraintLayout>(R.id.clUserWrap).setOnClickListener {
					scope.launch {
						if (isSingleClick) return@launch
						UserCenter.jumpToLoginPage()
						this@UserDialog.dismiss()
						isSingleClick = true
						delay(600)
						isSingleClick = false
					}
				}
			}
			//隐私与协议
			requireView().findViewById<TextView>(R.id.mtvTermsOfUser).setSpannableString(
				SpannableParam("《${getString(R.string.module_terms_of_user)}》").apply {
					// Uses the theme's colorPrimary so the link follows the current theme.
					textColor = requireContext().resolveColor(R.attr.colorPrimary)
					setClick {
						Metro.with(this@UserDialog).path("/app/web")
							.put("title", getString(R.string.module_terms_of_user))
							.put("url", "https://www.app-site.example/remember/termOfUser")
							.go()
					}
				},
				SpannableParam("·"),
				SpannableParam("《${getString(R.string.module_privacy_policy)}》").apply {
					textColor = requireContext().resolveColor(R.attr.colorPrimary)
					setClick {
						Metro.with(this@UserDialog).path("/app/web")
							.put("title", getString(R.string.module_privacy_policy))
							.put("url", "https://www.app-site.example/remember/privacyPolicy")
							.go()
					}
				}
			)
		}
	}
	
	override fun onDestroyView() {
		super.onDestroyView()
		scope.cancel()
	}
}
