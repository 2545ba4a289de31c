/*
 * Provides the shared base for a role's night action: a Compose screen for picking players, an
 * ordered set of checks that decides whether the action may start, and getters that subclasses
 * override to describe the action for the night trace. A selection made in NewNightJobScreen is
 * deep-copied into Compose state. Finishing the screen calls the outer callback at once and
 * schedules onFinishJob, which marks the role's job done through RegularJob after a delay. Game
 * state is read from the AllUsers, AllRoles, AllLastCards and Status singletons and from
 * RegularJob. Copies of players are made with a Gson JSON round trip.
 */
package com.weltenia.mafia.jobs.night

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.graphics.Color

import com.google.gson.Gson
import com.weltenia.mafia.clases.AllRoles
import com.weltenia.mafia.clases.AllUsers
import com.weltenia.mafia.clases.PlayerUser
import com.weltenia.mafia.lastCards.AllLastCards
import com.weltenia.mafia.lastCards.LastCard
import com.weltenia.mafia.screens.dayAndNightManagerScreen.nightScreen.NewNightJobScreen
import com.weltenia.mafia.shared.NightGameTrace
import com.weltenia.mafia.shared.RegularJob
import com.weltenia.mafia.shared.RoleID
import com.weltenia.mafia.shared.Status
import com.weltenia.mafia.ui.theme.citizenBlue
import com.weltenia.mafia.ui.theme.darkGreen
import com.weltenia.mafia.ui.theme.independentGray
import com.weltenia.mafia.ui.theme.mafiaRed

import java.util.Collections

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Subclasses must supply the abstract counters, selectors and done state. The open getters default
 * to an empty action (NULL, NONE, blank PlayerUser, -1), so a role overrides only what its trace
 * needs.
 */
abstract class NightJob(val roleId: RoleID) {
    /**
     * This scope runs on the Default dispatcher and is not tied to any composition, so work
     * launched by onFinishJob keeps running after the screen leaves.
     */
    val scope = CoroutineScope(Dispatchers.Default)

    @Composable
    open fun Screen(
        onJobFinish: () -> Unit,
        onCancelJob: () -> Unit
    ) {
        // This scope is tied to the composition, so the delayed onFinishJob launch below is
        // cancelled if the screen leaves composition before the 100 ms pass.
        val composeScope = rememberCoroutineScope()
        val selectedPlayers = remember {
            mutableStateOf<ArrayList<PlayerUser>>(arrayListOf())
        }
        val forcedToDo = isForceToDo()
        // The selection cap comes from a new role instance built by JobFactory, not from this
        // object's getThisNightSelect. The !! throws if the factory returns null for roleId.
        val thisNightSelect = JobFactory().getNightRole(roleId)?.thisNightSelect!!

        NewNightJobScreen(
            forceDoJob = forcedToDo,
            roleID = roleId,
            onSelectorChange = {
                // keep deep copies so later edits don't touch the originals
                selectedPlayers.value = arrayListOf<PlayerUser>().apply {
                    it.forEach {
                        // Serialising and then parsing with Gson gives each selected PlayerUser
                        // its own object graph, the same technique setPlayer uses.
                        add(Gson().fromJson(Gson().toJson(it), PlayerUser::class.java))
                    }
                }
            },
            onFinishJob = {
                composeScope.launch {
                    // The outer onJobFinish callback below runs first, synchronously. onFinishJob
                    // runs only after 100 ms, and never for roles whose isScreenCustomized returns
                    // true.
                    delay(100)
                    if (!isScreenCustomized()) {
                        onFinishJob()
                    }
                }
                onJobFinish()
            },
            onCancelJob = onCancelJob,
            maxNumber = thisNightSelect
        )
    }

    /**
     * Overriding this to return true stops the generic screen from calling onFinishJob after the
     * finish button.
     */
    open fun isScreenCustomized() = false

    /** Applies the night's recorded choice to the players; called by NightPrepare on the concrete role. */
    open fun prepare() {}

    /** The trace entry for this night's action, or null when nothing was chosen. */
    open fun gameTracePrepare(): NightGameTrace? = null

    /**
     * Each get* hook is paired with a read-only property that has its own JvmName. Without it, the
     * property getter would clash on the JVM with the getAction-style function of the same
     * signature.
     */
    open fun getAction(): NightGameTrace.Action = NightGameTrace.Action.NULL

    @get:JvmName("actionValue")
    val action: NightGameTrace.Action get() = getAction()

