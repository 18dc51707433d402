/*
 * Acts as OkHttp's CookieJar on top of SharedPreferences: each host maps to a string set of
 * serialized cookies. Saving merges the incoming cookies over the stored ones, and loading parses
 * the set and filters it. Both methods lock only this instance.
 */
package com.torvinor.repository.core.http.cookies

import android.content.Context
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl

/**
 * Cookies the server sets, kept per host in SharedPreferences ("cookie_store") so they outlive the
 * process; expired ones are dropped on read.
 */
class PersistentCookieStore(context: Context) : CookieJar {
    private val sp = context.getSharedPreferences("cookie_store", Context.MODE_PRIVATE)

    @Synchronized
    override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
        val now = System.currentTimeMillis()
        // Stored strings are parsed again against the response URL. Strings that fail to parse are
        // dropped, and so are expired cookies, so every save also prunes.
        val stored = (sp.getStringSet(url.host, null) ?: emptySet())
            .mapNotNull { Cookie.parse(url, it) }
            .filter { it.expiresAt > now }
        // A new cookie replaces an old one with the same name, domain and path. For example, a
        // fresh session cookie overwrites its old value while other cookies stay.
        val kept = stored.filter { old ->
            cookies.none { it.name == old.name && it.domain == old.domain && it.path == old.path }
        } + cookies
        sp.edit().putStringSet(url.host, kept.map { it.toString() }.toSet()).apply()
    }

    @Synchronized
    override fun loadForRequest(url: HttpUrl): List<Cookie> {
        val now = System.currentTimeMillis()
        // Cookie.matches also checks domain, path and the secure flag against the request URL.
        return (sp.getStringSet(url.host, null) ?: emptySet())
            .mapNotNull { Cookie.parse(url, it) }
            .filter { it.expiresAt > now && it.matches(url) }
    }
}
