/*
 * Mutable coordinate record of two Doubles, lat and lon, plus an optional Float akurasiM.
 */
package uniffi.vwmobile_core

data class Titik (
    var `lat`: kotlin.Double, 
    var `lon`: kotlin.Double, 
    var `akurasiM`: kotlin.Float?
) {
    companion object
}
