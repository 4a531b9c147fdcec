/*
 * Reports the value of one chosen source at a time: replaceSource detaches the observer of the
 * previous source and passes the new one to k1_2.c, while getValue reads straight from the current
 * source. Observers kept in sources are attached only while this LiveData is active.
 */
package app.live

import W2.k1_2
import androidx.lifecycle.E_2
import androidx.lifecycle.F_2
import o.f_2

/** LiveData that reports the value of the source it was last pointed at, or [defaultValue] before that. */
class MergedLiveData(@JvmField val defaultValue: Any?) : F_2<Any?>() {
    @JvmField
    var sources = f_2<Any, E_2<Any?>>()
    @JvmField
    var currentSource: F_2<Any?>? = null
    @JvmField
    val lock = G0.g(2)
    @JvmField
    val initialValue: Any? = defaultValue

    fun replaceSource(liveDataSource: F_2<*>) {
        if (currentSource != null) {
            // When no wrapper is found for the previous source, no observer is removed.
            val existingWrapper = sources.i(currentSource as Any) as E_2<Any?>?
            existingWrapper?.let { it.a.removeObserver(it) }
        }
        currentSource = liveDataSource as F_2<Any?>
        k1_2.c(A7.d_2(23, this, liveDataSource))
    }

    public override fun onActive() {
        for (entry in sources) {
            entry.value.a.observeForever(entry.value)
        }
    }

    public override fun onInactive() {
        for (entry in sources) {
            entry.value.a.removeObserver(entry.value)
        }
    }

    override fun getValue(): Any? {
        // Before any source has been set, this returns the constructor's default.
        val liveDataSource = currentSource ?: return initialValue
        return liveDataSource.getValue()
    }
}
