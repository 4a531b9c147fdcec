/*
 * Gets a reCAPTCHA client, with the timeout when one is given, and stores it in the holder before
 * answering true; a failed Result is answered as FL_INIT_FAILED.
 */
package app.recaptcha

import I5.b_2
import com.google.android.recaptcha.Recaptcha

class RecaptchaGetClientCoroutine(
    private val timeout: Double?,
    private val holder: RecaptchaHolder,
    private val siteKey: String,
    private val result: b_2
) {
    suspend fun fetch() {
        // The Double timeout is truncated by toLong, so 1500.9 becomes 1500.
        val recaptchaClientResult = timeout?.let {
            Recaptcha.getClient(holder.application, siteKey, timeout.toLong())
        } ?: Recaptcha.getClient(holder.application, siteKey)

        if (recaptchaClientResult.isSuccess) {
            holder.client =
                recaptchaClientResult.getOrThrow()
            result.a(true)
        }
        recaptchaClientResult.exceptionOrNull()?.let {
            result.c("FL_INIT_FAILED", it.toString(), null)
        }
    }
}
