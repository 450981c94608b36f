/*
 * Mutable row record of a bucketMs Long, the strings modul and kunci, and a Long n.
 */
package uniffi.vwmobile_core

data class TrenBaris (
    var `bucketMs`: kotlin.Long, 
    var `modul`: kotlin.String, 
    var `kunci`: kotlin.String, 
    var `n`: kotlin.Long
) {
    companion object
}
