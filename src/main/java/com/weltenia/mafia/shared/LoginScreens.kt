/*
 * Sealed set of four route strings for the splash, login, signup and forgot screens.
 */
package com.weltenia.mafia.shared

sealed class LoginScreens(val rout: String) {
    object Splash : LoginScreens("splash_screen")
    object Login : LoginScreens("login_screen")
    object Signup : LoginScreens("signup_screen")
    object Forgot : LoginScreens("forgot_screen")

}
