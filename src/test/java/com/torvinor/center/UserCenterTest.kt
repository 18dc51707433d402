/*
 * Checks that UserCenter's login, uid and VIP answers follow the stored token and user. The steps
 * build on each other: everything is empty at first, setToken plus logIn gives a non-VIP user,
 * setUserInfo with a valid VipDTO turns VIP on, and logOut clears both.
 */
package com.torvinor.center

import com.torvinor.remember.AppTestRunner
import com.torvinor.repository.entity.po.AuthDTO
import com.torvinor.repository.entity.po.UserInfoDTO
import com.torvinor.repository.entity.po.UserInfoDTO.VipDTO
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AppTestRunner::class)
class UserCenterTest {
    @Test
    fun loginAndVipStateComeFromTheStoredTokenAndUser() {
        assertFalse(UserCenter.isLogin())
        // With nobody logged in, uid is an empty string rather than null.
        assertEquals("", UserCenter.getUid())

        UserCenter.setToken(AuthDTO("token-1"))
        UserCenter.logIn(UserInfoDTO(id = "u1", vip = VipDTO(valid = false)))
        assertTrue(UserCenter.isLogin)
        assertEquals("u1", UserCenter.uid)
        assertFalse(UserCenter.isVV())

        UserCenter.setUserInfo { vip = VipDTO(valid = true) }
        assertTrue(UserCenter.isVV())

        UserCenter.logOut()
        assertFalse(UserCenter.isLogin())
        assertFalse(UserCenter.isVV())
    }
}
