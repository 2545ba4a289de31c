/*
 * Runs the gunman's night turn: a Compose screen lets the host pick players and give each a war or
 * exercise gun, with each player's selection and gun-availability state held in the shared models
 * list. The click handlers change those models and then recompute whether the confirm button
 * shows. On confirm, onFinishJob copies up to two selected players and their gun kinds into Status
 * and marks the job done. Later, prepare clears every player's gun and, unless isOnVertigo holds,
 * takes arrows from the counters and gives the stored guns to the chosen players;
 * resetJobWithNoQuestion clears the stored choice, and gameTraceArrayPrepare turns it into trace
 * entries.
 */
package com.weltenia.mafia.jobs.night

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember

import com.weltenia.mafia.clases.AllUsers
import com.weltenia.mafia.clases.Gun
import com.weltenia.mafia.clases.PlayerUser
import com.weltenia.mafia.model.GunmanSelectorModel
import com.weltenia.mafia.model.PlayerSelectModel
import com.weltenia.mafia.screens.dayAndNightManagerScreen.nightScreen.GunManScreen
import com.weltenia.mafia.shared.NightGameTrace
import com.weltenia.mafia.shared.NightStatus
import com.weltenia.mafia.shared.RegularJob
import com.weltenia.mafia.shared.RoleID
import com.weltenia.mafia.shared.Status

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class Gunman : NightJob(RoleID.GUNMAN) {

    /**
     * Rebuilt on every composition of getModels; the click handlers, confirmVisibility and
     * onFinishJob read it, so they see only the models from the latest composition.
     */
    @JvmField
    val models: ArrayList<GunmanSelectorModel> = arrayListOf()

    @Composable
    override fun Screen(onJobFinish: () -> Unit, onCancelJob: () -> Unit) {
        // Confirm visibility lives in its own state and is set again by hand after each click
        // handler runs, because it is derived from models by confirmVisibility.
        val confirmVisible = remember { mutableStateOf(confirmVisibility()) }
        GunManScreen(
            getModels(),
            {
                warClicked(it)
                confirmVisible.value = confirmVisibility()
            },
            confirmVisible.value,
            {
                exerciseClicked(it)
                confirmVisible.value = confirmVisibility()
            },
            {
                playerClicked(it)
                confirmVisible.value = confirmVisibility()
            },
            {
                // onFinishJob runs in a coroutine after a 100 ms delay, so onJobFinish is called
                // first and the Status fields are written only afterwards.
                scope.launch {
                    delay(100)
                    onFinishJob()
                }
                onJobFinish()
            },
            onCancelJob
        )
    }


    /**
     * Builds one model per player from getSelector; the per-player state is created with remember
     * inside the loop, so it is tied to each player's position in the list across recompositions.
     */
    @Composable
    fun getModels(): ArrayList<GunmanSelectorModel> {
        models.clear()
        getSelector().forEach {
            val player = remember { mutableStateOf(it) }
            val isSelect = remember { mutableStateOf(false) }
            val playerModel = PlayerSelectModel(player, isSelect)

            val gunSelected = remember { mutableStateOf(Gun.NO_GUN) }
            // The war gun starts out available only while a war arrow remains and the row is not
            // the player returned by getFromPlayer; the exercise gun has no such exclusion.
            val warGunAvailable = remember {
                mutableStateOf(
                    (Status.instance.warArrow > 0 &&
                            playerModel.playerUser.value.userId != getFromPlayer().userId)
                )
            }
            val exerciseGunAvailable = remember {
                mutableStateOf(
                    (Status.instance.exerciseArrow > 0)
                )
            }

            models.add(GunmanSelectorModel(playerModel, gunSelected, warGunAvailable, exerciseGunAvailable))
        }
        return models
    }

    override fun getEndNightSound(): Int = 0

    override fun getAction(): NightGameTrace.Action = NightGameTrace.Action.GUNMAN

    override fun roleOwnersList(): ArrayList<PlayerUser> = arrayListOf(getFromPlayer())

    /**
     * When sabaTakeRole is true, the SABA player acts as the gunman; either way the result passes
     * through setPlayer.
     */
    override fun getFromPlayer() = setPlayer(
        if (sabaTakeRole()) getPlayerByRoleId(RoleID.SABA) else getPlayer()
    )



    /**
     * Reads the first stored user id; after a reset that id is -1, which is why
     * gameTraceArrayPrepare checks for -1 before calling this.
     */
    override fun getToPlayer(): PlayerUser = setPlayer(getPlayerByUserId(Status.instance.gunmanSelectedFirstUserId))


    override fun getSecondPlayer(): PlayerUser =
        setPlayer(getPlayerByUserId(Status.instance.gunmanSelectedSecondUserId))

    override fun firstAbilityCounter(): Int = Status.instance.warArrow

    override fun secondAbilityCounter(): Int = Status.instance.exerciseArrow

    override fun dependencyRoles(): ArrayList<RoleID> {
        val dep = arrayListOf<RoleID>()
        dep.add(RoleID.MATADOR)
        dep.add(RoleID.ILLUSIONIST)
        return dep
    }

    override fun getSelector(): ArrayList<PlayerUser> =
        AllUsers.instance.playerUsersArray

    override fun getFirstNightMaxSelect(): Int  = 0

    /**
     * Allows one pick for each gun type that still has arrows: warArrow 2 with exerciseArrow 0
     * gives 1, and both positive gives 2.
     */
    override fun getThisNightSelect(): Int {
        var counter = 0
        if (Status.instance.warArrow > 0) counter++
        if (Status.instance.exerciseArrow > 0) counter++
        return counter
    }

    override fun setSelected(player: PlayerUser) {
        TODO("Not yet implemented")
    }

    /**
     * Walks models in order, storing the first selected model as the first choice and the second
     * as the second; because number stops at 2, any later selections are ignored. A selected model
     * with no gun is stored as NO_GUN.
     */
    override fun onFinishJob() {
        var number = 1
        models.forEach {
            if (it.player.isSelect.value) {
                when (number) {
                    1 -> {
                        Status.instance.gunmanSelectedFirstUserId =
                            it.player.playerUser.value.userId
                        Status.instance.gunmanFirstGunKind = it.gunSelected.value
                        number++
                    }
                    2 -> {
                        Status.instance.gunmanSelectedSecondUserId =
                            it.player.playerUser.value.userId
                        Status.instance.gunmanSecondGunKind = it.gunSelected.value
                    }
                    else -> {
                    }
                }
            }
        }
        RegularJob.setJobDon(roleId)
    }

    override fun remainingAbility(): String {
        return "تعداد قابلیت باقیمانده : \n" +
                "تعداد تفنگ های تیر جنگی : ${getAbility(firstAbilityCounter())}\n" +
                "تعداد تفنگ های تیر مشقی : ${getAbility(secondAbilityCounter())}"
    }

    override fun jobDoneStatus(): Boolean = NightStatus.instance.isGunmanJobDone

    /**
     * Restores the no-choice state of -1 ids and NO_GUN kinds, which prepare and
     * gameTraceArrayPrepare both treat as nothing to do.
     */
    override fun resetJobWithNoQuestion(): String {
        Status.instance.gunmanSelectedFirstUserId = -1
        Status.instance.gunmanSelectedSecondUserId = -1
        Status.instance.gunmanFirstGunKind = Gun.NO_GUN
        Status.instance.gunmanSecondGunKind = Gun.NO_GUN
        NightStatus.instance.isGunmanJobDone = false
        return ""
    }

    /**
     * Clears the guns of both active and deleted players first, so a gun given on an earlier night
     * does not carry over.
     */
    override fun prepare() {
        AllUsers.instance.playerUsersArray.forEach {
            it.gunKind = Gun.NO_GUN
        }
        AllUsers.instance.deletedUsersArray.forEach {
            it.gunKind = Gun.NO_GUN
        }
        // When isOnVertigo is true, the stored choice is neither charged nor handed out.
        if (!isOnVertigo()) {
            // Each stored choice costs one arrow of its kind: for example, a first EXERCISE_GUN
            // and a second WAR_GUN lower each counter by one, while a NO_GUN choice costs nothing.
            if (Status.instance.gunmanFirstGunKind == Gun.EXERCISE_GUN) {
                Status.instance.exerciseArrow--
                AllUsers.instance.getPlayerByUserID(Status.instance.gunmanSelectedFirstUserId).gunKind =
                    Gun.EXERCISE_GUN
            } else if (Status.instance.gunmanFirstGunKind == Gun.WAR_GUN) {
                Status.instance.warArrow--
                AllUsers.instance.getPlayerByUserID(Status.instance.gunmanSelectedFirstUserId).gunKind =
                    Gun.WAR_GUN
            }
            if (Status.instance.gunmanSecondGunKind == Gun.EXERCISE_GUN) {
                Status.instance.exerciseArrow--
                AllUsers.instance.getPlayerByUserID(Status.instance.gunmanSelectedSecondUserId).gunKind =
                    Gun.EXERCISE_GUN
            } else if (Status.instance.gunmanSecondGunKind == Gun.WAR_GUN) {
                Status.instance.warArrow--
                AllUsers.instance.getPlayerByUserID(Status.instance.gunmanSelectedSecondUserId).gunKind =
                    Gun.WAR_GUN
            }
        }
    }

    override fun setAllSelected(selected: ArrayList<PlayerUser>) {
        TODO("Not yet implemented")
    }

    /**
     * Produces up to two trace entries, one for each stored user id that is not -1, each labelled
     * with its gun kind or NONE.
     */
    fun gameTraceArrayPrepare(): ArrayList<NightGameTrace> {
        val nightGameTraces = arrayListOf<NightGameTrace>()
        if (Status.instance.gunmanSelectedFirstUserId != -1) {
            nightGameTraces.add(
                NightGameTrace(
                    nightCount,
                    getFromPlayer(),
                    getToPlayer(),
                    getAction(),
                    if (Status.instance.gunmanFirstGunKind == Gun.EXERCISE_GUN) {
                        NightGameTrace.Explain.EXERCISE_GUN
                    } else if (Status.instance.gunmanFirstGunKind == Gun.WAR_GUN) {
                        NightGameTrace.Explain.WAR_GUN
                    } else {
                        NightGameTrace.Explain.NONE
                    }
                )
            )
        }
        if (Status.instance.gunmanSelectedSecondUserId != -1) {
            nightGameTraces.add(
                NightGameTrace(
                    nightCount,
                    getFromPlayer(),
                    getSecondPlayer(),
                    getAction(),
                    if (Status.instance.gunmanSecondGunKind == Gun.EXERCISE_GUN) {
                        NightGameTrace.Explain.EXERCISE_GUN
                    } else if (Status.instance.gunmanSecondGunKind == Gun.WAR_GUN) {
                        NightGameTrace.Explain.WAR_GUN
                    } else {
                        NightGameTrace.Explain.NONE
                    }
                )
            )
        }
        return nightGameTraces
    }

    /**
     * Confirm is hidden whenever a selected player has no gun. When sabaTakeRole is true, it also
     * needs at least one selected player with a gun; otherwise, with nothing selected, it stays
     * visible.
     */
    fun confirmVisibility(): Boolean {
        var visible = true
        if(sabaTakeRole()){
            var counter = 0
            models.forEach {
                if(it.player.isSelect.value && it.gunSelected.value != Gun.NO_GUN){
                    counter++
                }
            }
            visible = counter > 0
        }
        models.forEach {
            if(it.player.isSelect.value && it.gunSelected.value == Gun.NO_GUN){
                visible = false
            }
        }
        return visible
    }

    /**
     * Gives the clicked row an exercise gun and counts exercise guns in the same pass, with the
     * clicked row counted after its change; once the count equals exerciseArrow, every row loses
     * the option. With exerciseArrow 1, the first assignment gives a count of 1 and disables it
     * everywhere.
     */
    fun exerciseClicked(userId: Int) {
        var counter = 0
        models.forEach {
            if (it.player.playerUser.value.userId == userId) {
                it.gunSelected.value = Gun.EXERCISE_GUN
            }
            if (it.gunSelected.value == Gun.EXERCISE_GUN) {
                counter++
            }
        }
        if (counter == Status.instance.exerciseArrow) {
            models.forEach {
                it.exerciseGunAvailable.value = false
            }
        }
    }

    /**
     * Works like exerciseClicked but for the war gun and warArrow.
     */
    fun warClicked(userId: Int) {
        var counter = 0
        models.forEach {
            if (it.player.playerUser.value.userId == userId) {
                it.gunSelected.value = Gun.WAR_GUN
            }
            if (it.gunSelected.value == Gun.WAR_GUN) {
                counter++
            }
        }
        if (counter == Status.instance.warArrow) {
            models.forEach {
                it.warGunAvailable.value = false
            }
        }
    }

    /**
     * When the count of selected players already equals getThisNightSelect, a click can only
     * deselect; below that, it toggles. Deselecting a row also clears its gun.
     */
    fun playerClicked(userId: Int){
        var counter = 0
        models.forEach {
            if(it.player.isSelect.value){
                counter++
            }
        }
        if ( counter == getThisNightSelect()){
            models.forEach {
                if(it.player.playerUser.value.userId == userId && it.player.isSelect.value){
                    it.player.isSelect.value = false
                    it.gunSelected.value = Gun.NO_GUN
                }
            }
        } else {
            models.forEach {
                if(it.player.playerUser.value.userId == userId){
                    if(it.player.isSelect.value){
                        it.player.isSelect.value = false
                        it.gunSelected.value = Gun.NO_GUN
                    } else {
                        it.player.isSelect.value = true
                    }
                }
            }
        }
        // Recounts assigned war guns after the toggle, because a deselection may have freed one.
        // Below the limit, the war gun becomes available again on every row except the gunman's
        // own.
        counter = 0
        models.forEach {
            if(it.gunSelected.value == Gun.WAR_GUN){
                counter++
            }
        }
        if (counter == Status.instance.warArrow) {
            models.forEach {
                it.warGunAvailable.value = false
            }
        } else if (counter != Status.instance.warArrow){
            models.forEach {
                it.warGunAvailable.value =
                    (it.player.playerUser.value.userId != getFromPlayer().userId)
            }
        }

        // Same recount for exercise guns; below the limit, every row, the gunman's own included,
        // gets the option back.
        counter = 0
        models.forEach {
            if(it.gunSelected.value == Gun.EXERCISE_GUN){
                counter++
            }
        }
        if (counter == Status.instance.exerciseArrow) {
            models.forEach {
                it.exerciseGunAvailable.value = false
            }
        } else if (counter != Status.instance.exerciseArrow){
            models.forEach {
                it.exerciseGunAvailable.value = true
            }
        }
    }
}
