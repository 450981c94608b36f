package id.velveto.pelanggan.ui

import androidx.compose.runtime.DisposableEffectResult

// Efek tanpa pembersihan saat dispose.
internal class LayarPenuhEmptyDisposable : DisposableEffectResult {
    /**
     * Does nothing, so disposing leaves the orientation and system bars unchanged.
     */
    override fun dispose() {}
}
