// Stand-in for the verification service's entry: gives a client for a site key; a blank site key is refused.
package com.google.android.recaptcha

import android.app.Application

object Recaptcha {
    /** A client for siteKey; throws when the service refuses the key. */
    suspend fun fetchClient(application: Application, siteKey: String): RecaptchaClient {
        require(siteKey.isNotBlank()) { "The site key is blank" }
        return RecaptchaClient(siteKey)
    }

    /** Like fetchClient, with the outcome as a Result; the stand-in answers at once, within any timeout. */
    suspend fun getClient(application: Application, siteKey: String, timeout: Long = 10000L): Result<RecaptchaClient> =
        runCatching { fetchClient(application, siteKey) }
}