    open fun getExplain(): NightGameTrace.Explain = NightGameTrace.Explain.NONE

    @get:JvmName("explainValue")
    val explain: NightGameTrace.Explain get() = getExplain()

    /**
     * Defaults to a Gson copy of the current player, so a trace entry is a separate object from
     * the one returned by the lookup.
     */
    open fun getFromPlayer(): PlayerUser = setPlayer(player)

    @get:JvmName("fromPlayerValue")
    val fromPlayer: PlayerUser get() = getFromPlayer()

    open fun getToPlayer(): PlayerUser = PlayerUser()

    @get:JvmName("toPlayerValue")
    val toPlayer: PlayerUser get() = getToPlayer()

    open fun getSecondPlayer(): PlayerUser = PlayerUser()

    @get:JvmName("secondPlayerValue")
    val secondPlayer: PlayerUser get() = getSecondPlayer()

    open fun getThirdPlayer(): PlayerUser = PlayerUser()

    @get:JvmName("thirdPlayerValue")
    val thirdPlayer: PlayerUser get() = getThirdPlayer()

    open fun firstAbilityCounter(): Int = 0

    open fun secondAbilityCounter(): Int = 0

    /** The user id the role's action really lands on this night; -1 when none. */
    open fun getReallySelected(): Int = -1

    @get:JvmName("reallySelectedValue")
    val reallySelected: Int get() = getReallySelected()

    /**
     * Marks the job done 500 ms after launch on the class scope. On the generic screen this comes
     * about 600 ms after the finish button, because of the extra 100 ms delay there.
     */
    open fun onFinishJob() {
        scope.launch {
            delay(500)
            RegularJob.setJobDon(roleId)
        }
    }

    open fun isForceToDo() = false

    /**
     * Green when the job is done; otherwise the role's side picks the colour. Independent is
     * checked before citizen, and any other role is shown in mafia red.
     */
    open fun defaultColor(): Color = if (jobDoneStatus()){
        darkGreen
    }else when{
        AllRoles.instance.getRoleByRoleId(roleId).isIndependent() -> {independentGray}
        AllRoles.instance.getRoleByRoleId(roleId).isCitizen() -> {citizenBlue}
        else -> {mafiaRed}
    }

    /**
     * Checks run in this fixed order and only the first match is reported, so a finished job
     * reports JOB_DONE even if its player is also dead. JOB_DONE is the only deny sent with an
     * empty message; every other deny passes RegularJob.message.
     */
    open fun canDo(listener: JobStartListener) {
        when {
            isJobDone() -> { listener.onDeny(Deny.JOB_DONE, "") }
            isVertigoNotDone() -> { listener.onDeny( Deny.VERTIGO_NOT_DONE, RegularJob.message) }
            isExchangeCardNotDone() -> { listener.onDeny( Deny.EXCHANGE_NOT_DONE, RegularJob.message) }
            isFaceOffCardDone() -> { listener.onDeny( Deny.FACE_OFF_NOT_DONE, RegularJob.message) }
            isDependencyNotDone() -> { listener.onDeny(Deny.DEPENDENCY_NOT_DONE, RegularJob.message) }
            isDead() -> { listener.onDeny(Deny.DEAD, RegularJob.message) }
            hasNoAbility() -> { listener.onDeny( Deny.NO_ABILITY, RegularJob.message) }
            sabaTakeRole() -> { listener.onDeny( Deny.SABA_TAKE_ROLE, RegularJob.message) }
            isRemoveAction() -> { listener.onDeny( Deny.REMOVE_ACTION, RegularJob.message) }
            isInHostage() -> { listener.onDeny( Deny.HOSTAGE, RegularJob.message) }
            isInHostageByIllusionist() -> { listener.onDeny(Deny.ILLUSIONIST, RegularJob.message) }
            isHandCuffed() -> { listener.onDeny( Deny.HAND_CUFF, RegularJob.message) }
            else -> { listener.onStart() }
        }
    }

    fun isJobDone() = jobDoneStatus()

    fun isVertigoNotDone() = RegularJob.isVertigoNotDone()

    fun isExchangeCardNotDone() = RegularJob.isExchangeCardDone()

    fun isFaceOffCardDone() = RegularJob.isFaceOffCardDone()

    fun isDead() = RegularJob.isDead(roleId)

