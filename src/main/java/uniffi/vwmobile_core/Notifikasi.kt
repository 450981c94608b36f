package uniffi.vwmobile_core

/**
 * Two notifications are equal only when jenis, board, tsMs and detail all match.
 */
data class Notifikasi(
    var `jenis`: kotlin.String, 
    /**
     * Board terkait.
     */
    var `board`: kotlin.String, 
    /**
     * Waktu kejadian (ms sejak epoch).
     */
    var `tsMs`: kotlin.Long, 
    /**
     * Bacaan lengkap.
     */
    var `detail`: kotlin.String, ) {
    companion object
}
