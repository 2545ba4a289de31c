/*
 * Builds the settings screen as a Compose UI inside a class whose constructor takes all state and
 * callbacks, so the screen is drawn by calling the instance with padding values. It paints a
 * cropped background image, then a rounded, translucent panel holding a scrolling column of
 * setting rows separated by dividers. Each row's starting value is looked up in the stored
 * settings list by an AppParameter key. User edits flow back out through onChange, wrapped in a
 * handler for that key. Music file loading and permission state are passed to the FileLoad row as
 * states and callbacks.
 */
package com.weltenia.mafia.jobs.menuScreens

import com.weltenia.mafia.repository.database.entitties.Settings
import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.ScrollState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.FrontHand
import androidx.compose.material.icons.filled.MusicNote
import androidx.compose.material.icons.filled.ScreenshotMonitor
import androidx.compose.material.icons.filled.Timelapse
import androidx.compose.material.icons.filled.Vibration
import androidx.compose.material.icons.outlined.SportsGymnastics
import androidx.compose.material3.Divider
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.weltenia.mafia.R
import com.weltenia.mafia.customView.FileLoad
import com.weltenia.mafia.customView.SwitchSettingItem
import com.weltenia.mafia.customView.TimeSettingsRow
import com.weltenia.mafia.shared.AppParameter
import com.weltenia.mafia.ui.theme.Koodak
import kotlinx.coroutines.CoroutineScope

/**
 * Holds no state of its own; the caller owns the ScrollState, the MutableStates and the callbacks,
 * so the scroll position and file name last as long as the caller keeps them, not as long as this
 * object.
 */
