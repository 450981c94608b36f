/*
 * Mutable data class pairing an email and optional nama with a boards list.
 */
package uniffi.vwmobile_core

data class Sesi(
    var `email`: kotlin.String, 
    var `nama`: kotlin.String?, 
    var `boards`: List<kotlin.String>
) {
    companion object
}
