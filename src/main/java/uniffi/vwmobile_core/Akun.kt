/*
 * Mutable record of an email, an optional nama and a list of boards.
 */
package uniffi.vwmobile_core

data class Akun (
    var `email`: kotlin.String, 
    var `nama`: kotlin.String?, 
    var `boards`: List<kotlin.String>
) {
    companion object
}
