/*
 * Bundles a version code and name, a url, a wajib flag, a nullable sha256 and two catatan strings.
 */
package uniffi.vwmobile_core

data class Pembaruan(
    var `versionCode`: kotlin.UInt, 
    var `versionName`: kotlin.String, 
    var `url`: kotlin.String, 
    var `wajib`: kotlin.Boolean, 
    var `sha256`: kotlin.String?, 
    var `catatanId`: kotlin.String, 
    var `catatanEn`: kotlin.String, ) {
    companion object
}
