/*
 * Runs the Zodiac night role, which picks a player to shoot on even nights and writes a letter on
 * odd nights. Screen wraps ZodiacScreen in NightJobTemplate. A tap on a player calls setSelected
 * and each text edit calls setLetter, and both write into the shared Status singleton. After that,
 * prepare reads the stored target to add a shot or to mark the Zodiac's own player, and
 * gameTracePrepare records the action when a target is set. resetJobWithNoQuestion puts the target
 * back to -1, empties the letter and clears the done flag, so each night starts clean.
 */
package com.weltenia.mafia.jobs.night

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Check
import androidx.compose.material.icons.rounded.NoteAlt
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.weltenia.mafia.R
import com.weltenia.mafia.clases.AllUsers
import com.weltenia.mafia.clases.PlayerUser
import com.weltenia.mafia.screens.dayAndNightManagerScreen.nightScreen.NightJobTemplate
import com.weltenia.mafia.shared.NightGameTrace
import com.weltenia.mafia.shared.NightStatus
import com.weltenia.mafia.shared.RegularJob
import com.weltenia.mafia.shared.RoleID
import com.weltenia.mafia.shared.Status
import com.weltenia.mafia.ui.theme.MafiaRed
import com.weltenia.mafia.util.ZODIAC

/**
 * RoleID.ZODIAC becomes roleId. It is used to keep Zodiac players out of the selector and is the
 * entry added to a target's shotList.
 */
class Zodiac : NightJob(RoleID.ZODIAC) {

    @Composable
    override fun Screen(
        onJobFinish: () -> Unit,
        onCancelJob: () -> Unit
    ) {
        // Even nights need a target before confirming; odd nights (letter) can always confirm
        val confirmVisibility = remember {
            // Example: with nightCount 4 and a stored id of -1 this is false until a tap; with
            // nightCount 3 it is true even when the id is -1.
            mutableStateOf(
                (nightCount % 2 == 0 && Status.instance.zodiacSelectedUserId != -1) ||
                        (nightCount % 2 == 1)
            )
        }

        NightJobTemplate(
            confirmVisibility = confirmVisibility.value,
            roleID = roleId,
            onFinishJob = {
                NightStatus.instance.isZodiacJobDone = true
                onJobFinish()
            },
            onCancelJob = onCancelJob
        ) {
            // Every keystroke is copied into Status.instance.zodiacLetter right away. Selecting a
            // player stores its id and reveals the confirm button.
            ZodiacScreen(
                onPlayerSelect = { player ->
                    setSelected(player)
                    confirmVisibility.value = true
                },
                onTextChange = { text -> setLetter(text) }
            )
        }


    }

