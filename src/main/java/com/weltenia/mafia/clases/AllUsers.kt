/*
 * Holds the single roster for a Mafia-style game: a list of players still in play, a list of
 * removed players, and several role-specific lists, all serialized under fixed Gson names. Each
 * night, nightPrepare runs the per-role NightPrepare steps in a fixed order. Later, dayPrepare
 * moves every player flagged dead from playerUsersArray into deletedUsersArray. Most lookups by
 * user id or role search the living list first and then the removed one, so removed players stay
 * reachable. Role families come from isMafia, isCitizen and isIndependent. All access goes through
 * the companion's lazily created instance, which resetAllUsers empties and drops.
 */
package com.weltenia.mafia.clases

import com.google.gson.annotations.SerializedName
import com.weltenia.mafia.jobs.night.CitizenKane
import com.weltenia.mafia.jobs.night.Interrogator
import com.weltenia.mafia.lastCards.AllLastCards
import com.weltenia.mafia.lastCards.LastCard
import com.weltenia.mafia.offline.classes.DeathType
import com.weltenia.mafia.shared.AllSettings
import com.weltenia.mafia.shared.AppParameter
import com.weltenia.mafia.shared.NightPrepare
import com.weltenia.mafia.shared.RoleID
import com.weltenia.mafia.shared.Status
import kotlin.math.floor

/**
 * The private constructor means the only way to get an object here is the companion's instance
 * getter. Because of that, every caller shares the same lists.
 */
class AllUsers private constructor() {

    /**
     * Returned as-is by getAllUsers and getAllUsersArray, so callers edit this same list. Nothing
     * in this class filters it by death; it is only emptied by resetAllUsers.
     */
    @SerializedName("allUsersArray")
    internal val allUsersArray: ArrayList<PlayerUser>

    /**
     * Players still in the game. Most queries, counts and per-round resets scan only this list.
     * dayPrepare removes the players marked dead from it.
     */
    @SerializedName("playerUsersArray")
    val playerUsersArray: ArrayList<PlayerUser>

    /**
     * Filled only by dayPrepare in this class. getPlayerByUserID, getPlayerByRoleId and
     * roleExistAtAll fall back to it, so a removed player still resolves by id or role.
     */
    @SerializedName("deletedUsersArray")
    val deletedUsersArray: ArrayList<PlayerUser>

    @SerializedName("showUsersArray")
    private val showUsersArray: ArrayList<PlayerUser>

    /**
     * Exposed only through getSelectedHackerList and selectedHackerList, which hand out this same
     * list rather than a copy.
     */
    @SerializedName("hackerList")
    private val hackerList: ArrayList<PlayerUser>

    @SerializedName("cleverList")
    val cleverList: ArrayList<PlayerUser>


    @SerializedName("sabaList")
    val sabaList: ArrayList<PlayerUser>

    @SerializedName("thiefList")
    val thiefList: ArrayList<PlayerUser>

    @SerializedName("masonsList")
    val masonsList: ArrayList<PlayerUser>

    @SerializedName("oceanList")
    val oceanList: ArrayList<PlayerUser>

    /**
     * Every list starts empty, so a new instance has no players until callers add them.
     */
    init {
        this.allUsersArray = ArrayList()
        this.playerUsersArray = ArrayList()
        this.deletedUsersArray = ArrayList()
        this.showUsersArray = ArrayList()
        this.hackerList = ArrayList()
        this.cleverList = ArrayList()
        this.sabaList = ArrayList()
        this.thiefList = ArrayList()
        this.masonsList = ArrayList()
        this.oceanList = ArrayList()
    }


    /**
     * Empties every list, then clears the companion reference. The next instance access therefore
     * builds a fresh object. Anyone still holding the old object sees only empty lists.
     */
    fun resetAllUsers() {
        allUsersArray.clear()
        playerUsersArray.clear()
        deletedUsersArray.clear()
        showUsersArray.clear()
        hackerList.clear()
        cleverList.clear()
        sabaList.clear()
        thiefList.clear()
        masonsList.clear()
        oceanList.clear()
        // Without this, the instance getter would keep returning the emptied object instead of a
        // new one.
        allUsers = null
    }


    /**
     * Gathers living players infected one, two or three nights before the current nightCount; an
     * infectedDay of -1 is skipped. For example, with nightCount 5, infectedDay 4, 3 and 2
     * qualify. Day 1 and day 5 do not.
     */
    val allSickPlayers: ArrayList<PlayerUser>
        get() {
            val selector = ArrayList<PlayerUser>()

            for (player in playerUsersArray) {
                // The three checks test different offsets, so a player matches at most one of them
                // and is added at most once.
                if (player.infectedDay != -1 && player.infectedDay == Status.instance.nightCount - 3) {
                    selector.add(player)
                }

                if (player.infectedDay != -1 && player.infectedDay == Status.instance.nightCount - 2) {
                    selector.add(player)
                }

                if (player.infectedDay != -1 && player.infectedDay == Status.instance.nightCount - 1) {
                    selector.add(player)
                }
            }

            return selector
        }


