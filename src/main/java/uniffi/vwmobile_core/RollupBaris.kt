/*
 * Holds one raw rollup row as four mutable, non-nullable fields.
 */
package uniffi.vwmobile_core

/**
 * Satu baris rollup, mentah.
 */
data class RollupBaris(
    var `jamMs`: kotlin.Long, 
    var `modul`: kotlin.String, 
    var `kunci`: kotlin.String, 
    var `n`: kotlin.Long
) {
    companion object
}
