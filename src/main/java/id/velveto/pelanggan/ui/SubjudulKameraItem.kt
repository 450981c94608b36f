/*
 * Wraps this camera's subtitle composable so a grid item can use it as content.
 */
package id.velveto.pelanggan.ui

import androidx.compose.runtime.Composable
import uniffi.vwmobile_core.KameraKatalog

// Subjudul kamera pada item grid.
internal class SubjudulKameraItem(private val k: KameraKatalog) {
    @Composable
    fun Content() {
        SubjudulKamera(k)
    }
}
