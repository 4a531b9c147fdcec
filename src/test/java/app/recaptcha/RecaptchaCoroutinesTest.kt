/*
 * Drives the two client coroutines synchronously: run starts the suspend block with a continuation
 * that stores its outcome, and rethrows any failure. A block that suspends without resuming leaves
 * the outcome null, and the !! then throws. Each call must reply exactly once: true when a client
 * is kept in the holder, or FL_INIT_FAILED for a blank or empty site key, which leaves any earlier
 * client in place.
 */
package app.recaptcha

import I5.b_2
import android.app.Application
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.startCoroutine
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class RecaptchaCoroutinesTest {
    /** Records the one reply a call gives. */
    private class Reply : b_2 {
        val replies = mutableListOf<Any?>()
        override fun a(result: Any?) { replies += result }
        override fun b() { replies += "not implemented" }
        /**
         * Only the error code is kept, which is all the failure assertions compare.
         */
        override fun c(code: String, message: String?, details: Any?) { replies += code }
    }

    private fun run(block: suspend () -> Unit) {
        var outcome: Result<Unit>? = null
        block.startCoroutine(Continuation(EmptyCoroutineContext) { outcome = it })
        outcome!!.getOrThrow()
    }

    @Test
    fun fetchKeepsClientOrAnswersInitFailed() {
        val holder = RecaptchaHolder(Application(), null)
        val refused = Reply()
        run { RecaptchaFetchClientCoroutine(holder, " ", refused).fetch() }
        assertEquals(listOf<Any?>("FL_INIT_FAILED"), refused.replies)
        assertNull(holder.client)
        val reply = Reply()
        run { RecaptchaFetchClientCoroutine(holder, "site", reply).fetch() }
        assertEquals(listOf<Any?>(true), reply.replies)
        assertEquals("site", holder.client!!.siteKey)
    }

    @Test
    fun getClientWithAndWithoutTimeout() {
        val holder = RecaptchaHolder(Application(), null)
        // 1500.9 checks that a fractional timeout is accepted, and null takes the path with no
        // timeout. The key embeds the timeout, giving "key1500.9" and "keynull", so each round's
        // client is told apart.
        for (timeout in listOf(1500.9, null)) {
            val reply = Reply()
            run { RecaptchaGetClientCoroutine(timeout, holder, "key$timeout", reply).fetch() }
            assertEquals(listOf<Any?>(true), reply.replies)
            assertEquals("key$timeout", holder.client!!.siteKey)
            val refused = Reply()
            run { RecaptchaGetClientCoroutine(timeout, holder, "", refused).fetch() }
            assertEquals(listOf<Any?>("FL_INIT_FAILED"), refused.replies)
            assertEquals("key$timeout", holder.client!!.siteKey)
        }
    }
}
