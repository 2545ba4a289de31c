/*
 * Holds one player's whole game state: identity, role, per-round flags, vote counts, timers and
 * lists of shots, kills and known players. The role-derived values (name, mafia, citizen,
 * independent) are looked up again on each read from the current userRoleId. The silence and
 * infection properties put rules in front of private backing fields. The rest of the class exposes
 * the same fields under other Kotlin and JVM names, and none of these aliases has storage of its
 * own.
 */
package com.weltenia.mafia.clases

import com.weltenia.mafia.offline.classes.DeathType
import com.weltenia.mafia.shared.RoleID

data class PlayerUser(
    val userId: Int = -1,
    val userName: String = "",
    var userRoleId: RoleID = RoleID.NULL,
    var filePath: String = "",
    var isSelected: Boolean = false,
    var isDead: Boolean = false,
    var isKillShot: Boolean = false,
    var isExecute: Boolean = false,
    var isDoctorSave: Boolean = false,
    private var _isSilence: Boolean = false,
    var isSilenceOfLambs: Boolean = false,
    var isNatashaSilent: Boolean = false,
    var isInquiry: Boolean = false,
    var nightKill: Int = 0,
    var voteCount: Int = 0,
    var secondVote: Int = 0,
    var isGreenwayEnable: Boolean = false,
    var isRedCarpetEnable: Boolean = false,
    var isShow: Boolean = false,
    var challengerUserID: Int = -1,
    var isSpeakingDone: Boolean = false,
    var isTakeRole: Boolean = false,
    var isDefenceDone: Boolean = false,
    var phone: String = "",
    var isRoleDiscover: Boolean = false,
    var isSabaTakeRole: Boolean = false,
    var isManualSelect: Boolean = false,
    var poisonNight: Int = -1,
    private var _infectedDay: Int = -1,
    var gunKind: Gun = Gun.NO_GUN,
    var deathType: DeathType = DeathType.NO_DEATH,
    @set:JvmName("backToGameOf") var backToGame: Boolean = true,
    var isInterrogationSpeakingDone: Boolean = false,
    var speakerTimer: Int = 0,
    var challengerTimer: Int = 0,
    var hasExtraTimer: Boolean = false,
    var smithProtectedEnable: Boolean = false,
    val shotList: ArrayList<Any?> = ArrayList(),
    val killList: ArrayList<Any?> = ArrayList(),
    val knowingPeople: ArrayList<Int?> = ArrayList(),
    var shieldCounter: Int = 0,
    var connectedToSpider: Boolean = false
) {

    // Silenced by any of the silencing sources
    var isSilence: Boolean
        get() = _isSilence || isSilenceOfLambs || isNatashaSilent
        set(silence) {
            // Only the private flag is written, so setting false leaves the other two sources in
            // place. For example, with isNatashaSilent true, isSilence = false still reads back
            // true.
            _isSilence = silence
        }

    var infectedDay: Int
        get() = _infectedDay
        set(infectionDay) {
            // Only the first infection sticks; once a day is stored, later writes are ignored,
            // except -1, which clears it (a cure, or a player leaving the game).
            if (_infectedDay == -1 || infectionDay == -1) {
                // Example: stored -1, set 3 → 3; then set 5 → stays 3; then set -1 → -1.
                _infectedDay = infectionDay
            }
        }

    // Worked out on each read, so changing userRoleId changes the name with no further step.
    val userRoleName: String
        get() = GetString.getRoleName(userRoleId)

    // Each of these three checks asks AllUsers about the current role on its own; nothing here
    // makes them mutually exclusive.
    val isMafia: Boolean
        get() = AllUsers.getInstance().isMafia(userRoleId)

    val isCitizen: Boolean
        get() = AllUsers.getInstance().isCitizen(userRoleId)

    val isIndependent: Boolean
        get() = AllUsers.getInstance().isIndependent(userRoleId)

    // True as soon as shotList has any entry, a null one included.
    val isShot: Boolean
        get() = shotList.size > 0

    // Stores the player's id in the first free (-1) slot
    fun setKnowingPeople(playerUser: PlayerUser) {
        // The list never grows, so an empty knowingPeople (the default) or one with no -1 slot
        // makes this call do nothing.
        val size = knowingPeople.size
        for (i in 0 until size) {
            val playerId = knowingPeople[i]
            // Null slots are skipped, and no duplicate check is made. Example: [4, -1, -1] with id
            // 7 becomes [4, 7, -1].
            if (playerId != null && playerId == -1) {
                knowingPeople[i] = playerUser.userId
                break
            }
        }
    }

    fun canBackToGame(): Boolean {
        return backToGame
    }

    // The property's generated setter is renamed backToGameOf, so this function can keep the
    // setBackToGame name on the JVM without a clash.
    fun setBackToGame(backToGame: Boolean) {
        this.backToGame = backToGame
    }

    // Callers also use the flags without the "is" prefix and the Java getter/setter forms.
    @set:JvmName("deadSet") var dead: Boolean get() = isDead; set(v) { isDead = v }
    @set:JvmName("killShotSet") var killShot: Boolean get() = isKillShot; set(v) { isKillShot = v }
    @set:JvmName("executeSet") var execute: Boolean get() = isExecute; set(v) { isExecute = v }
    @set:JvmName("doctorSaveSet") var doctorSave: Boolean get() = isDoctorSave; set(v) { isDoctorSave = v }
    // Goes through isSilence, so it has the same partial-clear behaviour.
    @set:JvmName("silenceSet") var silence: Boolean get() = isSilence; set(v) { isSilence = v }
    @set:JvmName("silenceOfLambsSet") var silenceOfLambs: Boolean get() = isSilenceOfLambs; set(v) { isSilenceOfLambs = v }
    @set:JvmName("natashaSilentSet") var natashaSilent: Boolean get() = isNatashaSilent; set(v) { isNatashaSilent = v }
    @set:JvmName("inquirySet") var inquiry: Boolean get() = isInquiry; set(v) { isInquiry = v }
    @set:JvmName("greenwayEnableSet") var greenwayEnable: Boolean get() = isGreenwayEnable; set(v) { isGreenwayEnable = v }
    @set:JvmName("redCarpetEnableSet") var redCarpetEnable: Boolean get() = isRedCarpetEnable; set(v) { isRedCarpetEnable = v }
    @set:JvmName("showSet") var show: Boolean get() = isShow; set(v) { isShow = v }
    @set:JvmName("roleDiscoverSet") var roleDiscover: Boolean get() = isRoleDiscover; set(v) { isRoleDiscover = v }
    @set:JvmName("sabaTakeRoleSet") var sabaTakeRole: Boolean get() = isSabaTakeRole; set(v) { isSabaTakeRole = v }
    // Inverse name for backToGame; it has the same default of true.
    @set:JvmName("backToGameSet") var isBackToGame: Boolean get() = backToGame; set(v) { backToGame = v }
    // Renamed because Kotlin already generates setDead for isDead, and the two would share one JVM
    // signature.
    @JvmName("deadOf") fun setDead(dead: Boolean) { isDead = dead }
    @JvmName("takeRoleOf") fun setTakeRole(takeRole: Boolean) { isTakeRole = takeRole }
    @JvmName("userIdOf") fun getUserId(): Int = userId
    @JvmName("userRoleIdOf") fun getUserRoleId(): RoleID = userRoleId
    @JvmName("userRoleNameOf") fun getUserRoleName(): String = userRoleName
    @JvmName("deathTypeOf") fun getDeathType(): DeathType = deathType
    // The isMafia property's getter is already isMafia() on the JVM, so this function is exposed
    // as isMafiaOf.
    @JvmName("isMafiaOf") fun isMafia() = isMafia
    @JvmName("isCitizenOf") fun isCitizen() = isCitizen
    @JvmName("isIndependentOf") fun isIndependent() = isIndependent

}
