package id.velveto.pelanggan.ui

import androidx.compose.runtime.MutableState
import uniffi.vwmobile_core.KameraKatalog

// Aksi item kamera: ganti sumber ke kamera ini.
internal class PilihKamera(private val k: KameraKatalog, private val sumber: MutableState<Sumber>) : () -> Unit {
    /**
     * Replaces any current source, including Board, with this camera.
     */
    override fun invoke() { sumber.value = Sumber.Kamera(k) }
}
