package uniffi.vwmobile_core

// Halaman riwayat peristiwa; `dariCache` + `usiaMs` menandai kesegaran data.
data class HalamanPeristiwa (
    var `items`: kotlin.collections.List<Peristiwa>,
    var `nextBefore`: kotlin.String?,
    var `dariCache`: kotlin.Boolean,
    var `usiaMs`: kotlin.Long,
) {
    /**
     * Empty companion lets extension functions be declared on the type.
     */
    companion object
}