    fun getSelectedHackerList(): ArrayList<PlayerUser> {
        return hackerList
    }
    /**
     * Each explicit getX function clashes on the JVM with the getter Kotlin generates for a
     * same-named property. The JvmName annotations give each one its own name, so both forms
     * compile.
     */
    @get:JvmName("selectedHackerListOf") val selectedHackerList: ArrayList<PlayerUser> get() = getSelectedHackerList()
    @get:JvmName("defencePlayersOf") val defencePlayers: ArrayList<PlayerUser> get() = getDefencePlayers()
    @get:JvmName("mafiaGroupExceptThiefAndPabloOf") val mafiaGroupExceptThiefAndPablo: ArrayList<PlayerUser> get() = getMafiaGroupExceptThiefAndPablo()
    @JvmName("playerUsersArrayOf") fun getPlayerUsersArray(): ArrayList<PlayerUser> = playerUsersArray
    @JvmName("mafiaHighLevelOf") fun getMafiaHighLevel(): Int = mafiaHighLevel
    @JvmName("allIndependentOf") fun getAllIndependent(): Int = allIndependent
    fun getAllUsers(): ArrayList<PlayerUser> = allUsersArray
    // Living players not yet marked dead tonight.
    fun getAlivePlayers(): ArrayList<PlayerUser> = ArrayList(playerUsersArray.filter { !it.isDead })


    /**
     * Scans both lists without stopping early, so the last match wins. If an id is in both lists,
     * the removed entry's role is the one returned. RoleID.NULL comes back when the id is unknown.
     */
    fun getPlayerRoleIdByUserId(userId: Int): RoleID {

        var returnValue = RoleID.NULL

        for (player in playerUsersArray) {
            if (player.userId == userId) {
                returnValue = player.userRoleId
            }
        }

        for (deleted in deletedUsersArray) {
            if (deleted.userId == userId) {
                returnValue = deleted.userRoleId
            }
        }

        return returnValue
    }


    /**
     * Collects the mafia players who can act tonight. Every living mafia role counts except THIEF,
     * PABLO and CAST_AWAY. PABLO joins only while pabloJobCount is 0, and CAST_AWAY only once
     * castAwayDone is set.
     */
    fun mafiaQuery(): ArrayList<PlayerUser> {
        val returnArray = ArrayList<PlayerUser>()

        for (player in playerUsersArray) {
            if (instance.isMafia(player.userRoleId) &&
                player.userRoleId != RoleID.THIEF &&
                player.userRoleId != RoleID.PABLO &&
                player.userRoleId != RoleID.CAST_AWAY
            ) returnArray.add(player)

            if (player.userRoleId == RoleID.PABLO)
                if (Status.instance.pabloJobCount == 0) returnArray.add(player)

            if (player.userRoleId == RoleID.CAST_AWAY)
                if (Status.instance.castAwayDone) returnArray.add(player)
        }

        //When no other mafia member can act, fall back to a living Matador
        if (returnArray.size == 0) {
            // If the Matador role never existed or counts as dead under userIsDead, an empty list
            // is returned. That happens even though the loop found nobody.
            if (!instance.roleExistAtAll(RoleID.MATADOR) || instance.userIsDead(RoleID.MATADOR)) return ArrayList()
            returnArray.add(instance.getPlayerByRoleId(RoleID.MATADOR))
        }
        return returnArray
    }


    /**
     * Builds a new list of living players whose userId differs from the given one. An id that
     * matches no one yields every living player.
     */
    fun getExceptPlayer(userID: Int): ArrayList<PlayerUser> {

        val returnArray = ArrayList<PlayerUser>()

        for (player in playerUsersArray) {
            if (player.userId != userID) returnArray.add(player)
        }

        return returnArray
    }


    /**
     * Resets greenwayEnable for living players only; removed players keep their flag.
     */
    fun greenWayDisable() {
        for (user in playerUsersArray) user.greenwayEnable = false
    }


    /**
     * Resets redCarpetEnable for living players only. This flag is what getDefencePlayers reads.
     */
    fun redCarpetDisable() {
        for (user in playerUsersArray) user.redCarpetEnable = false
    }


