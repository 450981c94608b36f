/*
 * Mutable record of the bucketMs, dariMs and sampaiMs Long values plus a list of TrenBaris rows.
 */
package uniffi.vwmobile_core

data class Tren (
    var `bucketMs`: kotlin.Long, 
    var `dariMs`: kotlin.Long, 
    var `sampaiMs`: kotlin.Long, 
    var `rows`: List<TrenBaris>
) {
    companion object
}
