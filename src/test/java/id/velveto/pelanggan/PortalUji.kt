package id.velveto.pelanggan

import java.io.File
import java.net.HttpURLConnection
import java.net.URL

/** Starts the portal stand-in (stubs/portal) once for the test run, on the address VW_PORTAL names. */
object PortalUji {
    val http: String = System.getenv("VW_PORTAL") ?: "http://127.0.0.1:18992"
    const val HTTPS = "https://127.0.0.1:18993"
    val dir = File(System.getProperty("portal.dir") ?: "stubs/portal")
    private var proses: Process? = null

    @Synchronized
    fun mulai() {
        if (hidup()) return
        proses = ProcessBuilder("python3", File(dir, "portal.py").path, "--http", http.substringAfterLast(':'))
            .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start()
        Runtime.getRuntime().addShutdownHook(Thread { proses?.destroy() })
        val batas = System.currentTimeMillis() + 15_000
        while (!hidup()) {
            check(System.currentTimeMillis() < batas) { "portal stand-in did not start" }
            Thread.sleep(100)
        }
    }

    /** Stops the portal this run started (to test an unreachable portal); mulai() brings it back. */
    @Synchronized
    fun henti() {
        proses?.destroy()
        proses?.waitFor()
        proses = null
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
