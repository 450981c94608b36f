/*
 * Persists the single session token under the key "token" in an encrypted preferences file whose
 * master key lives in the Android Keystore. The core library reads, writes and clears it through
 * this TokenStore.
 */
package id.velveto.pelanggan

import android.content.Context
import android.content.SharedPreferences

import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey

import uniffi.vwmobile_core.TokenStore

/** [TokenStore] berbasis Android Keystore lewat Jetpack Security: tidak pernah log token. */
class KeystoreTokenStore(
    context: Context,
) : TokenStore {
    /**
     * Created eagerly, so constructing the store throws if the key or the encrypted file can't be
     * set up.
     */
    private val prefs: SharedPreferences =
        EncryptedSharedPreferences.create(
            context,
            "vw-token",
            MasterKey.Builder(context).setKeyScheme(MasterKey.KeyScheme.AES256_GCM).build(),
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM,
        )

    override fun ambil(): String? = prefs.getString("token", null)

    /**
     * apply() writes to disk asynchronously, but ambil sees the new value at once.
     */
    override fun simpan(token: String) {
        prefs.edit().putString("token", token).apply()
    }

    override fun hapus() {
        prefs.edit().remove("token").apply()
    }
}
