/*
 * Collects a one-shot snapshot of device and system facts for the core library. Every Build string
 * passes through rapikan, so blanks and "unknown" arrive as null, and the readers that touch
 * system services turn failures into null instead of throwing.
 */
package id.velveto.pelanggan

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.content.Context
import android.content.pm.ApplicationInfo
import android.os.Build
import android.provider.Settings

import uniffi.vwmobile_core.Perangkat

/**
 * Fakta perangkat/sistem: pabrikan, model, SoC, RAM, versi Android, patch keamanan,
 * android_id dan sinyal integritas build.
 */
object Fakta {
    @SuppressLint("HardwareIds")
    fun kumpulkan(ctx: Context): Perangkat =
        Perangkat(
            merek = rapikan(Build.MANUFACTURER),
            model = rapikan(Build.MODEL),
            soc = soc(),
            ramMb = ramMb(ctx),
            osVersi = rapikan(Build.VERSION.RELEASE),
            osSdk = Build.VERSION.SDK_INT,
            osPatch = rapikan(Build.VERSION.SECURITY_PATCH),
            perangkatId = androidId(ctx),
            integritas = integritas(ctx),
            appVersi = "0.4.6",
        )

    /**
     * Nilai Build bisa kosong atau "unknown"; keduanya dijadikan null.
     */
    private fun rapikan(v: String?) = v?.trim()?.takeIf { it.isNotEmpty() && !it.equals("unknown", ignoreCase = true) }

    private fun soc(): String? {
        // SOC_MANUFACTURER and SOC_MODEL only exist from API 31, so older devices report no SoC.
        if (Build.VERSION.SDK_INT < 31) return null
        val manufacturer = rapikan(Build.SOC_MANUFACTURER)
        val model = rapikan(Build.SOC_MODEL)
        // Joins whichever parts survive: only a model of "X" gives "X", and both missing gives an
        // empty string, which becomes null.
        return listOfNotNull(manufacturer, model).joinToString(" ").takeIf { it.isNotEmpty() }
    }

    private fun ramMb(ctx: Context): Int? =
        runCatching {
            val am = ctx.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            // getMemoryInfo fills the fresh object in place. totalMem is in bytes, so dividing by
            // 1_048_576 floors to MiB; for example, 8_589_934_592 gives 8192.
            val info = ActivityManager.MemoryInfo().also(am::getMemoryInfo)
            (info.totalMem / 1_048_576).toInt()
        }.getOrNull()

    @SuppressLint("HardwareIds")
    private fun androidId(ctx: Context): String? =
        runCatching {
            rapikan(Settings.Secure.getString(ctx.contentResolver, Settings.Secure.ANDROID_ID))
        }.getOrNull()

    /**
     * Sinyal integritas build (test-keys, emulator, debuggable), digabung dengan koma;
     * null bila tidak ada sinyal.
     */
    private fun integritas(ctx: Context): String? {
        val sinyal = mutableListOf<String>()
        if (Build.TAGS?.contains("test-keys") == true) sinyal += "test-keys"
        if (emulator()) sinyal += "emulator"
        // Reads this app's own manifest flag, so a debug build of the app is flagged even on a
        // production device.
        val debuggable = (ctx.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
        if (debuggable) sinyal += "debuggable"
        // With test-keys and debuggable set, the result is "test-keys,debuggable"; with no signals
        // the string is empty, which becomes null.
        return sinyal.joinToString(",").takeIf { it.isNotEmpty() }
    }

    /**
     * A single match is enough to mark an emulator; the fingerprint prefix check is
     * case-sensitive, while the other three ignore case.
     */
    private fun emulator(): Boolean =
        Build.FINGERPRINT.startsWith("generic") ||
            Build.FINGERPRINT.contains("emulator", true) ||
            Build.MODEL.contains("sdk_gphone", true) ||
            Build.PRODUCT.contains("sdk", true)
}
