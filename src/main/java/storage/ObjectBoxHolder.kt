package storage

import app.channel.StationEntityInfo
import app.channel.UserEntityInfo
import io.objectbox.BoxStore

/** Holds the app's one store of Stations and Users. */
object ObjectBoxHolder {
    lateinit var boxStore: BoxStore

    /** Opens the store, unless it is open already. */
    fun open() {
        if (::boxStore.isInitialized && !boxStore.isClosed) return
        boxStore = BoxStore("objectbox", StationEntityInfo.instance, UserEntityInfo.instance)
    }
}
