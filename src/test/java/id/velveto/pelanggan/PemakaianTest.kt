package id.velveto.pelanggan

import android.Manifest
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.SystemClock
import androidx.lifecycle.Lifecycle
import androidx.test.ext.junit.runners.AndroidJUnit4
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock

/** J14: the usage meter reports foreground time when the app leaves the foreground. */
@RunWith(AndroidJUnit4::class)
class PemakaianTest : UjiAplikasi() {
    private val jejak get() = Regex("\"pakai_ms\": (\\d+), \"perangkat\": (null|\\{)").findAll(PortalUji.keadaan())
        .map { it.groupValues[1].toLong() to (it.groupValues[2] == "{") }.toList()

    @Test
    fun laporanPemakaianDenganAmbangDanUlang() {
        masukLewatRepo()
        val awal = jejak.size
        val s = mulai()
        fun tampil(detik: Long) {
            s.moveToState(Lifecycle.State.RESUMED)
            ShadowSystemClock.advanceBy(Duration.ofSeconds(detik))
            s.moveToState(Lifecycle.State.STARTED)
        }
        fun tungguJejak(n: Int) = ui.waitUntil(20_000) { jejak.size >= n }

        // First report: the time with the device facts.
        tampil(7)
        tungguJejak(awal + 1)
        // The host's clock moves a little with each lifecycle step, hence the ranges.
        assertTrue(jejak.last().let { it.first in 7_000L..7_999L && it.second })
        // Under the 5 s threshold nothing goes; the time waits and joins the next report.
        tampil(2)
        tampil(4)
        tungguJejak(awal + 2)
        assertTrue(jejak.last().let { it.first in 6_000L..6_999L && !it.second })
        assertEquals(awal + 2, jejak.size)

        // A failed send puts its time back for the next one.
        PortalUji.henti()
        try {
            tampil(6)
            Thread.sleep(1_000)
        } finally {
            PortalUji.mulai()
        }
        tampil(1)
        ui.waitUntil(20_000) { jejak.any { it.first in 7_000L..7_999L && !it.second } }

        // Location only when sharing is on and permitted.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION)
        app.getSharedPreferences("lokasi", Context.MODE_PRIVATE).edit().putBoolean("aktif", true).commit()
        val lm = app.getSystemService(LocationManager::class.java)
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true)
        shadowOf(lm).simulateLocation(Location(LocationManager.NETWORK_PROVIDER).apply {
            latitude = -8.17; longitude = 113.7; accuracy = 20f
            time = System.currentTimeMillis(); elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        })
        tampil(5)
        ui.waitUntil(20_000) { PortalUji.keadaan().contains("\"lat\": -8.17, \"lon\": 113.7") }
        assertTrue(PortalUji.keadaan().contains("\"akurasi_m\": 20.0"))
    }
}
