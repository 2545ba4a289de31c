/*
 * Runs a day-exit sequence one player at a time and decides, for each player, which role dialog
 * the screen must show. prepare loads the players and resets every flag, then calls calculate.
 * calculate picks the next unchecked ExitPlayerModel, asks DayExit for its status, and then either
 * raises a show flag or marks the player checked. Each confirm method handles the screen's answer
 * by changing the list, the dead list or the flags, then calls calculate again. Control loops
 * between calculate and the confirms until no unchecked player remains and finish turns true.
 * While lastCardFinish is false, only the last-card player is looked at.
 */
package com.weltenia.mafia.ui.activities.dayAndNightManagerActivity

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList

import com.weltenia.mafia.base.BaseViewModel
import com.weltenia.mafia.clases.AllUsers
import com.weltenia.mafia.clases.PlayerUser
import com.weltenia.mafia.helper.addIfNotExist
import com.weltenia.mafia.helper.nearSuicideBomber
import com.weltenia.mafia.helper.notExistAdd
import com.weltenia.mafia.helper.playerUserArray
import com.weltenia.mafia.helper.removeAll
import com.weltenia.mafia.jobs.day.DayExit
import com.weltenia.mafia.jobs.day.DayJob
import com.weltenia.mafia.model.ExitPlayerModel
import com.weltenia.mafia.shared.DayJobID
import com.weltenia.mafia.shared.RegularJob
import com.weltenia.mafia.shared.RoleID
import com.weltenia.mafia.shared.Status

/**
 * Holds the state of one exit run. Each public MutableState is a flag the screen reads to choose
 * its step, and prepare resets them all at the start of a run.
 */
class ExitProgressViewmodel : BaseViewModel() {
    /**
     * Id of the player whose last card is handled first; it is -1 until prepare sets it.
     */
    private var lastCardPlayerId: Int = -1
    private var hasLastCard: Boolean = false
    /**
     * Players in this run. calculate walks them in order and treats the first unchecked entry as
     * current, and confirm methods add further players through notExistAdd.
     */
    val playerUser: MutableList<ExitPlayerModel> = mutableStateListOf<ExitPlayerModel>()
    /**
     * While false, calculate clears finish and several step flags after its pass, which holds the
     * run open for the sacrifice answer; a plain EXIT then does not move on to the next player.
     */
    val sacrificeDone: MutableState<Boolean> = mutableStateOf(true)
    private val sacrificeAccept: MutableState<Boolean> = mutableStateOf(false)
    /**
     * The half of a combined status, such as RESEARCHER_AND_TALISMAN, now being handled; each
     * confirm that ends a half clears it.
     */
    private var currentExit: DayExit.ExitStatus = DayExit.ExitStatus.NONE
    val lastCardFinish: MutableState<Boolean> = mutableStateOf(false)
    /**
     * Set by talismanConfirm and kept for the rest of the run, so any later combined status goes
     * straight to its second half.
     */
    private val talismanFinished: MutableState<Boolean> = mutableStateOf(false)
    /**
     * True when the talisman step came from a combined status; talismanConfirm then leaves the
     * player unchecked so calculate revisits them for the other half.
     */
    private val fromDoubleExit: MutableState<Boolean> = mutableStateOf(false)
    val askTerrorist: MutableState<Boolean> = mutableStateOf(false)
    val finish: MutableState<Boolean> = mutableStateOf(false)
    val showJack: MutableState<Boolean> = mutableStateOf(false)
    val showTalisman: MutableState<Boolean> = mutableStateOf(false)
    /**
     * The raw status DayExit returned for the current player; calculate may turn SMITH_PROTECT
     * into EXIT when the protection does not apply.
     */
    private var exitStatus: DayExit.ExitStatus = DayExit.ExitStatus.NONE
    val showGuardian: MutableState<Boolean> = mutableStateOf(false)
    val showSmithProtect: MutableState<Boolean> = mutableStateOf(false)
    val showTerrorist: MutableState<Boolean> = mutableStateOf(false)
    val showSuicideBomber: MutableState<Boolean> = mutableStateOf(false)
    val showResearcher: MutableState<Boolean> = mutableStateOf(false)
    val showSpider: MutableState<Boolean> = mutableStateOf(false)
    private var dayJobID: DayJobID = DayJobID.NONE
    /**
     * The player the screen is asking about. It is only set inside this class and is replaced by
     * emptyExitModel once its entry leaves the list.
     */
    var currentModel: MutableState<ExitPlayerModel> =
        mutableStateOf(ExitPlayerModel(PlayerUser(), false, false, false))
        private set
    /**
     * Collects the players who leave during this run; prepare empties it.
     */
    private val deadPlayers: SnapshotStateList<PlayerUser> = mutableStateListOf<PlayerUser>()

