package app.recaptcha

import android.app.Application
import com.google.android.recaptcha.RecaptchaClient

/** Keeps the application the client is fetched for, and the client once a fetch succeeded. */
class RecaptchaHolder(
    @JvmField val application: Application,
    @JvmField var client: RecaptchaClient?
)
