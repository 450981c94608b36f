package id.velveto.pelanggan.pembaruan

/** Hasil meminta pemasangan pembaruan. */
sealed interface HasilPasang {
    /** Permintaan pemasangan telah diserahkan. */
    data object Diserahkan : HasilPasang
    /** Izin pemasangan belum diberikan. */
    data object ButuhIzin : HasilPasang
    /**
     * The reason for the failure, as plain text.
     */
    data class Gagal(val sebab: String) : HasilPasang
}