    // The exit of the one player a day job picked, who may use a last card.
    fun startExit(dayJob: DayJob, userId: Int) = prepare(
        listOf(ExitPlayerModel(AllUsers.getInstance().getPlayerByUserID(userId), false, false, false)), dayJob.dayJobID, true, userId)

    // The answers of ExitProgressScreen's steps, each handed to its confirm below.
    fun onSpiderConnected() = spiderConfirm()
    fun onSacrificeAnswer(accepted: Boolean) = sacrificeAskConfirm(accepted)
    fun onResearcherExit() = researcherConfirm()
    fun onSuicideBomberSelect(accepted: Boolean) = suicideConfirm()
    fun onGuardianExit() = guardianConfirm()
    fun onSmithProtect() = smithProtectConfirm()
    fun onTerroristAnswer(accepted: Boolean) = terroristAskConfirm(accepted)
    fun onNewTerrorist(players: List<PlayerUser>) = terroristResponseConfirm(players)
    fun onTalismanExit() = talismanConfirm()
    fun onJackSparrowExit() = jackSparrowConfirm()
    fun onLastCardProgress1() = lastCardExitConfirm()
    fun onLastCardProgress2() = lastCardStayConfirm()
    fun onLastCardProgress3(player: PlayerUser) = lastCardChangeConfirm(player.userId)
    fun onLastCardProgress4(player: PlayerUser) = lastCardAddPlayerConfirm(player.userId)

    /**
     * Starts a new run: clears every flag and list left from the previous run, loads the players,
     * then runs calculate to find the first step. hasLastCard false sets lastCardFinish true,
     * which skips the last-card phase. For example, startExit passes true with the picked user's
     * id, so calculate first looks only at that player.
     */
    fun prepare(players:List<ExitPlayerModel>,dayJobID: DayJobID,hasLastCard: Boolean,lastCardPlayerId: Int){
        this.hasLastCard = hasLastCard
        playerUser.clear()
        sacrificeDone.value= true
        sacrificeAccept.value= false
        currentExit= DayExit.ExitStatus.NONE
        lastCardFinish.value= false
        talismanFinished.value= false
        fromDoubleExit.value= false
        askTerrorist.value= false
        finish.value= false
        showJack.value= false
        showTalisman.value= false
        exitStatus= DayExit.ExitStatus.NONE
        showGuardian.value= false
        showSmithProtect.value= false
        showTerrorist.value= false
        showSuicideBomber.value= false
        showResearcher.value= false
        showSpider.value= false
        this.dayJobID= dayJobID
        this.lastCardPlayerId = lastCardPlayerId
        currentModel.value = ExitPlayerModel(PlayerUser(), false, false, false)
        deadPlayers.clear()
        playerUser.clear()

        playerUser.addAll(players)
        // currentModel starts as a placeholder, so the first pass of calculate takes whatever
        // player it finds in the list.
        currentModel.value= emptyExitModel()
        this.lastCardPlayerId = lastCardPlayerId
        this.dayJobID = dayJobID

        lastCardFinish.value = !hasLastCard
        showTerrorist.value = false
        showGuardian.value = false
        showResearcher.value = false
        showTalisman.value = false
        showJack.value = false
        askTerrorist.value = false
        showSuicideBomber.value = false
        showSmithProtect.value = false
        currentExit = DayExit.ExitStatus.NONE
        exitStatus = DayExit.ExitStatus.NONE
        calculate()
    }


    /**
     * Starts from the player's own smith protection flag and turns it off in three cases: a
     * terrorist during the terrorist day job, a cowboy during the cowboy day job, and the
     * sacrifice once the sacrifice has been accepted. For example, a terrorist whose protection is
     * enabled gets false on a terrorist day job, so calculate treats SMITH_PROTECT as a plain
     * EXIT.
     */
    fun smithProtectedIsEnable(): Boolean {
        var returnValue: Boolean = currentModel.value.playerUser.smithProtectedEnable
        if (currentModel.value.playerUser.userRoleId == RoleID.TERRORIST && dayJobID == DayJobID.TERRORIST)
            returnValue = false
        if (currentModel.value.playerUser.userRoleId == RoleID.COWBOY && dayJobID == DayJobID.COWBOY)
            returnValue = false

        if (currentModel.value.playerUser.userRoleId == RoleID.SACRIFICE && sacrificeAccept.value)
            returnValue = false
        return returnValue
    }



