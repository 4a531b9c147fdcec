/*
 * Serves one of three channels, chosen by the constructor's type: 0 answers an overlay query from
 * a shared flag, 1 reads or clears stored Station records, and any other value reads or clears the
 * stored User. handleCall dispatches on type, then the chosen handler dispatches on call.a and
 * passes unknown method names to result.b. Secret user fields go through decryptValue, which
 * combines CryptoStore's key, an IV kept in SharedPreferences and a cache keyed by ciphertext.
 */
package app.channel

import I5.b_2
import android.content.Context
import android.util.Base64
import g6.o_2
import storage.CryptoStore
import storage.ObjectBoxHolder
import tw.com.youbike.plus.channel.Station
import tw.com.youbike.plus.channel.User
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec

// type: 0 = overlay, 1 = station, anything else = user
class MultiChannelHandler(
    private val type: Int
) : ChannelHandler() {
    /**
     * Mirrors handleCall's dispatch, so any type other than 0 or 1 gets the user channel name.
     */
    override val channelName: String
        get() = when(type) {
            0 -> "tw.com.youbike.plus/overlay"
            1 -> "tw.com.youbike.plus/station"
            else -> "tw.com.youbike.plus/user"
        }

    private fun handleOverlay(call: o_2, result: b_2) {
        when(call.a) {
            "isScreenOverlayDetected" -> {
                // Answers with the companion flag shared by all instances, which starts false.
                result.a(overlayDetected)
            }

            else -> result.b()
        }
    }

    private fun handleStation(call: o_2, result: b_2) {
        when(call.a) {
            "getFavorite" -> {
                val boxStore = ObjectBoxHolder.boxStore
                val box = boxStore.boxFor(Station::class.java)
                // A favorite whose no is null adds an empty string instead of being dropped, so
                // the list has one entry per matching station.
                val list = box.query().equal(StationEntityInfo.isFavorite, true).build().find().map { it.no ?: "" }
                result.a(list)
            }
            "clearStation" -> {
                val boxStore = ObjectBoxHolder.boxStore
                val box = boxStore.boxFor(Station::class.java)
                // Deletes every Station, favorites included, before acknowledging.
                box.removeAll()
                result.a(true)
            }
            else -> result.b()
        }
    }

    private fun handleUser(call: o_2, result: b_2) {
        when(call.a) {
            "getUser" -> {
                val boxStore = ObjectBoxHolder.boxStore
                // A closed store answers an empty map without opening a box.
                if (boxStore.isClosed) result.a(emptyMap<String, Any>())
                else {
                    val box = ObjectBoxHolder.boxStore.boxFor(User::class.java)
                    // Only the first User found is read, and an empty box also answers an empty
                    // map.
                    val user = box.query().build().findFirst()
                    if (user == null) result.a(emptyMap<String, Any>())
                    else {

                        // Each field is decrypted on its own, so a field that fails is sent
                        // exactly as stored while the others are still decrypted.
                        val account = decryptValue(user.account, user)
                        val token = decryptValue(user.token, user)
                        val cardId = decryptValue(user.cardId, user)

                        // cardType, type and expired are passed through as stored, without
                        // decryption.
                        result.a(mapOf(
                            "account" to account,
                            "token" to token,
                            "cardId" to cardId,
                            "cardType" to user.cardType,
                            "type" to user.type,
                            "expired" to user.singleExpired
                        ))
                    }
                }
            }
            "clearUser" -> {
                val boxStore = ObjectBoxHolder.boxStore
                val box = boxStore.boxFor(User::class.java)
                box.removeAll()
                result.a(true)
            }
            else -> result.b()
        }
    }

    override fun handleCall(call: o_2, result: b_2) {
        when(type) {
            0 -> handleOverlay(call, result)
            1 -> handleStation(call, result)
            else -> handleUser(call, result)
        }
    }

    companion object {
        /**
         * Lives in the companion, so one value is shared by every handler; the overlay handler
         * only reads it.
         */
        var overlayDetected = false

        // Decrypts a stored user value (cached per ciphertext); falls back to the input on failure
        fun decryptValue(value: String, user: User): String {
            // Blank values, and values of a user not marked encrypted, are returned unchanged,
            // without touching the cipher.
            if (value.isBlank()) return value
            if (!user.encrypted) return value

            // With no CryptoStore instance, decrypted stays null and the stored value is returned.
            val store = CryptoStore.instance
            val decrypted: String? = if (store != null) {
                val cache = store.cache
                try {
                    // A cache hit skips the cipher entirely, and only successful results are
                    // cached, so a value that fails is tried again on every call.
                    cache[value] ?: run {
                        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
                        val key = store.secretKey()
                        // The key and the IV are fetched on every cache miss, and the same stored
                        // IV is used for all values.
                        val iv = store.context.getSharedPreferences("key", Context.MODE_PRIVATE)
                            .getString("iv_user_alias", "")
                        cipher.init(Cipher.DECRYPT_MODE, key, IvParameterSpec(Base64.decode(iv ?: "", Base64.DEFAULT)))
                        // The value is Base64 text; doFinal checks the GCM tag and throws if the
                        // key, the IV or the data don't match.
                        val bytes = cipher.doFinal(Base64.decode(value.toByteArray(Charsets.UTF_8), Base64.NO_WRAP))
                        val plain = String(bytes, Charsets.UTF_8)
                        cache[value] = plain
                        plain
                    }
                } catch (e: Exception) {
                    // Any exception returns the input itself, so a failed decryption looks the
                    // same as a plain value.
                    value
                }
            } else {
                null
            }

            return decrypted ?: value
        }
    }
}
