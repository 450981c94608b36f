/*
 * Closed set of states; Mengunduh carries a Float bagian, and Gagal a sebab text.
 */
package id.velveto.pelanggan.ui

sealed interface Keadaan {
    data object Diam : Keadaan
    data class Mengunduh(val bagian: Float) : Keadaan
    data object ButuhIzin : Keadaan
    data class Gagal(val sebab: String) : Keadaan
}
