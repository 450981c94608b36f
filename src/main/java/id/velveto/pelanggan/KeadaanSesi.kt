package id.velveto.pelanggan

import uniffi.vwmobile_core.Akun
import uniffi.vwmobile_core.VwException

/** Status keberadaan sesi; Luring berisi galat asli. */
sealed interface KeadaanSesi {
    /**
     * No session exists, unlike Luring, where one exists but could not be verified.
     */
    data object Keluar : KeadaanSesi

    data class Masuk(
        val akun: Akun,
    ) : KeadaanSesi

    /**
     * Sesi tidak dapat diverifikasi; [galat] menyimpan penyebabnya.
     */
    data class Luring(
        val galat: VwException,
    ) : KeadaanSesi
}
