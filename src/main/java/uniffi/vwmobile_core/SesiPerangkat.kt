/*
 * Describes one device session: a tokenHash, an optional deviceLabel, createdMs and lastUsedMs
 * longs, and ini and aktif flags.
 */
package uniffi.vwmobile_core

/**
 * Satu sesi perangkat.
 */
data class SesiPerangkat(
    var `tokenHash`: kotlin.String, 
    var `deviceLabel`: kotlin.String?, 
    var `createdMs`: kotlin.Long, 
    var `lastUsedMs`: kotlin.Long, 
    var `ini`: kotlin.Boolean, 
    var `aktif`: kotlin.Boolean
) {
    companion object
}