    /**
     * Moves every player flagged isDead into deletedUsersArray and sets their nightKill to -100
     * before the move.
     */
    fun dayPrepare() {
        // Walking from the end means removeAt only shifts entries that have already been checked.
        // Going forward would skip the player after each removal.
        for (i in playerUsersArray.size - 1 downTo 0) {
            if (playerUsersArray[i].isDead) {
                playerUsersArray[i].nightKill = -100
                deletedUsersArray.add(playerUsersArray[i])
                playerUsersArray.removeAt(i)
            }
        }
    }


    /**
     * Matches by userId rather than object identity, so a different PlayerUser object with the
     * same id still counts as in the list. An empty list gives true.
     */
    fun notInList(playerUser: PlayerUser, list: ArrayList<PlayerUser>): Boolean {
        var returnValue = true
        for (player in list) if (player.userId == playerUser.userId) returnValue = false
        return returnValue
    }


    /**
     * Stops at the first entry equal to userId. Null entries never match an Int, and an empty list
     * gives false.
     */
    fun isKnow(list: ArrayList<Int?>, userId: Int): Boolean {

        var returnValue = false

        for (user in list)
            if (user == userId) {
                returnValue = true
                break
            }

        return returnValue
    }


    fun getAllUsersArray(): ArrayList<PlayerUser> {
        return allUsersArray
    }


    /**
     * True when any living or removed player holds the role. It scans both lists fully instead of
     * stopping at the first hit.
     */
    fun roleExistAtAll(roleID: RoleID): Boolean {

        var returnChecked = false

        for (player in playerUsersArray)
            if (player.userRoleId == roleID) returnChecked = true

        for (deleted in deletedUsersArray)
            if (deleted.userRoleId == roleID) returnChecked = true

        return returnChecked
    }


    /**
     * Runs each role's NightPrepare step in the fixed order written here. The salvation-angel step
     * and CreateGameTrace.killCreate run only when isSalvationAngel is false. killPrepare and the
     * CitizenKane and Interrogator preparations always follow.
     */
    fun nightPrepare(isSalvationAngel: Boolean) {

        NightPrepare.coronaPrepare()
        NightPrepare.finalShotPrepare()
        NightPrepare.lastVenomPrepare()
        NightPrepare.sleepWalkerPrepare()
        NightPrepare.thiefPrepare()
        NightPrepare.castAwayPrepare()
        NightPrepare.smithPrepare()
        NightPrepare.mafiaPrepare()
        NightPrepare.sixSensePrepare()
        NightPrepare.poisonMakerPrepare()
        NightPrepare.strongManPrepare()
        NightPrepare.bomberPrepare()
        NightPrepare.natoPrepare()
        NightPrepare.doctorLectorPrepare()
        NightPrepare.charlatanPrepare()
        NightPrepare.fraudPrepare()
        NightPrepare.natashaPrepare()
        NightPrepare.jackSparrowPrepare()
        NightPrepare.commandoPrepare()
        NightPrepare.professionalPrepare()
        NightPrepare.sniperPrepare()
        NightPrepare.commanderPrepare()
        NightPrepare.doctorPrepare()
        NightPrepare.attarPrepare()
        NightPrepare.detectivePrepare()
        NightPrepare.snowmanPrepare()
        NightPrepare.citizenKanePrepare()
        NightPrepare.specialDetectivePrepare()
        NightPrepare.cleverPrepare()
        NightPrepare.masonPrepare()
        NightPrepare.oceanPrepare()
        NightPrepare.gunmanPrepare()
        NightPrepare.wreckerPrepare()
        NightPrepare.jupiterPrepare()
        NightPrepare.hackerPrepare()
        NightPrepare.killerPrepare()
        NightPrepare.felonPrepare()
        NightPrepare.jigsawPrepare()
        NightPrepare.zodiacPrepare()
        NightPrepare.dieHardPrepare()
        NightPrepare.psychologistPrepare()
        NightPrepare.priestPrepare()
        NightPrepare.guardPrepare()
        NightPrepare.constantinePrepare()
        NightPrepare.matadorPrepare()
        NightPrepare.illusionistPrepare()
        NightPrepare.investigatorPrepare()
        NightPrepare.vertigoPrepare()
        NightPrepare.faceOffPrepare()
        NightPrepare.cardExchangePrepare()
        NightPrepare.handCuffPrepare()
        NightPrepare.yakuzaPrepare()
        NightPrepare.saintPrepare()
        NightPrepare.spiderPrepare()
        NightPrepare.russianRoulettePrepare()
        NightPrepare.allPrepare()
        NightPrepare.sabaPrepare()
        NightPrepare.salesmanPrepare()
        NightPrepare.researcherPrepare()


        if (!isSalvationAngel) {
            NightPrepare.salvationAngelPrepare()
            CreateGameTrace.killCreate()
        }


        NightPrepare.killPrepare()
        CitizenKane().finalPrepare()
        Interrogator().prepare()

        // When a die-hard request is pending, every removed player is flagged isInquiry. That flag
        // is what userIsInquiry and isMafiaRoleExitAtAll read later.
        if (Status.instance.isDieHardRequest) {
            for (user in deletedUsersArray) {
                user.isInquiry = true
            }
        }
    }


