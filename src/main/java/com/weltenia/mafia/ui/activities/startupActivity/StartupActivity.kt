/*
 * Entry screen that plays background music, checks the device ID, version details and permission
 * on each resume, and hosts the Compose navigation content. Launch extras seed the view model's
 * purchase flags before the UI is set. Result launchers feed results back into state: a permission
 * answer, the digits of a received SMS, and a picked audio file whose name and path go to
 * saveFilePath. Once dataLoad turns true, it starts DayAndNightManagerActivity with the day flag.
 */
package com.weltenia.mafia.ui.activities.startupActivity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.navigation.compose.rememberNavController
import com.weltenia.mafia.R
import com.weltenia.mafia.base.BaseActivity
import com.weltenia.mafia.helper.AudioPicker
import com.weltenia.mafia.shared.SoundEffect
import com.weltenia.mafia.ui.activities.dayAndNightManagerActivity.DayAndNightManagerActivity
import com.weltenia.mafia.ui.theme.MafiaBaziTheme

class StartupActivity : BaseActivity() {
    val viewModel: StartupActivityViewModel by viewModels()
    val profileViewModel: ProfileScreenViewModel by viewModels()
    val updateScreenViewModel: UpdateScreenViewModel by viewModels()
    val purchasedViewModel: PurchasedViewModel by viewModels()
    /**
     * Registered in onCreate, so loadPickFile must not run before onCreate.
     */
    lateinit var loadFileResultLauncher: ActivityResultLauncher<String>
    /**
     * Holds only the digits of a received SMS and starts empty.
     */
    var smsNumber: MutableState<String> = mutableStateOf("")

    /**
     * Registered at construction, which the activity result API allows because it comes before the
     * activity is started.
     */
    val smsReceiverLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == RESULT_OK) {
            // A missing data intent leaves the code unchanged; a message such as "Code: 48-21"
            // yields "4821".
            result.data?.let { data ->
                // The one-time code is made of the digits of the received SMS
                smsNumber.value = data.getStringExtra("com.google.android.gms.auth.api.phone.EXTRA_SMS_MESSAGE")!!.filter { it.isDigit() }
            }
        }
    }

    /**
     * Set in onCreate, which always runs before onPause, so stop has an instance.
     */
    lateinit var soundEffect: SoundEffect

    override fun onResume() {
        // Runs on every return to the foreground, not only on the first start.
        viewModel.checkDeviceID()
        viewModel.checkVersionDetail(this)
        viewModel.checkPermission(this)
        super.onResume()
    }

    override fun onPause() {
        soundEffect.stop()
        super.onPause()
    }

    /**
     * Writes the user's answer to a permission request into the view model's flag.
     */
    val requestPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            viewModel.isPermissionGranted.value = isGranted
        }

    fun loadPickFile() {
        Intent(Intent.ACTION_GET_CONTENT).setType("audio/*")
        // Opens the system content picker for any audio type; the result reaches the callback set
        // in onCreate.
        loadFileResultLauncher.launch("audio/*")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // extras is null when the intent carries none, giving null here and leaving the flags
        // unchanged; extras without the key give false.
        val isPurchased = intent.extras?.getBoolean("purchased", false)
        val loadPurchase = intent.extras?.getBoolean("Purchase", false)
        loadPurchase?.let{
            viewModel.loadPurchase.value = it
        }
        isPurchased?.let{ viewModel.isPurchased.value = it }
        viewModel.checkPermission(this)
        soundEffect = SoundEffect(this, R.raw.horror_music)
        soundEffect.start()
        // Must be registered here, before the activity is started, or registration throws.
        loadFileResultLauncher =
            registerForActivityResult(ActivityResultContracts.GetContent()) { uri: Uri? ->
                // A cancelled pick returns a null uri and is ignored.
                if (uri == null) return@registerForActivityResult
                // AudioPicker receives the picked URI, and its listener forwards the file name and
                // path to the view model.
                AudioPicker().pick(this, uri, object : AudioPicker.AudioListener {
                    override fun onResponse(fileName: String, filePath: String?) {
                        viewModel.saveFilePath(fileName, filePath!!)
                    }
                })
            }
        // Observing with the activity as owner delivers updates only while it is at least started;
        // a false value does nothing.
        viewModel.dataLoad.observe(this) { isLoaded ->
            if (isLoaded) {
                val intent = Intent(this, DayAndNightManagerActivity::class.java)
                // The day flag travels as an int: true becomes 1, false becomes 0.
                intent.putExtra("isDay", if (viewModel.isDay.value!!) 1 else 0)
                startActivity(intent)
            }
        }
        setContent {
            val navController = rememberNavController()
            MafiaBaziTheme {
                // loadPurchase is null when the launch intent had no extras.
                StartupActivityContent(this, loadPurchase, navController)()
            }
        }
    }
}
