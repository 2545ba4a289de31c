/*
 * Builds the navigation host for the flow before login, with splash, login, signup and
 * forgot-password destinations. It keeps no state of its own: every value and action each screen
 * needs comes in as a parameter and is handed straight to that screen, so the caller owns all form
 * fields, flags and timers. Control starts at Splash and leaves this graph through onSplashFinish
 * and onLogin. Login moves to Signup or Forgot by pushing their routes, and both of those screens
 * come back by popping the back stack. The three snack message holders are MutableState objects
 * shared with the caller.
 */
package com.weltenia.mafia.graphs

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import com.weltenia.mafia.R
import com.weltenia.mafia.helper.MutableStateTrigger
import com.weltenia.mafia.model.SnackBarData
import com.weltenia.mafia.screens.forgotScreen.NewForgotScreen
import com.weltenia.mafia.screens.loginScren.NewLoginScreen
import com.weltenia.mafia.screens.signupScreen.NewSignupScreen
import com.weltenia.mafia.screens.splashScreen.SplashScreen
import com.weltenia.mafia.shared.LoginScreens
import com.weltenia.mafia.shared.SoundEffect

/**
 * Parameters are grouped by screen through their prefixes (signup, forgot, login). Each group
 * reaches only its own destination. The exceptions are onSignupClear, which signup also calls on
 * success, and onLogin, which goes to the login screen.
 */
