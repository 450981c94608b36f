/*
 * Both values are snapshot state, so composables reading them recompose on change.
 */
package id.velveto.pelanggan.ui

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

/** Pencacah pemicu cek pembaruan; [sekarang] menaikkannya. */
object PeriksaPembaruan {
    /**
     * Only this object can change minta, through sekarang.
     */
    internal var minta by mutableIntStateOf(0)
        private set
    /**
     * Writable only within this module.
     */
    var sedang by mutableStateOf(false)
        internal set
    fun sekarang() { minta++ }
}
