// Stand-in for the verification service's client: a client for one site key.
package com.google.android.recaptcha

class RecaptchaClient(val siteKey: String)
