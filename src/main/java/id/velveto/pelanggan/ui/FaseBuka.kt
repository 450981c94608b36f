/*
 * Opening phases: still checking, or offline with its VwException.
 */
package id.velveto.pelanggan.ui

import uniffi.vwmobile_core.VwException

sealed interface FaseBuka {
    data object Memeriksa : FaseBuka
    data class Luring(val galat: VwException) : FaseBuka
}