    /**
     * True if a removed player holds the role. If the role is absent from both lists, the result
     * is whether the role appears in the list that RoleInsert.insert fills. In that case a role
     * that is in that list but was never dealt counts as dead.
     */
    fun userIsDead(roleID: RoleID): Boolean {

        val roles = ArrayList<Roles>()
        RoleInsert.insert(roles)

        var isPrimary = false
        for (role in roles) {
            if (role.roleId == roleID) isPrimary = true
        }

        var returnValue = false
        for (deleted in deletedUsersArray)
            if (deleted.userRoleId == roleID) returnValue = true

        // This overrides the deleted-list check only when the role is absent from both lists. In
        // that case the deleted loop could not have set true anyway.
        if (!roleExistAtAll(roleID)) returnValue = isPrimary

        return returnValue
    }


    /**
     * Reads isInquiry from the last removed player holding the role. It is false when no removed
     * player has it.
     */
    fun userIsInquiry(roleID: RoleID): Boolean {
        var returnValue = false
        for (deleted in deletedUsersArray)
            if (deleted.userRoleId == roleID) returnValue = deleted.isInquiry
        return returnValue
    }


    /**
     * Counts living players only, using the isCitizen list. Removed players are not counted.
     */
    fun remainingCitizenRole(): Int {
        var returnValue = 0
        for (player in playerUsersArray)
            if (instance.isCitizen(player.userRoleId)) returnValue++
        return returnValue
    }


    /**
     * Counts living players whose role is in the isMafia list. That includes THIEF, PABLO and
     * CAST_AWAY.
     */
    fun remainingMafiaRole(): Int {
        var returnValue = 0
        for (player in playerUsersArray)
            if (instance.isMafia(player.userRoleId)) returnValue++
        return returnValue
    }


    /**
     * Counts living players with a role from the isIndependent list. allIndependent, by contrast,
     * also counts removed players.
     */
    fun remainingIndependentRole(): Int {
        var returnValue = 0
        for (player in playerUsersArray)
            if (instance.isIndependent(player.userRoleId)) returnValue++
        return returnValue
    }


    /**
     * Selects living players who reached a strict majority of votes or who have red carpet
     * enabled.
     */
    fun getDefencePlayers(): ArrayList<PlayerUser> {
        // Majority threshold: floor(size / 2) + 1. With 7 living players it is 3 + 1 = 4. With 8
        // it is 4 + 1 = 5.
        val maxVote = floor(playerUsersArray.size / 2.0).toInt() + 1
        val returnArray = ArrayList<PlayerUser>()

        for (player in playerUsersArray) {
            if (player.voteCount >= maxVote) {
                returnArray.add(player)
            }

            if (player.isRedCarpetEnable) {
                returnArray.add(player)
            }
        }
        return returnArray
    }


    /**
     * Returns removed players killed at night during the previous night. For example, with
     * nightCount 4 only entries whose nightKill is 3 and whose deathType is NIGHT_KILL are
     * returned.
     */
    fun byePlayers(nightCount: Int = Status.instance.nightCount): ArrayList<PlayerUser> {
        val leftPlayers = ArrayList<PlayerUser>()
        for (deleted in deletedUsersArray) {
            if (deleted.nightKill == nightCount - 1 && deleted.deathType === DeathType.NIGHT_KILL) {
                leftPlayers.add(deleted)
            }
        }

        return leftPlayers
    }


    /**
     * Clears votes, second votes and the speaking and defence flags on both lists. Removed players
     * therefore also start the next round clean.
     */
    fun clearDefenceAndSpeak() {
        for (player in playerUsersArray) {
            player.voteCount = 0
            player.secondVote = 0
            player.isSpeakingDone = false
            player.isDefenceDone = false
        }

        for (deleted in deletedUsersArray) {
            deleted.voteCount = 0
            deleted.secondVote = 0
            deleted.isSpeakingDone = false
            deleted.isDefenceDone = false
        }
    }


    /**
     * Offers living players other than forUser who are not silenced and whom no living player has
     * already named as a challenger.
     */
    fun getChallengerPlayers(forUser: Int): ArrayList<PlayerUser> {
        val returnArray = ArrayList<PlayerUser>()
        for (player in playerUsersArray) {
            if (player.userId != forUser &&
                !player.isSilence &&
                !isGetChallenge(player.userId)
            ) returnArray.add(player)
        }
        return returnArray
    }


