/*
 * Pairs a module string with a list of kelas strings.
 */
package uniffi.vwmobile_core

data class ModulAktif(
    var `module`: kotlin.String, 
    var `kelas`: List<kotlin.String>, ) {
    companion object
}