@Composable
fun LoginNavGraph(
    navController: NavHostController,
    onSplashFinish: () -> Unit,
    onLogin: () -> Unit,


    signupPhoneValidateCorrect: Boolean,
    signupPhoneValidateWrong: Boolean,
    signupWaiting: Boolean,
    onSignupCheckNumber: (String) -> Unit,

    signupSnackMessage: MutableState<MutableStateTrigger<SnackBarData>>,
    loginSnackMessage: MutableState<MutableStateTrigger<SnackBarData>>,

    onSignupSendCode: () -> Unit,
    onSignupClear: () -> Unit,
    signupCodeIsReady: Boolean,
    signupSMANumber: MutableState<String>,
    onSignupCheckCode: (String) -> Unit,
    signupPhoneRegisterSuccessful: Boolean,
    onSignUp: (String, String, String, String) -> Unit,
    isSignupSuccessful: Boolean,

    forgotPhone: String,
    onForgotPhoneChange: (String) -> Unit,
    forgotPhoneWaiting: Boolean,
    forgotPhoneCorrect: Boolean,
    forgotPhoneError: Boolean,
    forgotSmsNumber: MutableState<String>,
    forgotCodeIdReady: Boolean,
    onForgotSendCode: () -> Unit,
    onForgotCheckCode: (String) -> Unit,
    forgotCodeIsCorrect: Boolean,
    forgotPassword: String,
    forgotConfirmPassword: String,
    onForgotPasswordChange: (String) -> Unit,
    onForgotConfirmPasswordChange: (String) -> Unit,
    onForgotChangePassword: () -> Unit,
    forgotSnackMessage: MutableState<MutableStateTrigger<SnackBarData>>,

    loginPhone: String,
    loginPassword: String,
    loginWaiting: Boolean,
    onLoginPhoneChange: (String) -> Unit,
    onLoginPasswordChange: (String) -> Unit,
    signUpTimer: MutableState<Int>,

    forgotSendError: Boolean,
    forgotSendCode: String,
    forgotOnSendSms: () -> Unit,
    forgotOnRequestCode: () -> Unit,
    forgotOnAuthenticateRequest: () -> Unit,

    signupSendError: Boolean,
    signupSendCode: String,
    signupOnSendSms: () -> Unit,
    signupOnRequestCode: () -> Unit,
    signupOnAuthenticateRequest: () -> Unit,
    forgotSendingProgress: Boolean,
    signupSendingProgress: Boolean,
    deviceIdWaiting: Boolean,
    onDeviceIdLoginRequest: () -> Unit,


    ) {
    // Read here, in the composable body, because the NavHost builder lambda is not composable. The
    // splash destination captures this value to build its sound.
    val context = LocalContext.current
    // With Splash as the start destination, the back stack begins with Splash on first
    // composition. Each route comes from a LoginScreens rout value, and these values must differ
    // from one another, or navigate and the composable lookups would hit the wrong destination.
    NavHost(
        navController = navController,
        startDestination = LoginScreens.Splash.rout
    ) {
        // Signup and Forgot are pushed on top of this entry. Popping from either of them lands
        // back here.
        composable(route = LoginScreens.Login.rout) {
            // Login's only way into the other screens is the two navigate lambdas. onLogin and
            // onDeviceIdLoginRequest are passed unchanged, so what happens after a login request
            // is up to the caller.
            NewLoginScreen(
                snackMessage = loginSnackMessage,
                phone = loginPhone,
                password = loginPassword,
                onPhoneChange = onLoginPhoneChange,
                onPasswordChange = onLoginPasswordChange,
                onLogin = onLogin,
                onSignup = { navController.navigate(LoginScreens.Signup.rout) },
                onForgot = { navController.navigate(LoginScreens.Forgot.rout) },
                deviceIdWaiting = deviceIdWaiting,
                onDeviceIdLoginRequest = onDeviceIdLoginRequest,
                isWaiting = loginWaiting,
            )
        }
        // onSignupSuccessful pops instead of navigating to Login, so going back and forth does not stack
        // up duplicate Login entries.
        composable(route = LoginScreens.Signup.rout) {
            // Arguments are positional, with only onSignupSuccessful named. The named one must stay in
            // its own parameter slot, and every other argument must match the parameter order of
            // NewSignupScreen. Swapping two Booleans or two lambdas would still compile.
            NewSignupScreen(
                signupSnackMessage,
                onSignupCheckNumber,
                signupWaiting,
                signupPhoneValidateCorrect,
                signupPhoneValidateWrong,
                onSignupClear,
                onSignupSendCode,
                signupCodeIsReady,
                signupSMANumber,
                onSignupCheckCode,
                signupPhoneRegisterSuccessful,
                onSignUp,
                isSignupSuccessful,
                onSignupSuccessful = { onSignupClear(); navController.popBackStack() },
                signUpTimer,
                signupSendError,
                signupSendCode,
                signupOnSendSms,
                signupOnRequestCode,
                signupOnAuthenticateRequest,
                signupSendingProgress

            )
        }

        // Nothing in this graph navigates away from Splash. Leaving it depends entirely on the
        // caller's response to onSplashFinish.
        composable(route = LoginScreens.Splash.rout) {
            // The SoundEffect is built in this content lambda from the captured context and the
            // typing_sound raw resource. It is passed by position as the first argument.
            SplashScreen(
                SoundEffect(context, R.raw.typing_sound),
                onSplashFinish = onSplashFinish
            )
        }

        // Reached only through Login's onForgot, so popping on success returns to Login. Unlike
        // the signup success lambda, this one calls no clear callback first, so the forgot fields
        // keep whatever values the caller holds.
        composable(route = LoginScreens.Forgot.rout) {
            // Same rule as the signup call: order must match NewForgotScreen's parameters, and
            // onPasswordChangeSuccessfully must stay in its own slot.
            NewForgotScreen(
                forgotSnackMessage,
                forgotPhone,
                onForgotPhoneChange,
                forgotPhoneWaiting,
                forgotPhoneCorrect,
                forgotPhoneError,
                onForgotSendCode,
                forgotSendingProgress,
                forgotCodeIdReady,
                forgotSmsNumber,
                onForgotCheckCode,
                forgotCodeIsCorrect,
                forgotPassword,
                forgotConfirmPassword,
                onForgotPasswordChange,
                onForgotConfirmPasswordChange,
                onForgotChangePassword,
                onPasswordChangeSuccessfully = { navController.popBackStack() },
                forgotSendError,
                forgotSendCode,
                forgotOnSendSms,
                forgotOnRequestCode,
                forgotOnAuthenticateRequest,

                )
        }

    }
}
