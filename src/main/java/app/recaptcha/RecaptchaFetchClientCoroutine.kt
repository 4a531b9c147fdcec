/*
 * Fetches a reCAPTCHA client for the site key into the holder, answering true, or FL_INIT_FAILED
 * with the exception text.
 */
package app.recaptcha

import I5.b_2
import com.google.android.recaptcha.Recaptcha

class RecaptchaFetchClientCoroutine(
    private val holder: RecaptchaHolder,
    private val siteKey: String,
    private val result: b_2
) {
    suspend fun fetch() {
        try {
            holder.client = Recaptcha.fetchClient(holder.application, siteKey)
            result.a(true)
        } catch (e: Exception) {
            result.c("FL_INIT_FAILED", e.toString(), null)
        }
    }
}
