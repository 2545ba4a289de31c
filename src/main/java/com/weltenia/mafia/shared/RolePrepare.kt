/*
 * Copies each role's configured settings into shared game state before play. preparePlayers seeds
 * every player's knowingPeople list and links mafia members to one another through
 * setKnowingPeople. prepare takes one Roles entry and, by its roleId, writes its counters, limits
 * and flags into fields of Status.instance. For some roles it also sets shieldCounter or list
 * membership on the player that AllUsers returns for that roleId. Neither method returns a value;
 * both work only by changing the AllUsers.instance and Status.instance singletons, and a roleId
 * with no branch falls to the empty else and changes nothing.
 */
package com.weltenia.mafia.shared

import com.weltenia.mafia.clases.AllUsers
import com.weltenia.mafia.clases.Roles
import com.weltenia.mafia.shared.RoleID.*

object RolePrepare {

    // Every mafia player other than THIEF learns every other such mafia player and never
    // themselves. THIEF is excluded on both sides, so it neither knows nor is known. With three
    // such players, each gets two entries. Every player first gets one -1 slot per player, as
    // setKnowingPeople fills only a -1 slot.
    fun preparePlayers() {
        val allPlayersUser = AllUsers.instance.playerUsersArray
        allPlayersUser.forEach { it.knowingPeople.addAll(List(allPlayersUser.size) { -1 }) }
        // The nested scan visits each qualifying pair twice, once from each side, which is how
        // both members of a pair record each other.
        allPlayersUser.forEach { player ->
            if (player.isMafia && player.userRoleId != RoleID.THIEF) {
                allPlayersUser.forEach { player2 ->
                    if (player2.isMafia && player2.userRoleId != RoleID.THIEF) {
                        if (player2.userId != player.userId)
                            player.setKnowingPeople(player2)
                    }
                }
            }
        }
    }

