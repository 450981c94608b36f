// STAND-IN for the Android Keystore, which the host (Robolectric) does not have: a JCA provider named
// "AndroidKeyStore" holding AES keys in memory, enough for Jetpack Security (Tink) to make and use its
// master key. PasangKeystore installs it before the app starts (a JUnit listener set in pom.xml).
package id.velveto.pelanggan.stub

import java.io.InputStream
import java.io.OutputStream
import java.security.Key
import java.security.KeyStoreSpi
import java.security.Provider
import java.security.SecureRandom
import java.security.Security
import java.security.cert.Certificate
import java.security.spec.AlgorithmParameterSpec
import java.util.Collections
import java.util.Date
import java.util.concurrent.ConcurrentHashMap
import javax.crypto.KeyGeneratorSpi
import javax.crypto.SecretKey
import javax.crypto.spec.SecretKeySpec
import org.junit.runner.Description
import org.junit.runner.notification.RunListener

class KeystoreAndroid : Provider("AndroidKeyStore", "1.0", "in-memory stand-in of the Android Keystore") {
    init {
        put("KeyStore.AndroidKeyStore", Toko::class.java.name)
        put("KeyGenerator.AES", Pembuat::class.java.name)
    }

    companion object {
        internal val kunci = ConcurrentHashMap<String, SecretKey>()
    }

    class Toko : KeyStoreSpi() {
        override fun engineLoad(stream: InputStream?, password: CharArray?) {}
        override fun engineContainsAlias(alias: String) = kunci.containsKey(alias)
        override fun engineGetKey(alias: String, password: CharArray?): Key? = kunci[alias]
        override fun engineIsKeyEntry(alias: String) = kunci.containsKey(alias)
        override fun engineDeleteEntry(alias: String) { kunci.remove(alias) }
        override fun engineAliases(): java.util.Enumeration<String> = Collections.enumeration(kunci.keys.toList())
        override fun engineSize() = kunci.size
        override fun engineGetCertificateChain(alias: String): Array<Certificate>? = null
        override fun engineGetCertificate(alias: String): Certificate? = null
        override fun engineGetCreationDate(alias: String): Date? = null
        override fun engineSetKeyEntry(alias: String, key: Key, password: CharArray?, chain: Array<out Certificate>?) {
            kunci[alias] = key as SecretKey
        }
        override fun engineSetKeyEntry(alias: String, key: ByteArray, chain: Array<out Certificate>?) =
            throw UnsupportedOperationException()
        override fun engineSetCertificateEntry(alias: String, cert: Certificate) = throw UnsupportedOperationException()
        override fun engineIsCertificateEntry(alias: String) = false
        override fun engineGetCertificateAlias(cert: Certificate): String? = null
        override fun engineStore(stream: OutputStream?, password: CharArray?) {}
    }

    /** AES keys from a KeyGenParameterSpec (read by reflection: it lives in the Android sandbox). */
    class Pembuat : KeyGeneratorSpi() {
        private var alias: String? = null
        private var bit = 256
        private var acak = SecureRandom()

        override fun engineInit(params: AlgorithmParameterSpec, random: SecureRandom?) {
            alias = params.javaClass.getMethod("getKeystoreAlias").invoke(params) as String
            bit = (params.javaClass.getMethod("getKeySize").invoke(params) as Int).takeIf { it > 0 } ?: 256
            random?.let { acak = it }
        }
        override fun engineInit(random: SecureRandom?) { random?.let { acak = it } }
        override fun engineInit(keysize: Int, random: SecureRandom?) { bit = keysize; random?.let { acak = it } }
        override fun engineGenerateKey(): SecretKey {
            val k = SecretKeySpec(ByteArray(bit / 8).also(acak::nextBytes), "AES")
            alias?.let { kunci[it] = k }
            return k
        }
    }
}

/** Installs the stand-in once, before the first test (and so before any app starts). */
class PasangKeystore : RunListener() {
    override fun testRunStarted(description: Description?) {
        if (Security.getProvider("AndroidKeyStore") == null) Security.addProvider(KeystoreAndroid())
    }
}