    /**
     * Scans deletedUsersArray for the id and returns false when the list is empty or has no match.
     * Unlike isDead(), it does not go through RegularJob.
     */
    fun isDead(userId: Int): Boolean {
        var result = false
        AllUsers.instance.deletedUsersArray.forEach {
            if (it.userId == userId) result = true
        }
        return result
    }

    fun hasNoAbility() = RegularJob.hasNoAbility(roleId)

    open fun sabaTakeRole() = RegularJob.isSabaTakeRole(roleId)

    fun isRemoveAction() = RegularJob.isRemoveAction(roleId)

    fun isInHostage() = RegularJob.isInHostage(roleId)

    fun isInHostageByIllusionist() = RegularJob.isInHostageByIllusionist(roleId)

    /**
     * Stops at the first role in dependencyRoles() that RegularJob reports as not done; an empty
     * list gives false.
     */
    fun isDependencyNotDone(): Boolean {
        var result = false
        for (it in dependencyRoles()) {
            if (RegularJob.isDependencyNotDone(it)) {
                result = true
                break
            }
        }
        return result
    }

    fun isHandCuffed() = RegularJob.isHandCuffed(roleId)

    abstract fun remainingAbility(): String

    abstract fun dependencyRoles(): ArrayList<RoleID>

    @get:JvmName("isOnVertigoValue")
    val isOnVertigo: Boolean get() = isOnVertigo()

    /**
     * True only when AllUsers reports vertigo for this role and Saba has not taken the role. For
     * any role other than THIEF, the result is also cleared when Thief is not on vertigo and the
     * player at thiefFirstSelectedUserId holds this role.
     */
    open fun isOnVertigo(): Boolean{
        var result: Boolean
        result = AllUsers.instance.isOnVertigo(roleId) && !sabaTakeRole()

        if (sabaTakeRole()) result = false

        if (roleId != RoleID.THIEF && !Thief().isOnVertigo() && getPlayerByUserId(Status.instance.thiefFirstSelectedUserId).userRoleId == roleId) result = false

        return result
    }

    abstract fun getFirstNightMaxSelect(): Int

    @get:JvmName("firstNightMaxSelectValue")
    val firstNightMaxSelect: Int get() = getFirstNightMaxSelect()

    @get:JvmName("thisNightSelectValue")
    val thisNightSelect: Int get() = getThisNightSelect()

    /**
     * Picks drop by one each night from the first-night max and never go below 1; a first-night
     * max of 0 always gives 1. Example with max 3: night 1 gives 3+1-1 = 3, night 2 gives 2, and
     * night 4 gives 0, which is raised to 1.
     */
    open fun getThisNightSelect(): Int {
            var returnNumber: Int
            if (firstNightMaxSelect == 0) returnNumber = 1
            else {
                returnNumber = firstNightMaxSelect+1 - nightCount
                if ((returnNumber) <= 0) returnNumber = 1
            }

            return returnNumber
        }

    abstract fun getEndNightSound(): Int

    @get:JvmName("endNightSoundValue")
    val endNightSound: Int get() = getEndNightSound()

    val nightCount: Int get() = Status.instance.nightCount

    @JvmName("nightCountFun")
    fun getNightCount(): Int = nightCount

    @JvmName("roleIdFun")
    fun getRoleId(): RoleID = roleId

    /**
     * The button is hidden in any of these cases: the role's player is under inquiry, no player
     * has the role, it is night 0, or exactly three players remain while neither the FACE_OFF nor
     * the CARD_EXCHANGE last card can act.
     */
    open fun hideButton() =
        isInquiry() ||
        !roleExistAtAll() ||
        nightCount == 0 ||
        (AllUsers.instance.playerUsersArray.size == 3 &&
        !AllLastCards.instance.canLastCardDo(LastCard.LastCardId.FACE_OFF) &&
        !AllLastCards.instance.canLastCardDo(LastCard.LastCardId.CARD_EXCHANGE))

    /**
     * A job can end when there is no button to press or when it is already done.
     */
    fun canEnd() = hideButton() || jobDoneStatus()

    abstract fun jobDoneStatus(): Boolean

    fun isInquiry() = AllUsers.instance.getPlayerByRoleId(roleId).isInquiry

    abstract fun roleOwnersList(): ArrayList<PlayerUser>

    abstract fun getSelector(): ArrayList<PlayerUser>

    @get:JvmName("selectorValue")
    val selector: ArrayList<PlayerUser> get() = getSelector()

    abstract fun setSelected(playerUser: PlayerUser)

    abstract fun setAllSelected(selectedPlayers: ArrayList<PlayerUser>)

