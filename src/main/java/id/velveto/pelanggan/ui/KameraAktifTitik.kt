/*
 * Draws the playing dot only while the shared source is a camera with this camera's url.
 */
package id.velveto.pelanggan.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import uniffi.vwmobile_core.KameraKatalog

// Titik aktif bila kamera ini yang sedang dipilih.
internal class KameraAktifTitik(private val k: KameraKatalog, private val sumber: MutableState<Sumber>) {
    @Composable
    fun Indikator() {
        val s = sumber.value
        // Cameras are matched by url, not by object identity.
        if ((s as? Sumber.Kamera)?.k?.url == k.url) { TitikDiputar() }
    }
}
