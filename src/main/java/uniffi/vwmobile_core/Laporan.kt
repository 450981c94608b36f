package uniffi.vwmobile_core

/**
 * Equality, hashCode and copy() cover every field, including each element of rows.
 */
data class Laporan(
    var `board`: kotlin.String, 
    var `dariMs`: kotlin.Long, 
    var `sampaiMs`: kotlin.Long, 
    var `rows`: List<uniffi.vwmobile_core.RollupBaris>, 
    /**
     * Laporan jatuh balik ke cache?
     */
    var `dariCache`: kotlin.Boolean, 
    /**
     * Usia cache saat jatuh balik.
     */
    var `usiaMs`: kotlin.Long, ) {
    companion object
}