    /**
     * True when any living player's challengerUserID equals userId. resetTimer clears those ids
     * back to -1.
     */
    private fun isGetChallenge(userId: Int): Boolean {
        var returnBool = false
        for (player in playerUsersArray) if (player.challengerUserID == userId) returnBool = true
        return returnBool
    }


    /**
     * Clears silence on both lists, so a removed player does not keep the flag either.
     */
    fun disableSilence() {
        for (player in playerUsersArray) player.isSilence = false
        for (deleted in deletedUsersArray) deleted.isSilence = false
    }


    /**
     * Clears the Natasha silence flag on living and removed players alike.
     */
    fun disableNatashaSilence() {
        for (player in playerUsersArray) player.isNatashaSilent = false
        for (deleted in deletedUsersArray) deleted.isNatashaSilent = false
    }


    /**
     * Removes the extra speaking timer from every player, living or removed.
     */
    fun disablePriestExtraTime() {
        for (player in playerUsersArray) player.hasExtraTimer = false
        for (deleted in deletedUsersArray) deleted.hasExtraTimer = false
    }


    /**
     * Lists the roles counted as mafia; any other role returns false. THIEF, PABLO and CAST_AWAY
     * are included here. Callers that need them left out, such as mafiaQuery, filter them
     * separately.
     */
    fun isMafia(roleId: RoleID): Boolean {
        var reTurnValue = false

        when (roleId) {
            RoleID.MAFIA,
            RoleID.CHARLATAN,
            RoleID.FRAUD,
            RoleID.GODFATHER,
            RoleID.DOCTOR_LECTOR,
            RoleID.GOOD_MAN,
            RoleID.POISON_MAKER,
            RoleID.THIEF,
            RoleID.LOVER,
            RoleID.BODYGUARD,
            RoleID.INVESTIGATOR,
            RoleID.NATO,
            RoleID.SPY,
            RoleID.MATADOR,
            RoleID.TERRORIST,
            RoleID.WRECKER,
            RoleID.YAKUZA,
            RoleID.BOMBER,
            RoleID.ILLUSIONIST,
            RoleID.NATASHA,
            RoleID.STRONG_MAN,
            RoleID.VOODOO,
            RoleID.PABLO,
            RoleID.CAST_AWAY -> reTurnValue = true
            else -> {}
        }
        return reTurnValue
    }


    /**
     * Reloads each living player's challenge and speaking timers from the current settings. It
     * also clears their challenger choice to -1, which frees everyone for getChallengerPlayers
     * again.
     */
    fun resetTimer() {
        for (item in playerUsersArray) {
            item.challengerTimer = AllSettings.instance.getParameterValue(AppParameter.CHALLENGE_TIME)
            item.speakerTimer = AllSettings.instance.getParameterValue(AppParameter.SPEAK_TIME)
            item.challengerUserID = -1
        }
    }


    /**
     * Lists the roles counted as citizens; any role not listed returns false.
     */
    fun isCitizen(roleId: RoleID): Boolean {
        return when (roleId) {
            RoleID.CITIZEN,
            RoleID.DOCTOR,
            RoleID.PSYCHOLOGIST,
            RoleID.DETECTIVE,
            RoleID.HERO,
            RoleID.INTERROGATOR,
            RoleID.RESEARCHER,
            RoleID.PROFESSIONAL,
            RoleID.COMMANDER,
            RoleID.DIE_HARD,
            RoleID.MAYOR,
            RoleID.SALESMAN,
            RoleID.SLEEP_WALKER,
            RoleID.GUNMAN,
            RoleID.SALVATION_ANGEL,
            RoleID.CONSTANTINE,
            RoleID.GUARD,
            RoleID.HACKER,
            RoleID.CLEVER,
            RoleID.CITIZEN_KANE,
            RoleID.REPORTER,
            RoleID.SACRIFICE,
            RoleID.SABA,
            RoleID.MASON,
            RoleID.SPECIAL_DETECTIVE,
            RoleID.COMMANDO,
            RoleID.GUARDIAN,
            RoleID.JUPITER,
            RoleID.PROTECTOR,
            RoleID.OCEAN,
            RoleID.COWBOY,
            RoleID.PRIEST,
            RoleID.SNOWMAN,
            RoleID.RUSSIAN_ROULETTE,
            RoleID.TYLER,
            RoleID.SUICIDE_BOMBER,
            RoleID.SNIPER,
            RoleID.SMITH,
            RoleID.SAINT,
            RoleID.SPIDER,
            RoleID.ATTAR -> true
            else -> false
        }
    }


    /**
     * Lists the roles counted as independent. This is what remainingIndependentRole and
     * allIndependent use to count.
     */
    fun isIndependent(roleId: RoleID): Boolean {
        return when (roleId) {
            RoleID.CORONA,
            RoleID.FELON,
            RoleID.KILLER,
            RoleID.JOKER,
            RoleID.NOSTRADAMUS,
            RoleID.JACK_SPARROW,
            RoleID.ZODIAC,
            RoleID.SHERLOCK_HOLMES,
            RoleID.JIGSAW -> true
            else -> false
        }
    }


