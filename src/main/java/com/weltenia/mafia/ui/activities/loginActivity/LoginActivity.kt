/*
 * Runs sign-in by holding four activity-scoped view models and feeding their state and actions
 * into a single LoginNavGraph composable. onCreate clears the status, observes login success and
 * sets the content. During composition the nav controller is stored in a field, which lets the
 * splash callback and the SMS-consent result read or change the current screen from outside
 * Compose. Both exits, a saved session after the splash and a successful login, pass through
 * openStartup, which also finishes this activity.
 */
package com.weltenia.mafia.ui.activities.loginActivity

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.weltenia.mafia.base.BaseActivity
import com.weltenia.mafia.graphs.LoginNavGraph
import com.weltenia.mafia.helper.toEnglishNumber
import com.weltenia.mafia.shared.LoginScreens
import com.weltenia.mafia.ui.activities.startupActivity.StartupActivity
import com.weltenia.mafia.ui.theme.MafiaBaziTheme

/**
 * The launcher: hosts LoginNavGraph (splash, login, sign-up, password reset). After the splash a
 * saved account goes straight to StartupActivity, else the login screen opens; a successful login
 * opens StartupActivity too.
 */
class LoginActivity : BaseActivity() {
    /**
     * viewModels() creates these lazily on first access and scopes them to this activity, so their
     * state outlives configuration changes while the composable receives only values and
     * callbacks.
     */
    val viewModel: LoginActivityViewModel by viewModels()
    val loginViewModel: LoginViewModel by viewModels()
    val signupViewModel: SignupViewModel by viewModels()
    val forgotViewModel: ForgotViewModel by viewModels()

    /**
     * Null until setContent first composes. The SMS callback reads it with a safe call, so with no
     * controller yet it treats the screen as sign-up.
     */
    private var navController: NavHostController? = null

    // Set once the splash has routed, so a splash that finishes again (or is skipped during a
    // recomposition) does not route twice.
    private var routed = false

