/*
 * Runs the day and night phases of a game as one activity, with several activity-scoped view
 * models, a permission launcher, an audio file picker and a Compose UI. onCreate first sends the
 * user back to the startup screen when no players are loaded. It then checks for a winner each
 * time a day starts, registers the picker, whose result goes to viewModel.saveFilePath, reads the
 * "isDay" extra and sets the content. Two LaunchedEffects link view model state to the UI: error
 * messages are shown in a snackbar and then cleared, and a finished game expands the bottom sheet.
 */
package com.weltenia.mafia.ui.activities.dayAndNightManagerActivity

import android.Manifest
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.activity.compose.BackHandler
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.material3.SheetValue
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.rememberBottomSheetScaffoldState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalDensity
import androidx.navigation.compose.rememberNavController
import com.weltenia.mafia.base.BaseActivity
import com.weltenia.mafia.helper.AudioPicker
import com.weltenia.mafia.helper.MutableStateTrigger
import com.weltenia.mafia.helper.deadUserArray
import com.weltenia.mafia.helper.playerUserArray
import com.weltenia.mafia.model.SnackBarData
import com.weltenia.mafia.shared.DayStatus
import com.weltenia.mafia.shared.GameTrace
import com.weltenia.mafia.shared.NightStatus
import com.weltenia.mafia.shared.Status
import com.weltenia.mafia.ui.activities.startupActivity.StartupActivity
import com.weltenia.mafia.ui.theme.MafiaBaziTheme
import kotlinx.coroutines.delay

class DayAndNightManagerActivity : BaseActivity() {
    /**
     * viewModels() ties each instance to this activity, so code holding the activity, such as
     * NavigateToReport, reads the same state the screens use.
     */
    val viewModel: DayAndNightManagerActivityViewModel by viewModels()
    val silentScreenViewModel: SilentScreenViewModel by viewModels()
    val exitScreenViewModel: ExitScreenViewModel by viewModels()
    val reportScreenViewModel: ReportScreenViewModel by viewModels()
    val gameReportViewModel: GameReportViewModel by viewModels()
    val backToGameViewModel: BackToGameViewModel by viewModels()
    val exitProgressViewmodel: ExitProgressViewmodel by viewModels()

    /**
     * Assigned in onCreate, so loadPickFile must only be called after onCreate has run.
     */
    lateinit var loadFileResultLauncher: ActivityResultLauncher<String>
    /**
     * Registered as a field initialiser because result launchers must be registered before the
     * activity reaches STARTED; the callback only stores whether access was granted.
     */
    private val requestPermissionLauncher =
        registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { isGranted: Boolean ->
            if (isGranted)
                viewModel.isPermissionGranted.value = true
            else
                viewModel.isPermissionGranted.value = false
        }

    /**
     * Asks for the audio-reading permission the night music needs. Once the user has refused it,
     * the system dialog is no longer offered, so the app's settings page is opened instead.
     */
    fun requestGetAccessStorePermission() {
        if (viewModel.checkPermissionRationale(this)) {
            viewModel.openPermission(this)
        } else {
            requestPermissionLauncher.launch(
                if (Build.VERSION.SDK_INT >= 33) Manifest.permission.READ_MEDIA_AUDIO
                else Manifest.permission.READ_EXTERNAL_STORAGE
            )
        }
    }

    fun loadPickFile() {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.type = "audio/*"
        loadFileResultLauncher.launch("audio/*")
    }

    override fun onResume() {
        // Checked again on every resume, so a permission granted on the app's settings page is
        // seen when the user comes back.
        viewModel.checkPermission(this)
        super.onResume()
    }

    @OptIn(ExperimentalMaterial3Api::class)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // No players loaded: reset the game state and return to the startup screen
        if (playerUserArray.isEmpty()) {
            playerUserArray.clear()
            deadUserArray.clear()
            Status.getInstance().resetStatus()
            DayStatus.getInstance().clearFlags()
            NightStatus.getInstance().clearFlags()
            GameTrace.getInstance().dayGameTraces.clear()
            GameTrace.getInstance().nightGameTraces.clear()
            startActivity(Intent(this, StartupActivity::class.java))
            finish()
        }

        // Each true value from isDayStart runs the win check; false values are ignored.
        viewModel.isDayStart.observe(this) {
            if (it) {
                viewModel.checkWin()
            }
        }

        viewModel.checkPermission(this)
        loadFileResultLauncher =
            registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
                if (uri == null) return@registerForActivityResult
                AudioPicker().pick(
                    this, uri,
                    object :
                        AudioPicker.AudioListener {

                        override fun onResponse(fileName: String, filePath: String?) {
                            viewModel.saveFilePath(fileName, filePath!!)
                        }
                    })
            }

        // The extra defaults to -1 when it is missing, and any value other than 0 or 1 leaves
        // isDay as the view model already has it.
        when (intent.getIntExtra("isDay", -1)) {
            0 -> viewModel.isDay.value = false
            1 -> viewModel.isDay.value = true
        }

        setContent {
            // With enabled set to false, this handler does not take the back press, and the system
            // keeps its default back behaviour.
            BackHandler(false) {
                viewModel.drawerOpen.value = true
            }
            val density = LocalDensity.current
            // The sheet starts hidden, and because skipPartiallyExpanded is false it can also rest
            // half open.
            val bottomSheetScaffoldState =
                rememberBottomSheetScaffoldState(
                    bottomSheetState =
                    SheetState(
                        skipPartiallyExpanded = false,
                        density = density,
                        initialValue = SheetValue.Hidden
                    )
                )
            val snackBarHostState = remember { SnackbarHostState() }
            val navController = rememberNavController()
            // Keyed on the trigger object, so the effect runs again whenever a new trigger is
            // assigned; a trigger with an empty message means there is nothing to show.
            LaunchedEffect(viewModel.dayAndNightErrorSnack.value) {
                val msg = viewModel.dayAndNightErrorSnack.value.peekContent()
                if (msg.message != "") {
                    snackBarHostState.showSnackbar(msg.message)
                    delay(300)
                    // Replacing the trigger with an empty message stops the same message from
                    // showing again. The effect then runs once more and does nothing.
                    viewModel.dayAndNightErrorSnack.value =
                        MutableStateTrigger(
                            SnackBarData(
                                "", false
                            )
                        )
                }
            }

            // Runs again on every new trigger, and only a trigger holding true opens the
            // finished-game sheet.
            LaunchedEffect(viewModel.isGameFinished.value) {
                if (viewModel.isGameFinished.value.peekContent()) {
                    bottomSheetScaffoldState.bottomSheetState.expand()
                }
            }
            MafiaBaziTheme {
                DayAndNightManagerActivityContent(
                    bottomSheetScaffoldState,
                    this,
                    navController, snackBarHostState
                )
            }
        }
    }
}
