package id.velveto.pelanggan

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.os.SystemClock
import id.velveto.pelanggan.ui.lokasiAktif
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import uniffi.vwmobile_core.Titik
import kotlin.math.max

/**
 * Pengukur durasi pemakaian dengan throttle. Berakumulasi saat ada aktivitas
 * aplikasi; baru mengirim ke core bila keluar latar atau sudah terakumulasi
 * [ambangMs]. Saat masuk, selama fakta perangkat belum tercatat, ia melapor
 * lebih dulu sekitar [awalMs] sesudahnya. Laporan membawa fakta perangkat
 * sampai fakta itu berhasil tercatat.
 */
class Pemakaian(
    private val repo: VwRepo,
    private val ctx: Context,
) : Application.ActivityLifecycleCallbacks {

    /**
     * SupervisorJob keeps one failed report from cancelling the scope, so later launches still
     * run.
     */
    private val lingkup = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val ambangMs = 5_000L
    private val awalMs = 15_000L

    private var tampak = 0          // jumlah activity yang sedang resumed
    private var mulaiMs = 0L        // elapsedRealtime sejak aktif terakhir
    private var tertunda = 0L       // durasi aktif belum terkirim
    private var perangkatTerkirim = false // fakta perangkat sudah tercatat

    override fun onActivityResumed(activity: Activity) {
        // Only the change from zero to one visible activity starts a session and sets the start
        // mark.
        val pertama = synchronized(this) {
            val awal = tampak == 0
            if (awal) mulaiMs = SystemClock.elapsedRealtime()
            tampak++
            awal
        }
        if (pertama && !perangkatTerkirim) laporAwal() // lebih dini, saat masuk
    }

    override fun onActivityPaused(activity: Activity) {
        val kirim = synchronized(this) {
            tampak--
            if (tampak <= 0) {
                // Reset to zero so a stray extra pause cannot leave the count negative and block
                // the next session start.
                tampak = 0
                // Clamped at zero so a negative gap never shrinks the pending total.
                tertunda += max(SystemClock.elapsedRealtime() - mulaiMs, 0L)
                true
            } else false
        }
        if (kirim) kirim()
    }

    // Lapor ~15 dtk sesudah masuk bila masih di depan dan fakta belum
    // tercatat. Menunda (tak mengosongkan) sisa akumulasi sehingga laporan
    // akhir tak menggandakan.
    private fun laporAwal() = lingkup.launch {
        delay(awalMs)
        synchronized(this@Pemakaian) {
            // Skips if the app left the foreground during the delay, because that pause already
            // banked the time, or if the facts are already recorded.
            if (tampak == 0 || perangkatTerkirim) return@launch
            val sekarang = SystemClock.elapsedRealtime()
            tertunda += max(sekarang - mulaiMs, 0L)
            // The start mark moves to now so the later pause counts only the rest. For example,
            // resumed at 0 and reported at 15 000 banks 15 000; a pause at 40 000 then adds 25
            // 000.
            mulaiMs = sekarang
        }
        kirim()
    }

    // Kirim akumulasi bila sudah melampaui ambang, atau selalu bila fakta
    // perangkat belum pernah tercatat.
    private fun kirim() {
        val (durasi, perangkat) = synchronized(this) {
            // Under 5 000 ms the time stays pending for a later call. Only an unrecorded facts
            // report bypasses the threshold.
            if (tertunda < ambangMs && perangkatTerkirim) return
            // Cleared under the lock before the network call, so an overlapping call cannot send
            // the same time twice.
            val d = tertunda; tertunda = 0L
            d to !perangkatTerkirim
        }
        lingkup.launch {
            val titik: Titik? = if (lokasiAktif(ctx)) Lokasi.terakhir(ctx) else null
            val ok = repo.jejak(durasi, perangkat, titik)
            synchronized(this@Pemakaian) {
                if (ok) {
                    if (perangkat) perangkatTerkirim = true
                } else {
                    // The amount is added back to anything banked meanwhile, so the next send
                    // carries both.
                    tertunda += durasi // gagal kirim: akumulasi balik, dicoba lagi
                }
            }
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
