/*
 * Pairs a live playback URL with a berlakuMs value, both required.
 */
package uniffi.vwmobile_core

/**
 * URL playback live.
 */
data class SesiLive(
    var `url`: kotlin.String, 
    var `berlakuMs`: kotlin.Long
) {
    companion object
}
