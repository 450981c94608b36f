package id.velveto.pelanggan

import java.io.File
import java.net.HttpURLConnection
import java.net.URL

/** Starts the portal stand-in (stubs/portal) once for the test run, on the address VW_PORTAL names. */
object PortalUji {
    val http: String = System.getenv("VW_PORTAL") ?: "http://127.0.0.1:18992"
    const val HTTPS = "https://127.0.0.1:18993"
    val dir = File(System.getProperty("portal.dir") ?: "stubs/portal")
    /** Sessions outlive a restart of the stand-in within one run. */
    private val sesi: String = System.getProperty("portal.sesi")
        ?: File.createTempFile("portal-sesi", ".json").apply { delete(); deleteOnExit() }.path
            .also { System.setProperty("portal.sesi", it) }

    @Synchronized
    fun mulai() {
        if (hidup()) return
        val p = ProcessBuilder("python3", File(dir, "portal.py").path, "--http", http.substringAfterLast(':'), "--sesi", sesi)
            .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start()
        Runtime.getRuntime().addShutdownHook(Thread { p?.destroy() })
        val batas = System.currentTimeMillis() + 15_000
        while (!hidup()) {
            check(System.currentTimeMillis() < batas) { "portal stand-in did not start" }
            Thread.sleep(100)
        }
    }

    /** Stops the stand-in (to test an unreachable portal); mulai() brings it back. */
    @Synchronized
    fun henti() {
        runCatching { post("/uji/henti", "{}").responseCode }
        while (hidup()) Thread.sleep(50)
    }

    /** Signs in straight at the stand-in, as another device would; gives the token. */
    fun masuk(email: String, sandi: String, label: String): String =
        Regex("\"token\": \"([0-9a-f]+)\"").find(kirim("/v1/login", "{\"email\": \"$email\", \"sandi\": \"$sandi\", \"device_label\": \"$label\"}"))!!.groupValues[1]

    /** The HTTP status of the profile call made with [token]. */
    fun statusMe(token: String): Int = post("/v1/me", "{}", token).responseCode

    private fun kirim(jalur: String, json: String): String = post(jalur, json).inputStream.bufferedReader().readText()

    private fun post(jalur: String, json: String, token: String? = null) = (URL("$http$jalur").openConnection() as HttpURLConnection).apply {
        requestMethod = "POST"
        token?.let { setRequestProperty("Authorization", "Bearer $it") }
        doOutput = true
        outputStream.use { it.write(json.toByteArray()) }
    }

    /** What the stand-in kept (usage reports, camera moves, stream requests), as JSON text. */
    fun keadaan(): String = URL("$http/uji/keadaan").readText()

    private fun hidup(): Boolean = runCatching {
        (URL("$http/alamat.json").openConnection() as HttpURLConnection).run {
            connectTimeout = 500
            responseCode == 200
        }
    }.getOrDefault(false)
}
