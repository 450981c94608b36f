/*
 * Pairs a String kunci with a Long n in a mutable data class.
 */
package uniffi.vwmobile_core

data class Kunci (
    var `kunci`: kotlin.String,
    var `n`: kotlin.Long,
) {
    companion object
}