    /**
     * True when a living or removed player holding this role has isTakeRole set. CITIZEN and MAFIA
     * always give false, whatever the flags say.
     */
    fun isRemoveAction(roleID: RoleID): Boolean {
        var returnValue = false
        for (player in playerUsersArray)
            if (player.isTakeRole && player.userRoleId == roleID) returnValue = true

        for (deleted in deletedUsersArray)
            if (deleted.isTakeRole && deleted.userRoleId == roleID) returnValue = true

        if (roleID == RoleID.CITIZEN || roleID == RoleID.MAFIA) returnValue = false
        return returnValue
    }


    /**
     * Searches living players and then removed ones. When no player matches, it returns a new
     * default PlayerUser rather than null, so callers get an object in every case.
     */
    fun getPlayerByUserID(userId: Int): PlayerUser {
        for (player in playerUsersArray) if (player.userId == userId) return player
        for (deleted in deletedUsersArray) if (deleted.userId == userId) return deleted
        return PlayerUser()
    }


    /**
     * Looks only at removed players. A removed mafia role other than THIEF counts, and a removed
     * THIEF counts only when flagged isInquiry.
     */
    fun isMafiaRoleExitAtAll(): Boolean {
        var returnValue = false
        for (deleted in deletedUsersArray) {
            if (instance.isMafia(deleted.userRoleId) && deleted.userRoleId != RoleID.THIEF)
                returnValue = true
            else if (deleted.userRoleId == RoleID.THIEF && deleted.isInquiry)
                returnValue = true
        }
        return returnValue
    }


    /**
     * Returns the living holder of a role first, then a removed one. Otherwise it returns a new
     * default PlayerUser.
     */
    fun getPlayerByRoleId(roleId: RoleID): PlayerUser {

        var newRoleId = roleId

        // SIX_SENSE and TRADER are looked up as GODFATHER, so asking for either returns the
        // Godfather's player.
        if (roleId === RoleID.SIX_SENSE || roleId === RoleID.TRADER) newRoleId = RoleID.GODFATHER

        for (player in playerUsersArray) if (player.userRoleId == newRoleId) return player
        for (deleted in deletedUsersArray) if (deleted.userRoleId == newRoleId) return deleted
        return PlayerUser()
    }


    /**
     * True only when all three hold: the VERTIGO last card can act, a target has been chosen (id
     * not -1), and that living target holds the given role.
     */
    fun isOnVertigo(roleId: RoleID): Boolean {
        var returnValue = false

        if (AllLastCards.instance.canLastCardDo(LastCard.LastCardId.VERTIGO)) {

            if (Status.instance.vertigoSelectedUserId != -1) {

                for (player in playerUsersArray) {

                    if (player.userId == Status.instance.vertigoSelectedUserId)
                        if (player.userRoleId == roleId)
                            returnValue = true
                }
            }
        }
        return returnValue
    }


    /**
     * Reads isSabaTakeRole from the role's holder. The existence check comes first, so an absent
     * role gives false instead of reading a default PlayerUser.
     */
    fun isSabaTakeRole(roleId: RoleID): Boolean {
        return if (roleExistAtAll(roleId)) instance.getPlayerByRoleId(roleId).isSabaTakeRole else false
    }


    /**
     * Returns every living and removed holder of the role. For the four card roles it also appends
     * the player stored under that card's user id in Status.
     */
    fun getOnePlayerInArray(roleID: RoleID): ArrayList<PlayerUser> {
        val onePlayer = ArrayList<PlayerUser>()

        for (player in playerUsersArray) if (player.userRoleId == roleID) onePlayer.add(player)
        for (deleted in deletedUsersArray) if (deleted.userRoleId == roleID) onePlayer.add(deleted)

        // getPlayerByUserID never returns null, so an unknown stored id still adds a default
        // PlayerUser to the list.
        if (roleID == RoleID.VERTIGO) onePlayer.add(getPlayerByUserID(Status.instance.vertigoPlayerUserId))
        if (roleID == RoleID.FINAL_SHOOTER) onePlayer.add(getPlayerByUserID(Status.instance.finalShooterUserID))
        if (roleID == RoleID.CARD_EXCHANGER) onePlayer.add(getPlayerByUserID(Status.instance.cardExchangerUserId))
        if (roleID == RoleID.FACE_OFF) onePlayer.add(getPlayerByUserID(Status.instance.faceOffPlayerUserId))
        return onePlayer
    }


