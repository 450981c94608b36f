package id.velveto.pelanggan.ui

/** Rentang waktu: rentang tanggal awal–akhir atau praset jumlah hari. */
internal sealed interface Rentang {
    /**
     * Nothing here enforces that awal is at most akhir.
     */
    data class Tanggal(val awal: Long, val akhir: Long) : Rentang
    data class Praset(val hari: Int) : Rentang
}
