/*
 * Wraps a VwClient so that each bridge call becomes a suspend function run on the IO dispatcher by
 * the private io helper. periksaSesi works out the session state: it returns Keluar when there is
 * no token or the session has expired, tries me() once more after the address is refreshed, and
 * otherwise returns Luring with the error. Most other methods pass their arguments straight
 * through to the client.
 */
package id.velveto.pelanggan

import android.os.Build
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import uniffi.vwmobile_core.Beranda
import uniffi.vwmobile_core.HalamanPeristiwa
import uniffi.vwmobile_core.KameraKatalog
import uniffi.vwmobile_core.Laporan
import uniffi.vwmobile_core.Notifikasi
import uniffi.vwmobile_core.Pembaruan
import uniffi.vwmobile_core.Perangkat
import uniffi.vwmobile_core.Sesi
import uniffi.vwmobile_core.SesiLive
import uniffi.vwmobile_core.SesiPerangkat
import uniffi.vwmobile_core.Titik
import uniffi.vwmobile_core.Tren
import uniffi.vwmobile_core.VwClient
import uniffi.vwmobile_core.VwException

/**
 * Semua panggilan bridge berjalan di dispatcher IO agar tak pernah
 * menyentuh thread utama.
 */
class VwRepo(private val klien: VwClient, private val fakta: () -> Perangkat) {

    /** Bahasa layar mengikuti pilihan pengguna. */
    fun aturBahasa(tag: String) = klien.aturBahasa(tag)

    /**
     * Sesuaikan keadaan dengan umpan-balik server. Dua macam kegagalan
     * diperlakukan berbeda: sesi kedaluwarsa = lupakan token; kegagalan
     * lain = biarkan token, keadaan luring.
     */
    suspend fun periksaSesi(): KeadaanSesi = io {
        if (!klien.punyaToken()) return@io KeadaanSesi.Keluar
        // The AuthKedaluwarsa branch must stay ahead of the general VwException branch, or expired
        // sessions would be treated as offline; exceptions that are not VwException propagate to
        // the caller.
        try {
            KeadaanSesi.Masuk(klien.me())
        } catch (_: VwException.AuthKedaluwarsa) {
            // A failing logout is swallowed, so an expired session still yields Keluar.
            runCatching { klien.logout() }
            KeadaanSesi.Keluar
        } catch (e: VwException) {
            // Segarkan alamat lalu coba sekali lagi; kegagalan percobaan
            // ulang tetap berakhir luring.
            if (klien.segarkanAlamat()) {
                // On success, return@io leaves the whole block with Masuk; if the retry throws,
                // control falls through to Luring.
                runCatching { return@io KeadaanSesi.Masuk(klien.me()) }
            }
            // Luring carries the first error e, not any error from the retry.
            KeadaanSesi.Luring(e)
        }
    }

    /**
     * The device model is sent as the third login argument.
     */
    suspend fun login(email: String, sandi: String): Sesi =
        io { klien.login(email, sandi, Build.MODEL) }

    suspend fun logout() = io { klien.logout() }

    /**
     * Each call makes a full me() request just to read its boards.
     */
    suspend fun boards(): List<String> = io { klien.me().boards }

    suspend fun beranda(board: String): Beranda = io { klien.beranda(board, null) }

    suspend fun laporan(board: String, dariMs: Long, sampaiMs: Long): Laporan =
        io { klien.laporan(board, dariMs, sampaiMs) }

    /**
     * Each page asks for 50 items, and before and the optional millisecond bounds are forwarded
     * unchanged.
     */
    suspend fun peristiwa(
        board: String, before: String?, dariMs: Long? = null,
        sampaiMs: Long? = null,
    ): HalamanPeristiwa = io { klien.peristiwa(board, before, 50u, dariMs, sampaiMs) }

    suspend fun notifikasi(): List<Notifikasi> = io { klien.notifikasi() }

    suspend fun liveSesi(board: String): SesiLive =
        io { klien.liveSesi(board) }

    suspend fun katalogKamera(): List<KameraKatalog> = io { klien.katalogKamera() }

    suspend fun pindahKamera(board: String, kamera: KameraKatalog) =
        io { klien.pindahKamera(board, kamera) }

    suspend fun tren(board: String, menit: UInt): Tren =
        io { klien.tren(board, menit) }

    suspend fun sesiPerangkat(): List<SesiPerangkat> = io { klien.sesiPerangkat() }

    suspend fun revokeSesi(tokenHash: String) = io { klien.revokeSesi(tokenHash) }

    /** Cek versi rilis. */
    suspend fun periksaPembaruan(versionCode: UInt): Pembaruan? =
        io { uniffi.vwmobile_core.periksaPembaruan("https://pembaruan.example/versi.json", versionCode) }

    /**
     * Kirim jejak. Gagal-diam: kegagalan ditelan dan hasilnya true hanya
     * bila jejak tercatat.
     */
    suspend fun jejak(pakaiMs: Long, bawaPerangkat: Boolean, lokasi: Titik?): Boolean = io {
        runCatching {
            // fakta() is called only when bawaPerangkat is true; otherwise null is sent.
            klien.jejak(pakaiMs, if (bawaPerangkat) fakta() else null, lokasi)
        }.isSuccess
    }

    /**
     * Returns blok's value, and exceptions from blok reach the caller unless the block catches
     * them itself.
     */
    private suspend fun <T> io(blok: () -> T): T =
        withContext(Dispatchers.IO) { blok() }
}