    /**
     * Receives the SMS user-consent result that MySMSBroadcastReceiver launches. The digits of the
     * message fill the code boxes of the screen that asked for the code.
     */
    val smsReceiverLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == RESULT_OK) {
            // Only an OK result that carries the message extra is used; a declined consent or a
            // missing extra leaves both code fields as they were.
            result.data?.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE)?.let { message ->
                val code = message.filter { it.isDigit() }
                // Non-digits are dropped, so a message like "code: 12 34." yields "1234", and
                // isDigit also keeps non-Latin Unicode digits unchanged. The code goes to the
                // reset flow only when the reset screen is the current destination, and to sign-up
                // for any other route.
                if (navController?.currentDestination?.route == LoginScreens.Forgot.rout)
                    forgotViewModel.smsNumber.value = code
                else
                    signupViewModel.smsNumber.value = code
            }
        }
    }

    /**
     * finish() removes this activity from the back stack, so Back from StartupActivity does not
     * lead back to login.
     */
    private fun openStartup() {
        startActivity(Intent(this, StartupActivity::class.java))
        finish()
    }

    private fun onSplashFinish() {
        if (routed) return
        // Set before routing, so any later call returns at once.
        routed = true
        // isLogin chooses the exit: true leaves for StartupActivity without ever showing the login
        // screen.
        if (viewModel.isLogin())
            openStartup()
        else
            navController?.navigate(LoginScreens.Login.rout) {
                // inclusive = true pops the splash entry as well, so the splash is no longer on
                // the stack and Back cannot return to it.
                popUpTo(LoginScreens.Splash.rout) { inclusive = true }
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs on every creation, including recreation after a configuration change, before the
        // observer and the content are attached.
        viewModel.clearStatus()
        // Tied to this activity's lifecycle. Only a true value leaves for StartupActivity; false
        // is ignored.
        loginViewModel.loginSuccessful.observe(this) { isSuccessful ->
            if (isSuccessful) openStartup()
        }
        setContent {
            val navController = rememberNavController()
            // rememberNavController keeps the same controller across recompositions, so
            // reassigning the field on each pass leaves it pointing at one instance.
            this.navController = navController
            MafiaBaziTheme {
                // The .value reads run inside this content lambda, so the graph sees each holder's
                // value as of the latest recomposition. Snack messages, SMS codes and the timer
                // are passed as holders for the screens to read themselves. Sign-up and reset
                // phone numbers go through toEnglishNumber before reaching their view models,
                // while the login username is stored as typed.
                LoginNavGraph(
                    navController = navController,
                    onSplashFinish = { onSplashFinish() },
                    onLogin = { loginViewModel.login() },

                    signupPhoneValidateCorrect = signupViewModel.signupPhoneValidateCorrect.value,
                    signupPhoneValidateWrong = signupViewModel.signupPhoneValidateWrong.value,
                    signupWaiting = signupViewModel.signupWaiting.value,
                    onSignupCheckNumber = { signupViewModel.checkPhone(it.toEnglishNumber()) },

                    signupSnackMessage = signupViewModel.snackMessage,
                    loginSnackMessage = loginViewModel.snackMessage,

                    onSignupSendCode = { signupViewModel.sendCode(this, smsReceiverLauncher) },
                    onSignupClear = { signupViewModel.clearSignup() },
                    signupCodeIsReady = signupViewModel.codeIsReady.value,
                    signupSMANumber = signupViewModel.smsNumber,
                    onSignupCheckCode = { signupViewModel.checkCode(it) },
                    signupPhoneRegisterSuccessful = signupViewModel.phoneRegisterSuccessful.value,
                    onSignUp = { firstName, lastName, password, confirmPassword ->
                        signupViewModel.signUp(firstName, lastName, password, confirmPassword)
                    },
                    isSignupSuccessful = signupViewModel.signupSuccessful.value,

                    forgotPhone = forgotViewModel.phoneNumber.value,
                    onForgotPhoneChange = { forgotViewModel.changePhoneNumber(it.toEnglishNumber()) },
                    forgotPhoneWaiting = forgotViewModel.isPhoneWaiting.value,
                    forgotPhoneCorrect = forgotViewModel.isPhoneCorrect.value,
                    forgotPhoneError = forgotViewModel.isPhoneError.value,
                    forgotSmsNumber = forgotViewModel.smsNumber,
                    forgotCodeIdReady = forgotViewModel.codeIsReady.value,
                    onForgotSendCode = { forgotViewModel.sendCode(this, smsReceiverLauncher) },
                    onForgotCheckCode = { forgotViewModel.checkCode(it) },
                    forgotCodeIsCorrect = forgotViewModel.codeIsCorrect.value,
                    forgotPassword = forgotViewModel.password.value,
                    forgotConfirmPassword = forgotViewModel.confirmPassword.value,
                    onForgotPasswordChange = { forgotViewModel.changePasswordValue(it) },
                    onForgotConfirmPasswordChange = { forgotViewModel.changeConfirmPasswordValue(it) },
                    onForgotChangePassword = { forgotViewModel.changePassword() },
                    forgotSnackMessage = forgotViewModel.snackBarMessage,

                    loginPhone = loginViewModel.username.value,
                    loginPassword = loginViewModel.password.value,
                    loginWaiting = loginViewModel.waiting.value,
                    onLoginPhoneChange = { loginViewModel.username.value = it },
                    onLoginPasswordChange = { loginViewModel.password.value = it },
                    signUpTimer = signupViewModel.timer,

                    forgotSendError = forgotViewModel.sendError.value,
                    forgotSendCode = forgotViewModel.sendCode.value,
                    forgotOnSendSms = { forgotViewModel.sendSMS(this) },
                    forgotOnRequestCode = { forgotViewModel.generateCode() },
                    forgotOnAuthenticateRequest = { forgotViewModel.authenticate() },

                    signupSendError = signupViewModel.sendError.value,
                    signupSendCode = signupViewModel.sendCode.value,
                    signupOnSendSms = { signupViewModel.sendSMS(this) },
                    signupOnRequestCode = { signupViewModel.generateCode() },
                    signupOnAuthenticateRequest = { signupViewModel.authenticate() },
                    forgotSendingProgress = forgotViewModel.sendingProgress.value,
                    signupSendingProgress = signupViewModel.sendingProgress.value,
                    deviceIdWaiting = loginViewModel.deviceIdWaiting.value,
                    onDeviceIdLoginRequest = { loginViewModel.loginByDeviceId() },
                )
            }
        }
    }
}
