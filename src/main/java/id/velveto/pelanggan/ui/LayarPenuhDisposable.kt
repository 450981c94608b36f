/*
 * Cleanup for a disposable effect that ends full-screen mode by restoring the activity's
 * orientation and showing the system bars again.
 */
package id.velveto.pelanggan.ui

import android.app.Activity
import android.content.pm.ActivityInfo
import androidx.compose.runtime.DisposableEffectResult
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

// Kembalikan orientasi & bar sistem pada dispose (saat meninggalkan mode penuh).
internal class LayarPenuhDisposable(
    private val activity: Activity?,
    private val orientasiAsal: Int?,
    private val pengontrol: WindowInsetsControllerCompat?,
) : DisposableEffectResult {
    override fun dispose() {
        // With no saved orientation it falls back to unspecified. A null activity skips this step.
        activity?.requestedOrientation = orientasiAsal ?: ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        pengontrol?.show(WindowInsetsCompat.Type.systemBars())
    }
}