    /**
     * Finds the current player and raises the flag for its next step. When a status needs no
     * answer, it marks the player checked and calls itself, so one call can walk through several
     * players. The recursion ends when no unchecked player remains and finish is set. The code
     * after a recursive call still runs as each call returns.
     */
    fun calculate() {
        //if not check lastCard
        var check = false
        // Last-card phase: only the unchecked entry with lastCardPlayerId counts. If no such entry
        // is in the list, finish is set.
        if (!lastCardFinish.value) {
            val exitPlayer = playerUser.firstOrNull {
                !it.isChecked && it.playerUser.userId == lastCardPlayerId
            }
            if (exitPlayer != null) {
                currentModel.value = exitPlayer
                check = true
            }
        } else {
            //if not check normal flow
            playerUser.forEach { item ->

                if (!check) {
                    if (!item.isChecked) {
                        check = true
                        currentModel.value = item
                        // When the sacrifice role can still act, sacrificeDone takes the entry's
                        // own value, so a false value holds the run for the sacrifice question.
                        // The sacrifice's own entry does not change it.
                        if (sacrificeCanDo()) {
                            if (item.playerUser.userRoleId != RoleID.SACRIFICE)
                                sacrificeDone.value = item.sacrificeDone
                        }
                    }
                }
            }
        }
        if (!check)
            finish.value = true


        //calculate current exit
        if (!currentModel.value.isChecked) {
            // A new DayExit is asked on every pass, so the status reflects the player and the
            // shared game state at that moment.
            exitStatus = DayExit().exit(currentModel.value.playerUser)

            // During the last card, only smith protection, guardian and Jack interrupt. Each of
            // these ends the last-card phase so the normal flow follows the answer; any other
            // status leaves the screen on the last-card step.
            if (!lastCardFinish.value) {
                if (exitStatus == DayExit.ExitStatus.SMITH_PROTECT && smithProtectedIsEnable()) {
                    lastCardFinish.value = true
                    showSmithProtect.value = true
                } else if (exitStatus == DayExit.ExitStatus.GUARDIAN) {
                    lastCardFinish.value = true
                    showGuardian.value = true
                } else if (exitStatus == DayExit.ExitStatus.JACK) {
                    lastCardFinish.value = true
                    showJack.value = true
                }
            } else {

                if (exitStatus == DayExit.ExitStatus.SPIDER_CONNECTED)
                    showSpider.value = true

                // Combined statuses are split, with the talisman half first. For example,
                // RESEARCHER_AND_TALISMAN shows the talisman. talismanConfirm then keeps the
                // player unchecked, and the next pass, with talismanFinished true, sets
                // currentExit to RESEARCHER.
                if (exitStatus == DayExit.ExitStatus.RESEARCHER_AND_TALISMAN && !talismanFinished.value) {
                    fromDoubleExit.value = true
                    currentExit = DayExit.ExitStatus.TALISMAN
                } else if (exitStatus == DayExit.ExitStatus.RESEARCHER_AND_TALISMAN) {
                    currentExit = DayExit.ExitStatus.RESEARCHER
                }

                if (exitStatus == DayExit.ExitStatus.TERRORIST_AND_TALISMAN && !talismanFinished.value) {
                    fromDoubleExit.value = true
                    currentExit = DayExit.ExitStatus.TALISMAN
                } else if (exitStatus == DayExit.ExitStatus.TERRORIST_AND_TALISMAN) {
                    currentExit = DayExit.ExitStatus.TERRORIST
                }

                if (exitStatus == DayExit.ExitStatus.SUICIDE_BOMBER_AND_TALISMAN && !talismanFinished.value) {
                    fromDoubleExit.value = true
                    currentExit = DayExit.ExitStatus.TALISMAN
                } else if (exitStatus == DayExit.ExitStatus.SUICIDE_BOMBER_AND_TALISMAN) {
                    currentExit = DayExit.ExitStatus.SUICIDE_BOMBER
                }

                // The bomber dialog is shown only outside the suicide bomber day job. During that
                // job, the bomber role is marked checked and added to the dead at once.
                if ((exitStatus == DayExit.ExitStatus.SUICIDE_BOMBER || currentExit == DayExit.ExitStatus.SUICIDE_BOMBER)
                    && dayJobID != DayJobID.SUICIDE_BOMBER
                ) {
                    showSuicideBomber.value = true
                } else if (exitStatus == DayExit.ExitStatus.SUICIDE_BOMBER || currentExit == DayExit.ExitStatus.SUICIDE_BOMBER) {
                    setCheckPlayer( AllUsers.instance.getPlayerByRoleId(RoleID.SUICIDE_BOMBER).userId)
                    deadPlayers.add(AllUsers.instance.getPlayerByRoleId(RoleID.SUICIDE_BOMBER))
                    calculate()
                } else if (exitStatus == DayExit.ExitStatus.RESEARCHER || currentExit == DayExit.ExitStatus.RESEARCHER) {
                    showResearcher.value = true
                } else if (exitStatus == DayExit.ExitStatus.TALISMAN || currentExit == DayExit.ExitStatus.TALISMAN) {
                    showTalisman.value = true
                } else if (exitStatus == DayExit.ExitStatus.TERRORIST && dayJobID != DayJobID.TERRORIST
                    || currentExit == DayExit.ExitStatus.TERRORIST && dayJobID != DayJobID.TERRORIST
                ) {
                    // Asked only outside the terrorist day job. During that job, the branch below
                    // makes the current player leave without a question.
                    askTerrorist.value = true
                } else if (exitStatus == DayExit.ExitStatus.TERRORIST || currentExit == DayExit.ExitStatus.TERRORIST) {
                    currentModel.value.sacrificeDone = true
                    setCheckPlayer( currentModel.value.playerUser.userId)
                    deadPlayers.add(currentModel.value.playerUser)
                    calculate()
                } else if (exitStatus == DayExit.ExitStatus.SMITH_PROTECT) {
                    // Protection that does not apply becomes a plain EXIT, which the check below
                    // then handles.
                    if (smithProtectedIsEnable())
                        showSmithProtect.value = true
                    else
                        exitStatus = DayExit.ExitStatus.EXIT
                } else if (exitStatus == DayExit.ExitStatus.GUARDIAN) {
                    showGuardian.value = true
                } else if (exitStatus == DayExit.ExitStatus.JACK) {
                    showJack.value = true
                }

                // A plain exit marks the player checked and records them as dead. The next player
                // is taken only while no sacrifice answer is pending.
                if (exitStatus == DayExit.ExitStatus.EXIT && currentModel.value.playerUser.userId != -1) {
                    currentModel.value.isChecked = true
                    addIfNotExist(deadPlayers, currentModel.value.playerUser)
                    if (sacrificeDone.value)
                        calculate()
                }

                // While a sacrifice answer is pending, these step flags are cleared, so the screen
                // stays on the sacrifice question even if a recursive pass raised one of them.
                if (!sacrificeDone.value) {
                    finish.value = false
                    askTerrorist.value = false
                    showResearcher.value = false
                    showTerrorist.value = false
                    showSuicideBomber.value = false
                    showTalisman.value = false
                }

            }
        } else {
            // The current model is already checked, so nothing is left to ask about.
            finish.value = true

        }

    }
    /**
     * True only when no sacrifice is in this exit list, the sacrifice role is alive, its
     * isTakeRole is false and the illusionist does not hold it hostage. If any one of these fails,
     * the result is false.
     */
    fun sacrificeCanDo(): Boolean {
        val sacrificeIsInExit = playerUser.any { it.playerUser.userRoleId == RoleID.SACRIFICE }
        val sacrificeIsAlive = !AllUsers.instance.userIsDead(RoleID.SACRIFICE)
        val sacrificeIsRemoveAction = AllUsers.instance.getPlayerByRoleId(RoleID.SACRIFICE).isTakeRole
        val sacrificeIsInHostage = RegularJob.isInHostageByIllusionist(RoleID.SACRIFICE)
        return !(sacrificeIsInExit || !sacrificeIsAlive || sacrificeIsInHostage || sacrificeIsRemoveAction)
    }

