/*
 * A load is pending, succeeded with data, or failed with a message.
 */
package id.velveto.pelanggan.ui

/** Keadaan pemuatan data. */
sealed interface Muat<out T> {
    data object Memuat : Muat<Nothing>
    data class Sukses<T>(val data: T) : Muat<T>
    data class Galat(val pesan: String, val butuhLogin: Boolean = false) : Muat<Nothing>
}