    /**
     * Lists the living players the Hacker may target, leaving out the Hacker. When Saba has taken
     * the Hacker role, Saba is left out too.
     */
    val hackerSelectorList: ArrayList<PlayerUser>
        get() {
            val selector = ArrayList<PlayerUser>()

            for (player in playerUsersArray) {
                if ((instance.isSabaTakeRole(RoleID.HACKER) &&
                            player.userRoleId == RoleID.SABA) ||
                    player.userRoleId == RoleID.HACKER
                ) continue

                selector.add(player)
            }

            return selector
        }


    /**
     * Lists living players whose isSilence flag is currently set.
     */
    val silencePlayers: ArrayList<PlayerUser>
        get() {
            val selector = ArrayList<PlayerUser>()

            for (player in playerUsersArray)
                if (player.isSilence) selector.add(player)

            return selector
        }


    /**
     * Lists the living players the Commando may target. The Commando is always left out, and Saba
     * is also left out when Saba has taken the Commando role.
     */
    val commandoSelectorList: ArrayList<PlayerUser>
        get() {
            val selector = ArrayList<PlayerUser>()

            for (player in playerUsersArray) if (isSabaTakeRole(RoleID.COMMANDO) && player.userRoleId != RoleID.SABA && player.userRoleId != RoleID.COMMANDO)
                selector.add(player)
            else if (!isSabaTakeRole(RoleID.COMMANDO) && player.userRoleId != RoleID.COMMANDO)
                selector.add(player)

            return selector
        }


    /**
     * Counts independent roles across living and removed players. It stays the same when an
     * independent player is removed.
     */
    val allIndependent: Int
        get() {
            var counter = 0
            for (player in playerUsersArray) if (isIndependent(player.userRoleId)) {
                counter++
            }

            for (deleted in deletedUsersArray) if (isIndependent(deleted.userRoleId)) {
                counter++
            }

            return counter
        }


    /**
     * Lists living mafia-family players, leaving out THIEF and PABLO. Unlike mafiaQuery, CAST_AWAY
     * is included.
     */
    fun getMafiaGroupExceptThiefAndPablo(): ArrayList<PlayerUser> {
        val selector = ArrayList<PlayerUser>()

        for (player in playerUsersArray) if (isMafia(player.userRoleId) && player.userRoleId != RoleID.THIEF && player.userRoleId != RoleID.PABLO)
            selector.add(player)

        return selector
    }


    /**
     * Replaces each occurrence of userId in any player's knowingPeople with -1 instead of removing
     * it. This keeps list sizes and positions unchanged.
     */
    fun removeFromKnown(userId: Int) {
        for (player in playerUsersArray)
            for (j in player.knowingPeople.size - 1 downTo 0) {
                // Entries that are not an Int become null here and are left as they are.
                val knownId = player.knowingPeople[j] as? Int
                if (knownId != null && knownId == userId) {
                    player.knowingPeople[j] = -1
                }
            }

        for (deleted in deletedUsersArray)
            for (j in deleted.knowingPeople.size - 1 downTo 0) {
                val knownId = deleted.knowingPeople[j] as? Int
                if (knownId != null && knownId == userId) {
                    deleted.knowingPeople[j] = -1
                }
            }
    }


    /**
     * Adds the given user to the known list of every living mafia-family player except THIEF.
     */
    fun setKnownToMafia(userId: Int) {
        for (player in playerUsersArray) if (isMafia(player.userRoleId) && player.userRoleId != RoleID.THIEF)
            player.setKnowingPeople(getPlayerByUserID(userId))
    }


