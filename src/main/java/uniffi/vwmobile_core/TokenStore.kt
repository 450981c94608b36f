/*
 * Callback contract to ambil, simpan and hapus a token string; ambil may return null.
 */
package uniffi.vwmobile_core

public interface TokenStore {
    fun `ambil`(): kotlin.String?
    fun `simpan`(`token`: kotlin.String)
    fun `hapus`()
    companion object
}
