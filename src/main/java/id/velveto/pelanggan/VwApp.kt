package id.velveto.pelanggan

import android.app.Application
import androidx.appcompat.app.AppCompatDelegate
import java.util.Locale
import uniffi.vwmobile_core.VwClient

/**
 * Application: mengangkat VwClient sekali, memasang jangkar TLS, dan memasang
 * pengukur pemakaian. `repo` terisi di onCreate.
 */
class VwApp : Application() {
    lateinit var repo: VwRepo
        private set

    override fun onCreate() {
        super.onCreate()
        // Jangkar TLS portal dipasang sebelum VwClient dibuat.
        TlsPortal.pasang(this)
        val pins = listOf(
            "G8zwvShrAFsu6FmPyFBYUu6XXZNET73RoyU853oYpWU=",
            "1dl7KG6TUIxg5AXOXdTkwvdlMQ1c272I1EAYvlb7nyI=",
        )
        val client = VwClient(
            "https://mobile.portal.example:21992",
            pins,
            false,
            filesDir.resolve("vw-cache.db").path,
            KeystoreTokenStore(this),
            "https://privasi.portal.example/alamat.json",
        )
        // repo must be assigned before the next two lines, because both use it. Reading a lateinit
        // property earlier throws.
        repo = VwRepo(client) { Fakta.kumpulkan(this) }
        selaraskanBahasa()
        registerActivityLifecycleCallbacks(Pemakaian(repo, this))
    }

    /**
     * Teruskan bahasa aktif (pilihan per-aplikasi, atau bawaan perangkat) ke core
     * agar pesan tervokalisasi mengikutinya. Dipanggil saat mulai.
     */
    fun selaraskanBahasa() {
        val dipilih = AppCompatDelegate.getApplicationLocales()
        // A per-app choice wins over the device locale. toLanguageTags can join several tags with
        // commas.
        val tag = if (!dipilih.isEmpty) dipilih.toLanguageTags()
            else Locale.getDefault().toLanguageTag()
        repo.aturBahasa(tag)
    }
}