    /**
     * The researcher leaves together with the player in Status.researcherConnectedPlayer. The
     * researcher is marked checked and dead, and the connected player joins the list unchecked so
     * calculate handles their exit next.
     */
    fun researcherConfirm() {
        currentExit = DayExit.ExitStatus.NONE
        val researcher = AllUsers.instance.getPlayerByRoleId(RoleID.RESEARCHER)
        val exitPlayer: PlayerUser =
            AllUsers.instance.getPlayerByUserID(Status.instance.researcherConnectedPlayer)
        setCheckPlayer( researcher.userId)
        notExistAdd(playerUser, ExitPlayerModel(researcher, true, false, false))
        notExistAdd(playerUser, ExitPlayerModel(exitPlayer, false, false, false, true))

        deadPlayers.add(researcher)
        showResearcher.value = false
        calculate()
    }

    /**
     * The current player and the players from nearSuicideBomber all join the list. Entries with
     * the bomber role are marked checked and dead, and the rest stay unchecked for their own
     * steps.
     */
    fun suicideConfirm() {
        currentExit = DayExit.ExitStatus.NONE
        val exitPlayers = nearSuicideBomber
        exitPlayers.add(currentModel.value.playerUser)
        exitPlayers.forEach { terroristExit ->
            if (terroristExit.userRoleId == RoleID.SUICIDE_BOMBER) {
                addIfNotExist(deadPlayers, terroristExit)
                setCheckPlayer( terroristExit.userId)
            }
            notExistAdd(
                playerUser,
                ExitPlayerModel(
                    terroristExit,
                    terroristExit.userRoleId == RoleID.SUICIDE_BOMBER,
                    false,
                    false
                )
            )
        }
        showSuicideBomber.value = false
        calculate()
    }

