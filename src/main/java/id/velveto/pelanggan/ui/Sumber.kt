/*
 * A closed choice of source: Board, or Kamera carrying one KameraKatalog.
 */
package id.velveto.pelanggan.ui

import uniffi.vwmobile_core.KameraKatalog

internal sealed interface Sumber {
    data object Board : Sumber
    data class Kamera(val k: KameraKatalog) : Sumber
}
