package tw.com.youbike.plus.channel

/**
 * The stored user; UserEntityInfo declares each of these properties. When encrypted is set,
 * account, token and cardId hold AES/GCM ciphertext in Base64.
 */
class User(
    var id: Long = 0,
    var account: String = "",
    var token: String = "",
    var cardId: String = "",
    var cardType: String = "",
    var type: Int = 0,
    var singleExpired: String? = null,
    var encrypted: Boolean = false
)