    @Composable
    fun ZodiacScreen(
        onPlayerSelect: (PlayerUser) -> Unit,
        onTextChange: (String) -> Unit
    ) {
        // Starts at -2 rather than the -1 used in Status, so no name is red when the screen opens,
        // even if Status still holds a target from before.
        val selectedId = remember { mutableIntStateOf(-2) }

        val letter = remember { mutableStateOf("")}
        // Width 1 means the letter field fills the box and width 0 means it collapses. Even nights
        // open on the grid and odd nights open on the field.
        val currentWidth = remember { mutableFloatStateOf(if (nightCount % 2 == 0) 0F else 1F) }
        val currentColor = remember { mutableStateOf(if (nightCount % 2 == 0) MafiaRed else Color.Green) }
        // Tint and width animate over the same 300 ms linear tween, so the icon colour changes in
        // step with the layout.
        val color by animateColorAsState(targetValue = currentColor.value,
            animationSpec = tween(300, 0, LinearEasing),label = "")
        val width by animateFloatAsState(targetValue = currentWidth.floatValue,
            animationSpec = tween(300, 0, LinearEasing),label = "")


        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top
        ) {
            // This reads the animated width. Going 0→1, Check appears on the first frame. Going
            // 1→0, Check stays until the animation reaches exactly 0.
            Icon(imageVector = if (width==0F) Icons.Rounded.NoteAlt else Icons.Rounded.Check,
                contentDescription = null,
                modifier = Modifier
                    .size(50.dp)
                    .clickable {
                        // Toggle between the letter field and the target grid
                        if (currentWidth.floatValue == 0F) {
                            currentWidth.floatValue = 1F
                            currentColor.value = Color.Green
                        } else {
                            currentWidth.floatValue = 0F
                            currentColor.value = MafiaRed
                        }
                    },
                tint = color
            )
            Box(
                modifier = Modifier
                    .fillMaxWidth(),
                contentAlignment = Alignment.TopStart
            ) {
                // At width 0 the field is still composed, but it has zero size and full
                // transparency, so the typed letter survives toggling back and forth.
                OutlinedTextField(

                    value =letter.value,
                    onValueChange = {
                        letter.value = it
                        onTextChange(it)
                    },

                    modifier = Modifier
                        .fillMaxHeight(width)
                        .fillMaxWidth(width)
                        .alpha(width)
                        .background(MafiaRed),
                    textStyle = TextStyle(color = Color.White, fontSize = 20.sp),
                    colors = OutlinedTextFieldDefaults.colors(
                        cursorColor = Color.White,
                        focusedBorderColor = Color.White,
                        unfocusedBorderColor = Color.White
                    )
                )
                // The grid is only composed on even nights. On odd nights, collapsing the field
                // leaves the box empty.
                if (nightCount % 2 == 0){
                    // The grid takes whatever width the field leaves. At width 0.5 mid-animation,
                    // each of them gets half.
                    LazyVerticalGrid(
                        columns = GridCells.Fixed(4),
                        modifier = Modifier
                            .fillMaxHeight()
                            .fillMaxWidth(1 - width),

                        ) {
                        items(selector) { player ->
                            Text(
                                text = player.userName,
                                color = if (selectedId.intValue == player.userId) MafiaRed else Color.White,
                                modifier = Modifier.clickable {
                                    // The highlight is updated before the callback so the tapped
                                    // name turns red. Tapping another name replaces both the
                                    // highlight and the stored id.
                                    selectedId.intValue = player.userId
                                    onPlayerSelect(player)
                                }
                            )
                        }
                    }
                }
            }

        }


    }

    /**
     * Odd nights return 0 instead of a raw resource id.
     */
    override fun getEndNightSound(): Int = if (nightCount %2 == 0) R.raw.shot_sound else 0

    override fun getAction(): NightGameTrace.Action = NightGameTrace.Action.ZODIAC

    override fun getExplain(): NightGameTrace.Explain = if (isOnVertigo) NightGameTrace.Explain.ON_VERTIGO else NightGameTrace.Explain.NONE

    override fun roleOwnersList(): ArrayList<PlayerUser> {
        // Holds the single Zodiac player this job acts for.
        return arrayListOf(fromPlayer)
    }

    override fun getFromPlayer(): PlayerUser = setPlayer(player)

    /**
     * Looks up whatever id is stored. gameTracePrepare only reaches toPlayer when that id is not
     * -1.
     */
    override fun getToPlayer(): PlayerUser = setPlayer(getPlayerByUserId(Status.instance.zodiacSelectedUserId))

    override fun dependencyRoles(): ArrayList<RoleID> {
        val dep = ArrayList<RoleID>()
        dep.add(RoleID.MATADOR)
        dep.add(RoleID.ILLUSIONIST)
        return dep
    }

    /**
     * Drops every player whose role equals roleId, so a Zodiac cannot target itself. The order
     * follows playerUsersArray.
     */
    override fun getSelector(): ArrayList<PlayerUser> {
            val players = AllUsers.instance.playerUsersArray
            val selector = ArrayList<PlayerUser>()

            for (p in players)
                if (p.userRoleId != roleId)
                    selector.add(p)

            return selector
        }

    override fun getFirstNightMaxSelect(): Int = 0

    override fun setSelected(player: PlayerUser) {
        Status.instance.zodiacSelectedUserId = player.userId
    }

    fun setLetter(letter: String) {
        Status.instance.zodiacLetter = letter
    }

    override fun remainingAbility(): String =
        "$ZODIAC "+
        "تنها در شب های زوج اجازه تیراندازی دارد و در بقیه شب ها میتواند نامه ای برای بقیه بنویسد"


    override fun jobDoneStatus(): Boolean = NightStatus.instance.isZodiacJobDone

    /**
     * Returns an empty string after clearing the target, the letter and the done flag.
     */
    override fun resetJobWithNoQuestion(): String {
        Status.instance.zodiacSelectedUserId = -1
        Status.instance.zodiacLetter = ""
        NightStatus.instance.isZodiacJobDone = false
        return ""
    }

    override fun prepare() {
        // Nothing happens with no target (-1) or while isOnVertigo is true.
        if (Status.instance.zodiacSelectedUserId != -1 && !isOnVertigo){
            // A target who is not the protector gets ZODIAC added to its shotList.
            if (getPlayerByUserId(Status.instance.zodiacSelectedUserId).userRoleId != RoleID.PROTECTOR)
                getPlayerByUserId(Status.instance.zodiacSelectedUserId).shotList.add(roleId)
            else{
                // The && binds before the two ||s. So a protector target is shot if the protector
                // has isTakeRole, or if the protector is held hostage by either kind of hostage.
                if (getPlayerByUserId(Status.instance.zodiacSelectedUserId).userRoleId == RoleID.PROTECTOR &&
                    getPlayerByRoleId(RoleID.PROTECTOR).isTakeRole ||
                    RegularJob.isInHostage(RoleID.PROTECTOR) ||
                    RegularJob.isInHostageByIllusionist(RoleID.PROTECTOR))
                        // Example: the target is the protector, isTakeRole is false and the
                        // protector is not a hostage. Then the shot is not added, and the Zodiac's
                        // own player gets killShot set instead.
                        getPlayerByUserId(Status.instance.zodiacSelectedUserId).shotList.add(roleId)
                else
                    player.killShot = true
            }
        }
    }

    override fun gameTracePrepare(): NightGameTrace? {
        // Night trace entries come only from a stored target. A night with only a letter and id -1
        // produces no entry.
        if (Status.instance.zodiacSelectedUserId != -1)
            return NightGameTrace(nightCount, fromPlayer, toPlayer, action, explain)
        return null
    }

    override fun setAllSelected(selected: ArrayList<PlayerUser>) {
        TODO("Not yet implemented")
    }

    /**
     * Tells the caller to use this class's own Screen rather than a generic layout.
     */
    override fun isScreenCustomized(): Boolean = true
}
