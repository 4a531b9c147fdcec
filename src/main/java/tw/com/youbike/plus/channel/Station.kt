package tw.com.youbike.plus.channel

/** A stored station; StationEntityInfo declares each of these properties. */
class Station(
    var id: Long = 0,
    var no: String? = null,
    var countryCode: String? = null,
    var city: String? = null,
    var latitude: Double = 0.0,
    var longitude: Double = 0.0,
    var addressTW: String? = null,
    var addressEN: String? = null,
    var nameTW: String? = null,
    var nameEN: String? = null,
    var status: Int = 0,
    var total: Int = 0,
    var insideParking: Int = 0,
    var insideRent: Int = 0,
    var distance: Float = 0f,
    var isFavorite: Boolean = false
)
