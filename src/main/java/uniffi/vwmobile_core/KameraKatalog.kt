/*
 * Holds one camera catalogue entry; status and keandalanPersen may be null, but both Boolean flags
 * are always set.
 */
package uniffi.vwmobile_core

data class KameraKatalog (
    var `name`: kotlin.String,
    var `loc`: kotlin.String,
    var `url`: kotlin.String,
    var `status`: kotlin.String?,
    var `keandalanPersen`: kotlin.Double?,
    var `snapshot`: kotlin.Boolean,
    var `dapatDiputar`: kotlin.Boolean,
) {
    companion object
}