    /**
     * Picks the user id of the highest-ranked mafia role that exists and is not dead under
     * userIsDead, checking roles in the order written here. mafiaJobsNumber starts at 1 and only
     * grows, so when none of the listed roles qualifies, the plain MAFIA holder's id is returned.
     */
    val mafiaHighLevel: Int
        get() {
            var highLevel = -1

            if (roleExistAtAll(RoleID.GODFATHER) && !userIsDead(RoleID.GODFATHER)) highLevel = instance.getPlayerByRoleId(RoleID.GODFATHER).userId
            else if (roleExistAtAll(RoleID.LOVER) && !userIsDead(RoleID.LOVER))
                highLevel = instance.getPlayerByRoleId(RoleID.LOVER).userId
            else if (roleExistAtAll(RoleID.DOCTOR_LECTOR) && !userIsDead(RoleID.DOCTOR_LECTOR))
                highLevel = instance.getPlayerByRoleId(RoleID.DOCTOR_LECTOR).userId
            else if (roleExistAtAll(RoleID.POISON_MAKER) && !userIsDead(RoleID.POISON_MAKER))
                highLevel = instance.getPlayerByRoleId(RoleID.POISON_MAKER).userId
            else if (roleExistAtAll(RoleID.INVESTIGATOR) && !userIsDead(RoleID.INVESTIGATOR))
                highLevel = instance.getPlayerByRoleId(RoleID.INVESTIGATOR).userId
            else if (roleExistAtAll(RoleID.TERRORIST) && !userIsDead(RoleID.TERRORIST))
                highLevel = instance.getPlayerByRoleId(RoleID.TERRORIST).userId
            else if (roleExistAtAll(RoleID.CHARLATAN) && !userIsDead(RoleID.CHARLATAN))
                highLevel = instance.getPlayerByRoleId(RoleID.CHARLATAN).userId
            else if (roleExistAtAll(RoleID.MATADOR) && !userIsDead(RoleID.MATADOR))
                highLevel = instance.getPlayerByRoleId(RoleID.MATADOR).userId
            else if (roleExistAtAll(RoleID.NATO) && !userIsDead(RoleID.NATO))
                highLevel = instance.getPlayerByRoleId(RoleID.NATO).userId
            else if (roleExistAtAll(RoleID.GOOD_MAN) && !userIsDead(RoleID.GOOD_MAN))
                highLevel = instance.getPlayerByRoleId(RoleID.GOOD_MAN).userId
            else if (roleExistAtAll(RoleID.SPY) && !userIsDead(RoleID.SPY))
                highLevel = instance.getPlayerByRoleId(RoleID.SPY).userId
            else if (roleExistAtAll(RoleID.BODYGUARD) && !userIsDead(RoleID.BODYGUARD))
                highLevel = instance.getPlayerByRoleId(RoleID.BODYGUARD).userId
            else if (mafiaJobsNumber > 0) highLevel = instance.getPlayerByRoleId(RoleID.MAFIA).userId

            return highLevel
        }


    /**
     * Starts at 1 and adds one for each special mafia action still available. For example, a
     * living Godfather with six sense plus a living Nato whose natoJobCount is 2 gives 1 + 1 + 1 =
     * 3.
     */
    private val mafiaJobsNumber: Int
        get() {
            var counter = 1

            if (instance.roleExistAtAll(RoleID.GODFATHER) &&
                !instance.userIsDead(RoleID.GODFATHER) &&
                Status.instance.hasSixSense()
            )
                counter++


            if (instance.roleExistAtAll(RoleID.POISON_MAKER) &&
                Status.instance.poisonDoneNight == -1 &&
                !instance.userIsDead(RoleID.POISON_MAKER)
            )
                counter++


            if (instance.roleExistAtAll(RoleID.GOOD_MAN) &&
                !Status.instance.isNegotiationDone &&
                instance.isMafiaRoleExitAtAll() &&
                !instance.userIsDead(RoleID.GOOD_MAN)
            )
                counter++


            if ((instance.roleExistAtAll(RoleID.NATO) &&
                        Status.instance.natoJobCount > 0) &&
                !instance.userIsDead(RoleID.NATO)
            )
                counter++

            if (instance.roleExistAtAll(RoleID.GODFATHER) &&
                Status.instance.hasTrade() &&
                !Status.instance.isTraderDone
            )
                counter++

            return counter
        }


    /**
     * True when every living player is infected or is CORONA. An empty living list also gives
     * true, since 0 equals 0.
     */
    val isAllInfected: Boolean
        get() {
            var counter = 0

            for (player in playerUsersArray)
                if (player.infectedDay != -1 || player.userRoleId == RoleID.CORONA)
                    counter++

            return counter == playerUsersArray.size
        }


    /**
     * Reads each player's own isIndependent flag on both lists rather than calling isIndependent
     * on the role.
     */
    val isIndependentRoleExistAtAll: Boolean
        get() {

            var returnValue = false

            for (player in playerUsersArray) if (player.isIndependent) returnValue = true
            for (deleted in deletedUsersArray) if (deleted.isIndependent) returnValue = true

            return returnValue
        }

    companion object {


        /**
         * Holds the shared object. It stays null until the first instance access and again after
         * resetAllUsers.
         */
        var allUsers: AllUsers? = null

        @JvmStatic
        val instance: AllUsers
            get() {
                // Builds the object on first access and returns the same one until resetAllUsers
                // clears this reference.
                if (allUsers == null) allUsers = AllUsers()
                return allUsers!!
            }
        @JvmName("instanceOf") fun getInstance(): AllUsers = instance


        /**
         * Looks up the role's holder through getPlayerByRoleId, so SIX_SENSE and TRADER read the
         * Godfather. An infectedDay other than -1 counts as infected.
         */
        @JvmStatic
        fun isInfected(roleId: RoleID): Boolean {
            return instance.getPlayerByRoleId(roleId).infectedDay != -1
        }
    }
}
