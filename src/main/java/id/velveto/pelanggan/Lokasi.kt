package id.velveto.pelanggan

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.os.SystemClock

import androidx.core.content.ContextCompat

import uniffi.vwmobile_core.Titik

/**
 * Lokasi terakhir yang diketahui sistem (last known), bukan fix segar; memerlukan izin
 * ACCESS_COARSE_LOCATION.
 */
object Lokasi {
    fun diizinkan(ctx: Context): Boolean =
        ContextCompat.checkSelfPermission(
            ctx,
            Manifest.permission.ACCESS_COARSE_LOCATION,
        ) == PackageManager.PERMISSION_GRANTED

    /**
     * Lokasi terbaru dari semua provider aktif; null bila tanpa izin, tidak tersedia,
     * atau lebih tua dari [BATAS_UMUR_MS].
     */
    fun terakhir(ctx: Context): Titik? {
        if (!diizinkan(ctx)) return null
        val manajer = ctx.getSystemService(Context.LOCATION_SERVICE) as? LocationManager ?: return null
        // Chooses the newest fix by wall-clock time. Returns null when no enabled provider has
        // one.
        val terbaru =
            (runCatching { manajer.getProviders(true) }.getOrNull() ?: emptyList<String>())
                .mapNotNull { penyedia ->
                    // Galat per provider diabaikan agar provider lain tetap dicoba
                    runCatching { manajer.getLastKnownLocation(penyedia) }.getOrNull()
                }.maxByOrNull { it.time } ?: return null
        val umurMs =
            if (terbaru.elapsedRealtimeNanos > 0L) {
                (SystemClock.elapsedRealtimeNanos() - terbaru.elapsedRealtimeNanos) / 1_000_000
            } else {
                // Fallback when the fix has no elapsed time. A clock set back can make this
                // negative.
                System.currentTimeMillis() - terbaru.time
            }
        // Lokasi lebih tua dari batas umur atau berumur negatif diabaikan
        return if (umurMs in 0..BATAS_UMUR_MS) {
            Titik(
                lat = terbaru.latitude,
                lon = terbaru.longitude,
                akurasiM = if (terbaru.hasAccuracy()) terbaru.accuracy else null,
            )
        } else {
            null
        }
    }

    /**
     * 2 hours = 7,200,000 ms.
     */
    const val BATAS_UMUR_MS = 2L * 60 * 60 * 1000
}
