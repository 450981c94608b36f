package uniffi.vwmobile_core

/**
 * Identitas perangkat. Semua opsional.
 */
data class Perangkat(
    var `merek`: kotlin.String?, 
    var `model`: kotlin.String?, 
    /**
     * SoC.
     */
    var `soc`: kotlin.String?, 
    var `ramMb`: kotlin.Int?, 
    /**
     * Versi OS.
     */
    var `osVersi`: kotlin.String?, 
    var `osSdk`: kotlin.Int?, 
    var `osPatch`: kotlin.String?, 
    /**
     * ID perangkat.
     */
    var `perangkatId`: kotlin.String?, 
    /**
     * Integritas.
     */
    var `integritas`: kotlin.String?, 
    /**
     * Versi aplikasi.
     */
    var `appVersi`: kotlin.String?, ) {
    /**
     * Every field is nullable yet has no default value, so each must be passed, even as null.
     */
    companion object
}