class NewSettingScreenContent(
    private val state: ScrollState,
    private val defaults: List<Settings>,
    private val timeValues: ArrayList<String>,
    private val onChange: (AppParameter, String) -> Unit,
    private val queryValues: ArrayList<String>,
    private val fileName: MutableState<String>,
    private val isPermissionGranted: MutableState<Boolean>,
    private val onPermissionRequest: () -> Unit,
    private val onRemoveMusic: () -> Unit,
    private val onLoadFile: () -> Unit,
    private val scope: CoroutineScope,
    private val snackState: SnackbarHostState,
    private val context: Context
    ){
    /**
     * Must be called from a composable scope; paddingValues is added on top of the fixed 16 dp
     * margin, so a 64 dp top inset gives an 80 dp top gap.
     */
    @Composable
    operator fun invoke(paddingValues: PaddingValues){
        // Emitted before the Box, so in a stacking parent it is drawn underneath the panel; Crop
        // fills the whole area and cuts off the overflow instead of letterboxing.
        Image(
            painter = painterResource(id = R.drawable.wall),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop
        )
        // Modifier order matters: both paddings come first so the panel is inset, and clip comes
        // before background so the half-transparent black fill gets the 15 dp rounded corners.
        Box(
            Modifier
                .padding(16.dp)
                .padding(paddingValues)
                .clip(RoundedCornerShape(15.dp))
                .background(Color.Black.copy(alpha = .5f)), contentAlignment = Alignment.TopStart) {
            // verticalScroll is applied before padding, so the 8 dp padding belongs to the
            // scrolled content and moves with it rather than staying fixed at the panel edge.
            Column(
                modifier = Modifier
                    .verticalScroll(state)
                    .padding(8.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(
                    text = "تنظیمات برنامه",
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 16.dp),
                    color = Color.White,
                    fontSize = 30.sp,
                    fontFamily = Koodak,
                    textAlign = TextAlign.Center
                )

                // remember keyed on onChange keeps the same change handler across recompositions
                // and builds a new one only when the caller passes a different onChange. The icon
                // click handler is not remembered, so it is created again on every recomposition.
                val defaultChallenge = getDefault(defaults,AppParameter.CHALLENGE_TIME)
                TimeSettingsRow(
                    title = "زمان چالش",
                    icon = Icons.Filled.Timelapse,
                    timeList = timeValues,
                    defaultValue = defaultChallenge,
                    onDDLChange = remember(onChange) { ChallengeTimeChange(onChange) },
                    onIconClick = ChallengeTimeClick(scope, snackState)
                )
                Divider(Modifier.padding(start = 32.dp,end = 32.dp))
                val defaultSpeak = getDefault(defaults,AppParameter.SPEAK_TIME)
                TimeSettingsRow(
                    title = "زمان صحبت بازیکنان",
                    icon = Icons.Filled.Timelapse,
                    timeList = timeValues,
                    defaultValue = defaultSpeak,
                    onDDLChange = remember(onChange) { SpeakTimeChange(onChange) },
                    onIconClick = SpeakTimeClick(scope, snackState)
                )
                Divider(Modifier.padding(start = 32.dp,end = 32.dp))
                val defaultDefence = getDefault(defaults,AppParameter.DEFENCE_TIME)
                TimeSettingsRow(
                    title = "زمان دفاعیه",
                    icon = Icons.Filled.Timelapse,
                    timeList = timeValues,
                    defaultValue = defaultDefence,
                    onDDLChange = remember(onChange) { DefenceTimeChange(onChange) },
                    onIconClick = DefenseTimeSnackbarAction(scope, snackState)
                )
                Divider(Modifier.padding(start = 32.dp,end = 32.dp))
                val defaultQuery = getDefault(defaults,AppParameter.QUERY_COUNT)
                // Reuses the time-row composable for a count, feeding it queryValues instead of
                // timeValues as the list of choices.
                TimeSettingsRow(
                    title = "تعداد استعلام",
                    icon = Icons.Filled.FrontHand,
                    timeList = queryValues,
                    defaultValue = defaultQuery,
                    onDDLChange = remember(onChange) { QueryCountChangeHandler(onChange) },
                    onIconClick = GroupQuerySnackbarAction(scope, snackState)
                )
                Divider(Modifier.padding(start = 32.dp,end = 32.dp))
                // The stored value is compared as text, so only the exact string "true" turns the
                // switch on; any other value, including "True" or a missing value, shows it off.
                val defaultScreenOn = getDefault(defaults, AppParameter.SCREEN_ON) == "true"
                SwitchSettingItem(
                    screenOn = defaultScreenOn,
                    title = "ممانعت از به خواب رفتن دستگاه",
                    icon = Icons.Default.ScreenshotMonitor,
                    onChange = remember(onChange) { ScreenOnChangeHandler(onChange) }
                )
                Divider(Modifier.padding(start = 32.dp,end = 32.dp))
                val defaultSoundEffect = getDefault(defaults, AppParameter.SOUND_EFFECT) == "true"
                SwitchSettingItem(
                    screenOn = defaultSoundEffect,
                    title = "افکت صوتی",
                    icon = Icons.Default.MusicNote,
                    onChange = remember(onChange) { SoundEffectChange(onChange) }
                )
                Divider(Modifier.padding(start = 32.dp,end = 32.dp))
                // Reading fileName.value here subscribes this composition to that state, so when
                // the caller changes the file name the screen recomposes and FileLoad shows the
                // new name. isPermissionGranted, by contrast, is handed over as the state object
                // itself for FileLoad to read.
                val fileN = fileName.value
                FileLoad(
                    fileName = fileN,
                    isPermissionGranted = isPermissionGranted,
                    onPermissionRequest = onPermissionRequest,
                    onRemoveMusic = onRemoveMusic,
                    loadFile = remember(onLoadFile) { FileLoadChange(onLoadFile) }
                )
                Divider(Modifier.padding(start = 32.dp,end = 32.dp))
                val defaultVibrate = getDefault(defaults, AppParameter.VIBRATE) == "true"

                // Unlike the other switches, this handler also receives the Context, and it is
                // built anew on every recomposition because it is not wrapped in remember.
                SwitchSettingItem(
                    screenOn = defaultVibrate,
                    title = "ویبره",
                    icon = Icons.Default.Vibration,
                    onChange = VibrateClick(onChange,context)
                )
                Divider(Modifier.padding(start = 32.dp,end = 32.dp))
                val defaultSelfKill = getDefault(defaults, AppParameter.SELF_KILL) == "true"

                // This is the last row in the column; each row added below it extends the scroll
                // range, since the column scrolls as a whole.
                SwitchSettingItem(
                    screenOn = defaultSelfKill,
                    title = "خودزنی",
                    icon = Icons.Outlined.SportsGymnastics,
                    onChange = remember(onChange) { SelfKillChange(onChange) }
                )
            }
        }
    }
}
