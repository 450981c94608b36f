/*
 * Holds one event record as a mutable data class; golongan, nAxle, kelas and odolOver are
 * nullable, while the other fields are always required.
 */
package uniffi.vwmobile_core

/**
 * Record layer data.
 */
data class Peristiwa(
    var `eventId`: kotlin.String, 
    var `tsMs`: kotlin.Long, 
    var `modul`: kotlin.String, 
    var `golongan`: kotlin.UByte?, 
    var `nAxle`: kotlin.UByte?, 
    var `kelas`: kotlin.String?, 
    var `odolOver`: kotlin.Boolean?, 
    var `confidence`: kotlin.Float, 
    var `timeSync`: kotlin.String
) {
    /**
     * The empty companion object lets other code declare extension functions on
     * Peristiwa.Companion.
     */
    companion object
}