    // Handles one role per call, so a caller with several roles calls it once for each. Every
    // branch overwrites Status fields, so a second call for the same role resets that role's
    // counters to the configured values. For example, GUNMAN with warArrow 2, exerciseArrow 1 and
    // fire back enabled leaves Status warArrow 2, exerciseArrow 1 and fireBack true.
    fun prepare(role:Roles) {
        when (role.roleId) {
            // SLEEP_WALKER, VOODOO, INTERROGATOR, PABLO, SPIDER and CITIZEN_KANE get a fixed job
            // count of 1 instead of a value taken from the role.
            SLEEP_WALKER -> {
                Status.instance.sleepWalkerJobCount = 1
            }

            CHARLATAN -> {
                Status.instance.charlatanMafiaJobCount = role.charlatanMafiaJobCount
                Status.instance.charlatanCitizenJobCount = role.charlatanCitizenJobCount
            }

            INVESTIGATOR -> {
                Status.instance.investigatorJobCount = role.investigatorJobCount
            }

            JUPITER -> {
                Status.instance.jupiterJobCount = role.jupiterJobCount
            }

            WRECKER -> {
                Status.instance.wreckerJobCount = role.wreckerJobCount
            }
            YAKUZA -> {
                Status.instance.yakuzaJobCount = role.yakuzaJobCount
            }

            ATTAR -> {
                Status.instance.attarJobCount = role.attarJobCount
            }

            VOODOO -> {
                Status.instance.voodooJobCount = 1
            }

            GUNMAN -> {
                Status.instance.warArrow = role.warArrow
                Status.instance.exerciseArrow = role.exerciseArrow
                Status.instance.fireBack = role.isFireBackEnable
            }

            BOMBER -> {
                Status.instance.bomberJobCount = role.bomberJobCount
            }

            JIGSAW -> {
                Status.instance.jigsawJobCounter = 1
                // The JIGSAW holder gets a fixed shield of 1000, and role.shieldCount is not read.
                AllUsers.instance.getPlayerByRoleId(role.roleId).shieldCounter = 1000
            }

            DIE_HARD -> {
                Status.instance.dieHardJobCount = role.dieHardQueryCount
                // DIE_HARD and BODYGUARD get a fixed shield of 1, unlike GODFATHER, PROFESSIONAL,
                // KILLER, JOKER and CORONA, which copy role.shieldCount.
                AllUsers.instance.getPlayerByRoleId(role.roleId).shieldCounter = 1
            }

            BODYGUARD -> {
                AllUsers.instance.getPlayerByRoleId(role.roleId).shieldCounter = 1
            }

            // Reads the same doctorSaveItSelf and doctorSavesOther fields as DOCTOR but stores
            // them in separate doctorLector counters, so the two roles keep their save counts
            // apart.
            DOCTOR_LECTOR -> {
                Status.instance.doctorLectorSaveItSelfCount = role.doctorSaveItSelf
                Status.instance.doctorLectorAllSavesCount = role.doctorSavesOther
            }

            PRIEST -> {
                Status.instance.priestJobCount = role.priestJobCount
                Status.instance.priestMaxSelect = role.priestMaxSelect
            }

            GODFATHER -> {
                AllUsers.instance.getPlayerByRoleId(role.roleId).shieldCounter = role.shieldCount
                Status.instance.godfatherNegativeInquiry = role.negativeInquiryCount
                // Six sense and trade go through setters rather than plain assignment, taking the
                // boolean results of the role's has methods.
                Status.instance.setSixSense(role.hasSixSense())
                Status.instance.setTrade(role.hasTrade())
            }

            CLEVER -> {
                Status.instance.cleverJobCount = role.cleverJobCount
            }

            INTERROGATOR -> {
                Status.instance.interrogatorJobCount = 1
            }

            NATASHA -> {
                Status.instance.natashaJobCount = role.natashaJobCount
            }

            PABLO -> {
                Status.instance.pabloJobCount = 1
            }

            MAYOR -> {
                Status.instance.mayorJobCount = role.mayorJobCount
            }

            DOCTOR -> {
                Status.instance.doctorSaveItSelfCount = role.doctorSaveItSelf
                Status.instance.doctorAllSavesCount = role.doctorSavesOther
                Status.instance.doctorMaxSave = role.maxChooseInNight
            }
            DETECTIVE -> {
                Status.instance.detectiveJobCount = role.detectiveQueryCount
            }
            SABA -> {
                Status.instance.sabaJobCount = role.sabaQueryCount
            }
            GUARD -> {
                Status.instance.guardJobCount = role.guardJobCount
                // maxChooseInNight feeds a different Status field for each role:
                // guardFirstNightSelect here, doctorMaxSave for DOCTOR, guardianMaxSelect for
                // GUARDIAN and coronaMaxSelect for CORONA.
                Status.instance.guardFirstNightSelect = role.maxChooseInNight
            }
            FRAUD -> {
                Status.instance.fraudJobCount = role.fraudJobCount
            }
            PROFESSIONAL -> {
                // shotCount becomes professionalJobCount here and sniperJobCount for SNIPER.
                Status.instance.professionalJobCount = role.shotCount
                AllUsers.instance.getPlayerByRoleId(role.roleId).shieldCounter =
                    role.shieldCount
            }
            GUARDIAN -> {
                Status.instance.guardianMaxSelect = role.maxChooseInNight
            }
            KILLER -> {
                AllUsers.instance.getPlayerByRoleId(role.roleId).shieldCounter =
                    role.shieldCount
            }
            NOSTRADAMUS -> Status.instance.nostradamusSelectCount =
                role.nostradamusSelectCount

            SNIPER -> Status.instance.sniperJobCount =
                role.shotCount

            SPIDER -> {
                Status.instance.spiderMaxSelect = role.spiderMaxSelect
                Status.instance.spiderJobCount = 1
            }

            THIEF -> {
                Status.instance.thiefJobCount = role.thiefJobCount
            }
            // The psychologist's job count comes from the role's silenceCount.
            PSYCHOLOGIST -> Status.instance.psychologistJobCount =
                role.silenceCount

            CONSTANTINE -> Status.instance.constantineJobCount =
                role.constantineJobCount

            SALESMAN -> Status.instance.salesManJobCount =
                role.salesManJobCount

            CITIZEN_KANE -> {
                Status.instance.citizenKaneJobCount = 1
            }

            JOKER -> AllUsers.instance.getPlayerByRoleId(role.roleId).shieldCounter =
                role.shieldCount

            MASON -> {
                // The MASON holder is appended without clearing masonsList, so each call adds
                // another entry. OCEAN below clears its list first, so oceanList ends up holding
                // exactly that one player.
                AllUsers.instance.masonsList.add(AllUsers.instance.getPlayerByRoleId(role.roleId))
                Status.instance.masonJobCount = role.masonJobCount
                Status.instance.masonForceSelect = role.masonForceSelect
            }
            NATO ->
                Status.instance.natoJobCount =
                    role.natoJobCount
            COMMANDO ->
                Status.instance.commandoJobCount =
                    role.commandoJobCount
            POISON_MAKER ->
                Status.instance.poisonEffectDays = role.poisonEffectDays

            CORONA -> {
                Status.instance.coronaMaxSelect = role.maxChooseInNight
                AllUsers.instance.getPlayerByRoleId(role.roleId).shieldCounter =
                    role.shieldCount
            }

            SPECIAL_DETECTIVE -> {
                Status.instance.specialDetectiveCount = role.specialDetectiveCount
                Status.instance.maxSpecialDetectiveNegative =
                    role.specialDetectiveNegative
                // The running negative count restarts at 0 on every call, while its maximum comes
                // from the role.
                Status.instance.currentSpecialDetectiveNegative = 0
            }
            OCEAN -> {
                Status.instance.oceanJobCount =
                    role.oceanJobCount
                AllUsers.instance.oceanList.clear()
                AllUsers.instance.oceanList
                    .add(AllUsers.instance.getPlayerByRoleId(role.roleId))
            }

            SMITH -> {
                Status.instance.smithJobCount =
                    role.smithJobCount
            }

            STRONG_MAN -> {
                Status.instance.strongManJobCount =
                    role.strongManJobCount
            }
            SALVATION_ANGEL -> {
                Status.instance.salvationAngelJobCount =
                    role.salvationAngelCount
            }
            RUSSIAN_ROULETTE -> {
                Status.instance.russianRouletteCount =
                    role.russianRouletteCount
            }

            SNOWMAN -> {
                // Only the user id of the SNOWMAN holder is stored, not the player object.
                Status.instance.snowballOwner = AllUsers.instance.getPlayerByRoleId(role.roleId).userId
            }

            else -> {}
        }
    }
}
