package com.torvinor.remember

import com.torvinor.center.UserCenter
import com.torvinor.repository.entity.po.AuthDTO
import com.torvinor.repository.entity.po.UserInfoDTO
import com.torvinor.repository.repository.RepositoryFactory
import kotlinx.coroutines.runBlocking
import org.junit.rules.ExternalResource
import stubs.server.StandInServer

/**
 * The stand-in server (stubs/host/stubs/server) for a test: started on loopback before each test, the app pointed at
 * it through the settings remember.server and (its upload host) remember.upload, stopped after.
 * `@get:Rule val server = ServerRule()`.
 */
class ServerRule : ExternalResource() {
    lateinit var server: StandInServer
        private set

    private val settings = HashMap<String, String?>()

    override fun before() {
        listOf(SETTING, UPLOAD).forEach { settings[it] = System.getProperty(it) }
        server = StandInServer().start()
        System.setProperty(SETTING, server.baseUrl)
        System.setProperty(UPLOAD, server.uploadUrl)
    }

    override fun after() {
        server.stop()
        settings.forEach { (k, v) -> v?.let { System.setProperty(k, it) } ?: System.clearProperty(k) }
    }

    /** Signs [email] in as the login screen does with a good code: token and user stored in UserCenter (not VIP). */
    fun signIn(email: String = "user@example.com"): UserInfoDTO = runBlocking {
        val account = RepositoryFactory.remote().accountRepository()
        account.sendSms(email)
        UserCenter.setToken(AuthDTO(account.login(email, server.codeFor(email)!!).result!!))
        account.getUserInfo().result!!.also { UserCenter.logIn(it) }
    }

    companion object {
        const val SETTING = "remember.server"
        const val UPLOAD = "remember.upload"
    }
}
