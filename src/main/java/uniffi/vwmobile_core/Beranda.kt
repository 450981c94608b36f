/*
 * Mutable record of a board's status values and lists. FfiConverterTypeBeranda reads and writes
 * its twelve fields in declaration order, so any reordering here must be matched there.
 */
package uniffi.vwmobile_core

data class Beranda (
    var `board`: kotlin.String, 
    var `name`: kotlin.String?, 
    var `kota`: kotlin.String?, 
    var `online`: kotlin.Boolean, 
    var `totalHariIni`: kotlin.Long, 
    var `odolOver`: kotlin.Long, 
    var `odolTotal`: kotlin.Long, 
    var `golongan`: List<Kunci>, 
    var `kelas`: List<Kunci>, 
    var `modulAktif`: List<ModulAktif>, 
    var `dariCache`: kotlin.Boolean, 
    var `usiaMs`: kotlin.Long
) {
    companion object
}
