package uniffi.vwmobile_core

// Potret bundel model per board; `dariCache` + `usiaMs` menandai kesegaran data.
data class JaminanAkurasi (
    var `board`: kotlin.String,
    var `name`: kotlin.String?,
    var `kota`: kotlin.String?,
    var `imageVersion`: kotlin.String,
    var `modelSha256`: kotlin.String,
    var `configHash`: kotlin.String,
    var `configAssigned`: kotlin.String?,
    var `drift`: kotlin.Boolean,
    var `lastSeenMs`: kotlin.Long,
    var `dariCache`: kotlin.Boolean,
    var `usiaMs`: kotlin.Long,
) {
    /**
     * Empty companion object exists so extension functions can be declared on JaminanAkurasi
     * itself.
     */
    companion object
}