    abstract fun resetJobWithNoQuestion(): String

    /**
     * First fills every player's knowingPeople with -1, keeping the list size. It clears
     * roleDiscover by type: 148 and 597 clear it for all players, 452 and 682 only for CITIZEN,
     * DIE_HARD and HERO, and other values leave it unchanged. Then it rebuilds knowledge. Each
     * mafia player other than THIEF learns themselves and every other non-THIEF mafia player, and
     * all remaining players, THIEF included, know only themselves.
     */
    fun resetKnown(type: Int) {
        val players = AllUsers.instance.playerUsersArray
        players.forEach { player ->
            Collections.fill(player.knowingPeople, -1)
            if (type == 148 || type == 597) {
                player.roleDiscover = false
            }
            if (type == 452 || type == 682) {
                val role = player.userRoleId
                if (role == RoleID.CITIZEN || role == RoleID.DIE_HARD || role == RoleID.HERO) {
                    player.roleDiscover = false
                }
            }
        }
        players.forEach { player ->
            if (player.isMafia() && player.userRoleId != RoleID.THIEF) {
                players.forEach {
                    if (player == it) {
                        player.setKnowingPeople(it)
                    } else {
                        if (it.isMafia() && it.userRoleId != RoleID.THIEF)
                            player.setKnowingPeople(it)
                    }
                }
            } else {
                player.setKnowingPeople(player)
            }
        }
    }

    /**
     * A userId of -1 from getPlayerByRoleId is taken to mean that no player has the role.
     */
    fun roleExistAtAll() = AllUsers.instance.getPlayerByRoleId(roleId).userId != -1

    /**
     * Counters above 10 show a fixed label instead of the number; 10 and below, including 0 and
     * negatives, print as digits.
     */
    fun getAbility(abilityCounter: Int) = if (abilityCounter > 10) "نامحدود" else abilityCounter.toString()

    /**
     * Fields Gson skips, such as transient ones, are not carried over into the copy.
     */
    fun setPlayer(originPlayer: PlayerUser): PlayerUser {
        return Gson().fromJson(Gson().toJson(originPlayer), PlayerUser::class.java)
    }

    fun setPlayer(userId: Int): PlayerUser {
        val originPlayer = AllUsers.instance.getPlayerByUserID(userId)
        return Gson().fromJson(Gson().toJson(originPlayer), PlayerUser::class.java)
    }

    /**
     * For SNOWMAN, whoever holds the snowball (when snowballOwner is not -1) acts as the role's
     * player. Every other role is resolved by its role id.
     */
    val player: PlayerUser get() {
        return if (roleId == RoleID.SNOWMAN && Status.instance.snowballOwner != -1) {
            AllUsers.instance.getPlayerByUserID(Status.instance.snowballOwner)
        } else {
            AllUsers.instance.getPlayerByRoleId(roleId)
        }
    }

    @JvmName("playerFun")
    fun getPlayer(): PlayerUser = player

    fun getPlayerByUserId(userId: Int): PlayerUser = AllUsers.instance.getPlayerByUserID(userId)

    fun getPlayerByRoleId(roleId: RoleID): PlayerUser = AllUsers.instance.getPlayerByRoleId(roleId)

    /**
     * For a citizen role that Saba has taken, the Saba player makes the selection. Non-citizen
     * roles and citizen roles not taken return the role's own player.
     */
    fun getJobSelectorPlayer(roleId: RoleID): PlayerUser {
        if (getPlayerByRoleId(roleId).isCitizen()) {
            return if (AllUsers.instance.isSabaTakeRole(roleId)) {
                getPlayerByRoleId(RoleID.SABA)
            } else {
                getPlayerByRoleId(roleId)
            }
        } else {
            return getPlayerByRoleId(roleId)
        }
    }

    /**
     * canDo calls exactly one of these methods on each call.
     */
    interface JobStartListener {
        fun onDeny(deny: Deny, message: String)
        fun onStart()
    }

    /**
     * canDo sends every value except NONE.
     */
    enum class Deny{
        NONE,
        JOB_DONE,
        VERTIGO_NOT_DONE,
        EXCHANGE_NOT_DONE,
        FACE_OFF_NOT_DONE,
        DEPENDENCY_NOT_DONE,
        DEAD,
        NO_ABILITY,
        SABA_TAKE_ROLE,
        REMOVE_ACTION,
        HOSTAGE,
        ILLUSIONIST,
        HAND_CUFF
    }

    companion object
}
