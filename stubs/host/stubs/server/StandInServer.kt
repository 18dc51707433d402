// Stand-in for the app's backend server (what the Retrofit interfaces in repository/repository/remote call): a small
// HTTP server on loopback that keeps each user's account, days, tags and day-tag links in memory and answers from
// them in the code's envelope {status, message, result} (HTTP 400/401 with the same envelope when it refuses).
// Sign-in and billing are plain: the e-mail code it makes is printed and readable by whoever started it (codeFor),
// QQ and WeChat tokens are refused, orders are never paid, licence codes are always refused, nobody is VIP.
// Text the app encrypts is kept as sent. Only tests and the start command start it.
// It is also the upload host that the Qiniu SDK posts to (uploadUrl, the app's setting remember.upload): it takes the
// form upload (an upload token it handed out, the key, the file), keeps the file and serves it under files/.
package stubs.server

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLConnection
import java.net.URLDecoder
import java.security.MessageDigest
import java.security.SecureRandom
import java.text.SimpleDateFormat
import java.util.Base64
import java.util.Date
import java.util.TimeZone
import java.util.UUID

class StandInServer(dataFile: File = File(System.getProperty("user.dir"), "stubs/host/stubs/server/server-data.json")) {

    /** Thrown by a handler to refuse: answered with HTTP [code] and the envelope carrying [message]. */
    class Refused(val code: Int, message: String) : Exception(message)

    /** One account: its info as user/info answers it, and its data as the app sent it. */
    class User(val info: JsonObject) {
        val days = LinkedHashMap<String, JsonObject>()
        val tags = LinkedHashMap<String, JsonObject>()
        val dayTags = ArrayList<JsonObject>()
        val orders = LinkedHashMap<String, String>()
    }

