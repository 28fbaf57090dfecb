package com.misadex

/**
 * Records where a login was asked for: the page and the button (the two halves of a "page&button"
 * source). This build has no analytics service, so the record goes to the app log.
 */
class LoginReporter private constructor() {

    fun report(page: String, button: String) {
        AppLog.errorWithTag("LoginReporter", "login from page=$page button=$button")
    }

    companion object {
        @JvmStatic
        val instance: LoginReporter by lazy { LoginReporter() }
    }
}
