package storage

import android.content.Context
import java.security.Key
import java.security.KeyStore

/** What decrypting the stored user needs: the context for the IV preference, the key, and a cache. */
class CryptoStore(val context: Context) {
    /** Plain texts already decrypted, by their ciphertext. */
    val cache: MutableMap<String, String> = HashMap()

    /** The AES key kept in the Android keystore under "user_alias", the alias the IV preference names. */
    fun secretKey(): Key {
        val keyStore = KeyStore.getInstance("AndroidKeyStore")
        keyStore.load(null)
        return keyStore.getKey("user_alias", null)
    }

    companion object {
        @JvmStatic
        var instance: CryptoStore? = null
    }
}