    /**
     * The guardian saves the player: their entry leaves the list instead of being checked, so they
     * are not among the dead, and calculate moves to the next entry.
     */
    fun guardianConfirm() {
        showGuardian.value = false
        playerUser.remove(currentModel.value)
        currentModel.value = emptyExitModel()
        calculate()
    }

    /**
     * A yes opens the terrorist's target picker; a no makes the current player leave alone.
     */
    fun terroristAskConfirm(status: Boolean) {

        if (status) {
            showTerrorist.value = true
        }
        if (!status) {
            currentModel.value.isChecked = true
            addIfNotExist(deadPlayers, currentModel.value.playerUser)
        }

        calculate()
        askTerrorist.value = false
    }

    /**
     * The players picked by the terrorist join the list. Terrorist-role entries are marked checked
     * and dead and lose backToGame, while the others wait for their own step. An empty pick makes
     * the current player leave on their own.
     */
    fun terroristResponseConfirm(players: List<PlayerUser>) {
        currentExit = DayExit.ExitStatus.NONE
        players.forEach { terroristExit ->
            if (terroristExit.userRoleId == RoleID.TERRORIST) {
                AllUsers.instance.getPlayerByRoleId(RoleID.TERRORIST).backToGame = false
                addIfNotExist(deadPlayers, terroristExit)
                setCheckPlayer( terroristExit.userId)
            }
            notExistAdd(
                playerUser,
                ExitPlayerModel(
                    terroristExit,
                    terroristExit.userRoleId == RoleID.TERRORIST,
                    false,
                    false
                )
            )
        }
        if (players.isEmpty()) {
            currentModel.value.isChecked = true
            deadPlayers.add(currentModel.value.playerUser)
        }
        showTerrorist.value = false
        calculate()
    }

    /**
     * As with the guardian, the protected player is removed from the list rather than checked.
     */
    fun smithProtectConfirm() {
        showSmithProtect.value = false
        playerUser.remove(currentModel.value)
        currentModel.value = emptyExitModel()
        calculate()
    }

    /**
     * The Jack Sparrow role is marked checked and leaves along with the current player. Outside a
     * combined status, the current player is checked too; inside one, they stay unchecked so the
     * other half still runs.
     */
    fun talismanConfirm() {
        currentExit = DayExit.ExitStatus.NONE
        talismanFinished.value = true
        showTalisman.value = false
        if (!fromDoubleExit.value) {
            currentModel.value.isChecked = true
        }
        setCheckPlayer( AllUsers.instance.getPlayerByRoleId(RoleID.JACK_SPARROW).userId)
        notExistAdd(
            playerUser, ExitPlayerModel(
                AllUsers.instance.getPlayerByRoleId(RoleID.JACK_SPARROW),
                true, false, true, true
            )
        )
        deadPlayers.add(AllUsers.instance.getPlayerByRoleId(RoleID.JACK_SPARROW))
        deadPlayers.add(currentModel.value.playerUser)
        calculate()
    }