    private val gson = Gson()
    private val data: JsonObject = JsonParser.parseString(dataFile.readText()).asJsonObject
    private val random = SecureRandom()
    private val codes = HashMap<String, String>()
    private val users = LinkedHashMap<String, User>()      // by e-mail
    private val tokens = HashMap<String, User>()
    private val upTokens = HashSet<String>()
    private val files = HashMap<String, ByteArray>()    // uploads, by key
    /** What PUT v1/user may change (the fields of UserInfoTO); id, e-mail, bindings and vip stay the server's. */
    private val editable = setOf("avatar", "nickname", "cloudsync", "home_bg_url", "home_bg_setting", "birthday", "islunar",
        "webdav_url", "webdav_act", "webdav_pwd")
    private val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)

    val port: Int get() = http.address.port
    /** What the app's setting remember.server takes. */
    val baseUrl: String get() = "http://127.0.0.1:$port/remember/api/"
    /** What the app's setting remember.upload takes: the upload host. */
    val uploadUrl: String get() = "http://127.0.0.1:$port"
    /** Where the uploads are served (the url of v1/app/upToken). */
    val filesUrl: String get() = "$uploadUrl/files/"

    fun start(): StandInServer = apply {
        http.createContext("/") { ex ->
            synchronized(this) { if (ex.requestURI.path == "/") upload(ex) else if (ex.requestURI.path.startsWith("/files/")) file(ex) else answer(ex) }
        }
        http.start()
        println("Stand-in server: $baseUrl")
    }

    fun stop() = http.stop(0)

    /** The last e-mail code made for [email] (null when none is pending). */
    @Synchronized fun codeFor(email: String): String? = codes[email]

    /** The stored account of [email] (its info, days, tags, links), null when there is none. */
    @Synchronized fun user(email: String): User? = users[email]

    /** Publishes a new latest version (what v1/app/versions answers from then on). */
    @Synchronized fun version(code: Int, name: String, description: String, downloadUrl: String = "") {
        data.add("version", JsonObject().apply {
            addProperty("newVersion", name); addProperty("latestVersionName", name); addProperty("latestVersionCode", code)
            addProperty("updateDescription", description); addProperty("downloadUrl", downloadUrl)
        })
    }

    /** Adds a today-in-history entry, served as the data file's entries are. */
    @Synchronized fun addHistory(entry: JsonObject) = data["history"].asJsonArray.add(entry)

    private fun answer(ex: HttpExchange) {
        val (code, body) = try {
            200 to envelope(200, "success", route(ex))
        } catch (e: Refused) {
            e.code to envelope(e.code, e.message ?: "", JsonNull.INSTANCE)
        } catch (e: RuntimeException) {   // e.g. a body that is no JSON
            500 to envelope(500, e.toString(), JsonNull.INSTANCE)
        }
        reply(ex, code, body.toString().toByteArray(), "application/json; charset=UTF-8")
    }

    private fun reply(ex: HttpExchange, code: Int, bytes: ByteArray, type: String) {
        ex.responseHeaders.add("Content-Type", type)
        ex.sendResponseHeaders(code, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    /** The upload host's form upload (multipart: token, key, file), answered as Qiniu's hosts do: {key, hash} or {error}. */
    private fun upload(ex: HttpExchange) {
        val boundary = "--" + ex.requestHeaders.getFirst("Content-Type").orEmpty().substringAfter("boundary=", "?").trim('"')
        val parts = String(ex.requestBody.readBytes(), Charsets.ISO_8859_1).split(boundary).drop(1).dropLast(1).associate { part ->
            val (head, body) = part.removePrefix("\r\n").split("\r\n\r\n", limit = 2)
            Regex("name=\"([^\"]*)\"").find(head)!!.groupValues[1] to body.removeSuffix("\r\n").toByteArray(Charsets.ISO_8859_1)
        }
        val file = parts["file"]
        val (code, answer) = when {
            ex.requestMethod != "POST" || file == null -> 400 to JsonObject().apply { addProperty("error", "no file") }
            parts["token"]?.let { String(it) } !in upTokens -> 401 to JsonObject().apply { addProperty("error", "bad token") }
            else -> 200 to JsonObject().apply {
                val hash = etag(file)
                addProperty("key", (parts["key"]?.let { String(it) } ?: hash).also { files[it] = file }); addProperty("hash", hash)
            }
        }
        ex.responseHeaders.add("X-Reqid", UUID.randomUUID().toString())
        reply(ex, code, answer.toString().toByteArray(), "application/json")
    }

    /** A stored upload, at the address that v1/app/upToken hands out. */
    private fun file(ex: HttpExchange) {
        val key = URLDecoder.decode(ex.requestURI.rawPath.removePrefix("/files/"), "UTF-8")
        val bytes = files[key] ?: return reply(ex, 404, ByteArray(0), "text/plain")
        reply(ex, 200, bytes, URLConnection.guessContentTypeFromName(key) ?: "application/octet-stream")
    }

    /** Qiniu's hash (etag) of a file: 0x16 and the SHA-1 of a file of one 4 MB block, else 0x96 and the SHA-1 of the blocks' SHA-1s. */
    private fun etag(data: ByteArray): String {
        fun sha1(b: ByteArray) = MessageDigest.getInstance("SHA-1").digest(b)
        val blocks = (data.indices step (4 shl 20)).map { sha1(data.copyOfRange(it, minOf(data.size, it + (4 shl 20)))) }
        val digest = if (blocks.size <= 1) byteArrayOf(0x16) + sha1(data) else byteArrayOf(0x96.toByte()) + sha1(blocks.reduce { a, b -> a + b })
        return Base64.getUrlEncoder().encodeToString(digest)
    }

    /** An upload token in Qiniu's form (access key, signature, the URL-safe Base64 of the policy), known from then on. */
    private fun upToken(): String {
        val policy = JsonObject().apply { addProperty("scope", "remember"); addProperty("deadline", System.currentTimeMillis() / 1000 + 3600) }
        return "stand-in:${UUID.randomUUID()}:${Base64.getUrlEncoder().encodeToString(policy.toString().toByteArray())}".also { upTokens += it }
    }

    private fun envelope(status: Int, message: String, result: JsonElement?): JsonObject = when {
        result is JsonObject && result.has("total") && result.has("status") -> result   // a page carries its own
        else -> JsonObject().apply { addProperty("status", status); addProperty("message", message); add("result", result ?: JsonNull.INSTANCE) }
    }

    private fun route(ex: HttpExchange): JsonElement? {
        val method = ex.requestMethod
        val raw = ex.requestBody.readBytes()
        val path = ex.requestURI.path.removePrefix("/remember/api/")
        val query = form(ex.requestURI.rawQuery)
        val form = if (ex.requestHeaders.getFirst("Content-Type").orEmpty().startsWith("application/x-www-form-urlencoded"))
            form(String(raw)) else emptyMap()
        val json by lazy { JsonParser.parseString(String(raw)).asJsonObject }
        val user by lazy {
            val token = ex.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")
            token?.let { tokens[it] } ?: throw Refused(401, "Not signed in or the token has expired")
        }
        fun param(name: String) = form[name] ?: query[name] ?: throw Refused(400, "Missing $name")
        val id = path.substringAfterLast('/')

        return when ("$method $path") {
            // app
            "GET v1/app/qqGroups" -> data["qqGroups"]
            "GET v1/app/versions" -> data["version"]
            // an upload token for the Qiniu SDK, which posts to this server as its upload host (remember.upload)
            "GET v1/app/upToken" -> { user; JsonObject().apply {
                addProperty("url", filesUrl); addProperty("token", upToken()) } }
            "GET v1/history/list" -> historyPage(query)
            // sign-in
            "GET v1/auth/sendCode" -> sendCode(param("email"))
            "POST v1/auth/loginByEmail" -> JsonPrimitive(login(param("email"), param("code")))
            "GET v2/auth/qqByToken", "GET v2/user/bindQQByToken" -> throw Refused(400, "QQ sign-in is not available")
            "GET v2/auth/wechatByToken", "GET v2/user/bindWechatByToken" -> throw Refused(400, "WeChat sign-in is not available")
            // user
            "POST v1/user/refreshToken" -> JsonPrimitive(newToken(user))
            "GET v1/user/info" -> user.info
            "PUT v1/user" -> { json.entrySet().forEach { (k, v) -> if (k in editable && !v.isJsonNull) user.info.add(k, v) }; null }
            "POST v1/user/bindEmail" -> { bindEmail(user, param("email"), param("code")); null }
            "POST v1/user/unbindEmail" -> { users.remove(user.info["email"].asString); user.info.addProperty("email", ""); null }
            "POST v1/user/unbindQQ" -> { user.info.addProperty("qquid", ""); user.info.addProperty("qquid2", ""); null }
            "POST v1/user/unbindWechat" -> { user.info.addProperty("wechatuid", ""); null }
            "POST v1/user/cancellation" -> { users.values.remove(user); tokens.values.removeIf { it === user }; JsonPrimitive(true) }
            // days
            "GET v1/day/list" -> page(user.days.values.toList(), query)
            "GET v1/day/list/all" -> JsonArray().apply { user.days.values.forEach(::add) }
            "GET v1/day/list/noTrash" -> JsonArray().apply { user.days.values.filterNot { it.flag("isdelete") }.forEach(::add) }
            "POST v1/day/add", "PUT v1/day" -> { keep(user.days, user, json); null }
            "POST v1/day/delete" -> { keep(user.days, user, json).addProperty("isdelete", true); null }
            "POST v1/day/unDelete" -> { keep(user.days, user, json).addProperty("isdelete", false); null }
            "POST v1/day/archive" -> { keep(user.days, user, json).addProperty("isarchived", true); null }
            "POST v1/day/unArchive" -> { keep(user.days, user, json).addProperty("isarchived", false); null }
            "POST v1/day/delete/multiply" -> { param("ids").split(",").forEach { dropDay(user, it.trim()) }; null }
            "DELETE v1/day/$id" -> { dropDay(user, id); null }
            // tags
            "GET v1/tag/list/all" -> JsonArray().apply { user.tags.values.forEach(::add) }
            "POST v1/tag/add", "PUT v1/tag" -> { keep(user.tags, user, json); null }
            "POST v1/tag/delete/multiply" -> { param("ids").split(",").forEach { dropTag(user, it.trim()) }; null }
            "DELETE v1/tag/$id" -> { dropTag(user, id); null }
            // day-tag links
            "GET v1/day_tag/list/all" -> JsonArray().apply { user.dayTags.forEach(::add) }
            "GET v1/day_tag/listByTag" -> JsonArray().apply { user.dayTags.filter { it.str("tid") == param("tid") }.forEach(::add) }
            "POST v1/day_tag/add" -> {
                json.addProperty("uid", user.info["id"].asString)
                if (user.dayTags.none { it.str("did") == json.str("did") && it.str("tid") == json.str("tid") }) user.dayTags += json
                null
            }
            "DELETE v1/day_tag/delete" -> { user.dayTags.removeIf { it.str("did") == param("did") && it.str("tid") == param("tid") }; null }
            // VIP: packages and orders are real, payment never arrives, licences never exist
            "GET v1/vip/packages" -> data["vipPackages"]
            "POST v1/vip/order/create/alipay", "POST v1/vip/order/create/wepay", "POST v1/vip/order/create/union" -> order(user, param("packageId"), path.substringAfterLast('/'))
            "POST v1/vip/order/check", "POST v1/vip/order/check/wepay" ->
                if (user.orders.containsKey(param("outTradeNo"))) JsonPrimitive(false) else throw Refused(400, "No such order")
            "POST v1/vip/order/preCheck" -> { user; null }
            "POST v1/vip/licence/use", "GET v1/vip/licence/$id" -> { user; throw Refused(400, "Invalid licence code") }
            "POST v1/vip/order/createAndCheck/googlePay" -> { user; throw Refused(400, "Payment not verified") }
            else -> when {
                method == "GET" && path.startsWith("v1/history/") -> history().firstOrNull { it.str("id") == id } ?: throw Refused(404, "Not found")
                else -> throw Refused(404, "No such endpoint: $method $path")
            }
        }
    }

    private fun sendCode(email: String): JsonElement? {
        if (!Regex("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$").matches(email)) throw Refused(400, "Malformed e-mail address")
        val code = "%06d".format(random.nextInt(1_000_000))
        codes[email] = code
        println("Stand-in server: e-mail code for $email is $code")
        return null
    }

    private fun checkCode(email: String, code: String) {
        if (codes[email] == null || codes[email] != code) throw Refused(400, "Wrong verification code")
        codes.remove(email)
    }

    private fun login(email: String, code: String): String {
        checkCode(email, code)
        val user = users.getOrPut(email) { newUser(email) }
        return newToken(user)
    }

    private fun bindEmail(user: User, email: String, code: String) {
        checkCode(email, code)
        if (users[email] != null) throw Refused(400, "The e-mail address belongs to another account")
        user.info["email"]?.takeIf { !it.isJsonNull && it.asString.isNotEmpty() }?.let { users.remove(it.asString) }
        user.info.addProperty("email", email)
        users[email] = user
    }

    private fun newToken(user: User): String = UUID.randomUUID().toString().also { tokens[it] = user }

    private fun newUser(email: String) = User(JsonObject().apply {
        addProperty("id", UUID.randomUUID().toString())
        addProperty("email", email)
        addProperty("create_time", utcNow())
        addProperty("qquid", ""); addProperty("qquid2", ""); addProperty("wechatuid", "")
        addProperty("cloudsync", true)
        addProperty("home_bg_url", ""); addProperty("home_bg_setting", "20,0,100")
        addProperty("birthday", ""); addProperty("islunar", false)
        add("vip", JsonNull.INSTANCE)   // never VIP: the stand-in sells nothing
        addProperty("webdav_url", ""); addProperty("webdav_act", ""); addProperty("webdav_pwd", "")
    })

    /** Keeps a day or tag as sent (its uid is the signed-in user's), replacing the one with the same id. */
    private fun keep(store: MutableMap<String, JsonObject>, user: User, sent: JsonObject): JsonObject {
        val id = sent.str("id").takeIf { it.isNotEmpty() } ?: throw Refused(400, "Missing id")
        sent.addProperty("uid", user.info["id"].asString)
        store[id] = sent
        return sent
    }

    private fun dropDay(user: User, id: String) {
        user.days.remove(id) ?: throw Refused(400, "No such day")
        user.dayTags.removeIf { it.str("did") == id }
    }

    private fun dropTag(user: User, id: String) {
        user.tags.remove(id) ?: throw Refused(400, "No such tag")
        user.dayTags.removeIf { it.str("tid") == id }
    }

    private fun order(user: User, packageId: String, way: String): JsonObject {
        val pack = data["vipPackages"].asJsonArray.map { it.asJsonObject }.firstOrNull { it.str("id") == packageId }
            ?: throw Refused(400, "No such package")
        val orderNo = "%d%06d".format(System.currentTimeMillis(), random.nextInt(1_000_000))
        user.orders[orderNo] = packageId
        val payData = when (way) {
            "wepay" -> gson.toJson(mapOf("prepayId" to orderNo, "appId" to "", "partnerId" to "",
                "nonceStr" to UUID.randomUUID().toString().replace("-", ""), "timeStamp" to "${System.currentTimeMillis() / 1000}", "sign" to ""))
            else -> "out_trade_no=$orderNo&subject=${pack.str("name")}&total_amount=${pack["price"]}"
        }
        return JsonObject().apply { addProperty("orderNo", orderNo); addProperty("payData", payData) }
    }

    /**
     * Today-in-history entries of the asked month and day. Entries of the data file without month and day are not
     * bound to a date: they are served for every date, as entries of the date asked.
     */
    private fun historyPage(query: Map<String, String>): JsonObject {
        val month = query["month"]?.toIntOrNull() ?: throw Refused(400, "Missing month")
        val day = query["day"]?.toIntOrNull() ?: throw Refused(400, "Missing day")
        val list = history().filter { (it["month"] == null || it["month"].asInt == month) && (it["day"] == null || it["day"].asInt == day) }
            .map { e -> e.deepCopy().apply { if (e["month"] == null) { addProperty("month", month); addProperty("day", day) } } }
        return page(list, query)
    }

    private fun history() = data["history"].asJsonArray.map { it.asJsonObject }

    /** A page (first page 0) in the code's PageDTO form. */
    private fun page(all: List<JsonObject>, query: Map<String, String>): JsonObject {
        val size = query["size"]?.toIntOrNull() ?: 20
        val from = (query["page"]?.toIntOrNull() ?: 0) * size
        return JsonObject().apply {
            addProperty("total", all.size); addProperty("status", 200); addProperty("message", "success")
            add("result", JsonArray().apply { all.drop(from).take(size).forEach(::add) })
        }
    }

    private fun form(s: String?): Map<String, String> = s.orEmpty().split("&").filter { it.contains("=") }
        .associate { URLDecoder.decode(it.substringBefore("="), "UTF-8") to URLDecoder.decode(it.substringAfter("="), "UTF-8") }

    private fun JsonObject.str(name: String) = get(name)?.takeIf { !it.isJsonNull }?.asString ?: ""
    private fun JsonObject.flag(name: String) = get(name)?.takeIf { !it.isJsonNull }?.asBoolean ?: false

    private fun utcNow() = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").apply { timeZone = TimeZone.getTimeZone("UTC") }.format(Date())
}