    /**
     * Jack's player stays in the game: their entry leaves both the list and the dead list, and
     * Status.jackSparrowShow is set.
     */
    fun jackSparrowConfirm() {
        showJack.value = false


        playerUser.remove(currentModel.value)
        deadPlayers.remove(currentModel.value.playerUser)
        Status.instance.jackSparrowShow = true

        currentModel.value = emptyExitModel()
        calculate()
    }

    /**
     * Last-card answer "exit": ends the last-card phase and lets calculate run this player's
     * normal exit.
     */
    fun lastCardExitConfirm() {
        lastCardFinish.value = true
        exitStatus = DayExit.ExitStatus.NONE
        currentExit = DayExit.ExitStatus.NONE
        calculate()
    }

    /**
     * Last-card answer "stay": ends the phase and removes the player from the list and the dead
     * list, so they remain in the game.
     */
    fun lastCardStayConfirm() {
        exitStatus = DayExit.ExitStatus.NONE
        currentExit = DayExit.ExitStatus.NONE
        lastCardFinish.value = true
        removeAll(playerUser, currentModel.value)
        deadPlayers.remove(currentModel.value.playerUser)
        currentModel.value = emptyExitModel()
        calculate()
    }

    /**
     * Last-card answer "change": the chosen player replaces the current one in the list.
     */
    fun lastCardChangeConfirm(playerID: Int) {
        lastCardFinish.value = true
        playerUser.remove(currentModel.value)
        val newPlayer: ExitPlayerModel =
            ExitPlayerModel(AllUsers.instance.getPlayerByUserID(playerID), false, false, false)
        currentModel.value = emptyExitModel()
        notExistAdd(playerUser, newPlayer)
        exitStatus = DayExit.ExitStatus.NONE
        currentExit = DayExit.ExitStatus.NONE
        calculate()
    }

    /**
     * Last-card answer "add": the chosen player joins the list beside the current one, who stays
     * unchecked and is handled in the normal flow.
     */
    fun lastCardAddPlayerConfirm(playerID: Int) {
        lastCardFinish.value = true
        notExistAdd(playerUser, ExitPlayerModel(AllUsers.instance.getPlayerByUserID(playerID), false, false, false))
        exitStatus = DayExit.ExitStatus.NONE
        currentExit = DayExit.ExitStatus.NONE
        calculate()
    }

    /**
     * On yes, the sacrifice replaces the current player, loses backToGame and ends any last-card
     * phase, and sacrificeAccept then turns off the sacrifice's smith protection. On no, the
     * current entry's sacrificeDone is set, so calculate does not ask again for it.
     */
    fun sacrificeAskConfirm(status: Boolean) {

        if (status) {
            sacrificeAccept.value = true
            playerUser.remove(currentModel.value)
            val sacrifice = ExitPlayerModel(
                AllUsers.instance.getPlayerByRoleId(RoleID.SACRIFICE),
                false, false, false, true
            )
            currentModel.value = emptyExitModel()
            AllUsers.instance.getPlayerByRoleId(RoleID.SACRIFICE).backToGame = false

            notExistAdd(playerUser, sacrifice)
            sacrificeDone.value = true
            lastCardFinish.value = true

        } else {
            currentModel.value.sacrificeDone = true
            sacrificeDone.value = true
        }
        calculate()
    }

    /**
     * Marks every entry with this user id as checked; an id that is not in the list changes
     * nothing.
     */
    fun setCheckPlayer(id: Int) {
        playerUser.forEach {
            if (it.playerUser.userId == id)
                it.isChecked = true
        }
    }

    /**
     * A placeholder current model built from a default PlayerUser. It is used once the current
     * entry has left the list, so no removed player stays current.
     */
    fun emptyExitModel(): ExitPlayerModel = ExitPlayerModel(
        PlayerUser(), true, false, false
    )

    /**
     * Every player in playerUserArray who is connected to the spider, apart from the current
     * player, joins the list unchecked. Status.spiderFinish is then set, and calculate picks the
     * next unchecked entry, which may be the current player again.
     */
    fun spiderConfirm() {
        playerUserArray.forEach { item ->
            if (item.connectedToSpider && currentModel.value.playerUser.userId != item.userId)
                notExistAdd(playerUser, ExitPlayerModel(item, false, false, false))
        }
        Status.instance.spiderFinish = true
        showSpider.value = false
        currentModel.value = emptyExitModel()
        calculate()
    }
}
