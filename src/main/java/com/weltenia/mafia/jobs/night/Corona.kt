/*
 * Runs the Corona night role. On night 0 it picks up to coronaMaxSelect players, stores their ids
 * in the shared Status singleton, and prepare marks them with infectedDay 0. On each later night
 * prepare reads the other roles' stored selections from Status and cures players saved one night
 * after infection. It then spreads the infection both ways between role holders and their targets,
 * and kills anyone infected exactly three nights earlier. canInfect decides contagion from the gap
 * between nightCount and a player's infectedDay. The selection list is written by setSelected or
 * setAllSelected and read by the player getters and gameTracePrepare, so it must be filled before
 * those getters run.
 */
package com.weltenia.mafia.jobs.night

import com.weltenia.mafia.clases.AllUsers
import com.weltenia.mafia.clases.PlayerUser
import com.weltenia.mafia.offline.classes.DeathType
import com.weltenia.mafia.shared.NightGameTrace
import com.weltenia.mafia.shared.NightStatus
import com.weltenia.mafia.shared.RoleID
import com.weltenia.mafia.shared.Status

/**
 * The role id passed here is what getSelector compares against to keep Corona holders out of the
 * candidate list.
 */
class Corona : NightJob(RoleID.CORONA) {

    override fun getEndNightSound() = 0
    override fun getAction() = NightGameTrace.Action.CORONA
    override fun getExplain() = NightGameTrace.Explain.NONE
    /**
     * The owner list holds only the player returned by getFromPlayer, so the role is treated as
     * having one holder.
     */
    override fun roleOwnersList() = arrayListOf(fromPlayer)
    override fun getFromPlayer() = setPlayer(player)
    /**
     * Reads the first stored id without a size check, so at least one selection must exist;
     * gameTracePrepare only reaches this getter when the list is non-empty.
     */
    override fun getToPlayer() = setPlayer(getPlayerByUserId(Status.getInstance().coronaSelectedUserId[0]))

    /**
     * Returns the second selected player, or a blank PlayerUser when fewer than two ids are
     * stored, so the trace can always fill secondToPlayer.
     */
    override fun getSecondPlayer(): PlayerUser {
        return if (Status.getInstance().coronaSelectedUserId.size >= 2) {
            setPlayer(getPlayerByUserId(Status.getInstance().coronaSelectedUserId[1]))
        } else PlayerUser()
    }

    /**
     * Same pattern for the third id; a blank PlayerUser stands in when fewer than three were
     * picked.
     */
    override fun getThirdPlayer(): PlayerUser {
        return if (Status.getInstance().coronaSelectedUserId.size >= 3) {
            setPlayer(getPlayerByUserId(Status.getInstance().coronaSelectedUserId[2]))
        } else PlayerUser()
    }

    /**
     * One value, coronaMaxSelect, drives the ability counter, the first-night limit and, through
     * getThisNightSelect, every night's limit.
     */
    override fun firstAbilityCounter() = Status.getInstance().coronaMaxSelect
    /**
     * Corona needs no other role in the game to act.
     */
    override fun dependencyRoles(): ArrayList<RoleID> = arrayListOf()
    /**
     * Candidates are every player whose role differs from this role's id, so a Corona holder
     * cannot pick itself; the loop checks nothing but the role.
     */
    override fun getSelector(): ArrayList<PlayerUser> {
        val list = arrayListOf<PlayerUser>()
        for (user in AllUsers.getInstance().playerUsersArray) {
            if (user.userRoleId != roleId) {
                list.add(user)
            }
        }
        return list
    }

    /**
     * The first-night limit is read straight from Status, so changing coronaMaxSelect changes it
     * at once.
     */
    override fun getFirstNightMaxSelect() = Status.getInstance().coronaMaxSelect

    /**
     * Later nights reuse the first-night limit; hideButton keeps the choice to night 0 anyway.
     */
    override fun getThisNightSelect(): Int {
        return getFirstNightMaxSelect()
    }

    /**
     * Only the done flag gates the action: once jobDoneStatus is true the listener gets JOB_DONE
     * with an empty detail and onStart is not called.
     */
    override fun canDo(listener: JobStartListener) {
        if (isJobDone()) {
            listener.onDeny(Deny.JOB_DONE, "")
        } else {
            listener.onStart()
        }
    }

    /**
     * Clears before adding, so a single pick replaces any earlier multi-player selection instead
     * of being appended to it.
     */
    override fun setSelected(player: PlayerUser) {
        Status.getInstance().coronaSelectedUserId.clear()
        Status.getInstance().coronaSelectedUserId.add(player.userId)
    }

    /**
     * Builds the role's description text, inserting the count that getAbility formats from
     * coronaMaxSelect.
     */
    override fun remainingAbility() = "کرونا در شب معارفه بازی " + getAbility(firstAbilityCounter()) + " نفر را انتخاب میکند\n و پس از آن بازیکنان انتخاب شده به ویروس مبتلا خواهند شد"
    /**
     * Backed by the NightStatus flag, which resetJobWithNoQuestion sets back to false.
     */
    override fun jobDoneStatus() = NightStatus.getInstance().isCoronaJobDone

    /**
     * Undoes the night-0 choice: the stored ids and the done flag are cleared together, so canDo
     * will start the job again.
     */
    override fun resetJobWithNoQuestion(): String {
        Status.getInstance().coronaSelectedUserId.clear()
        NightStatus.getInstance().isCoronaJobDone = false
        return ""
    }

    /**
     * Hidden when no player holds the role or on any night after 0; for example nightCount 1 hides
     * it, which keeps selecting to the introduction night.
     */
    override fun hideButton() = !roleExistAtAll() || nightCount != 0

    // Night 0 infects the chosen players; later nights spread the virus between
    // infected players and their targets, and kill players infected three nights ago.
    override fun prepare() {
        // On night 0 only the chosen players are marked, with infectedDay 0; no spreading or death
        // check runs, since nobody can yet have the two-night gap canInfect needs.
        if (nightCount == 0) {
            for (id in Status.getInstance().coronaSelectedUserId) {
                getPlayerByUserId(id).infectedDay = nightCount
            }
        }else {
            // Roles that target a list of players get a flag. It is true when any target in the
            // list is contagious, and the holder is infected once afterwards instead of once per
            // target.
            var canCheckBefore2Night = false
            var canDoctorLectorCheckBefore2Night = false
            var canDoctorCheck = false
            var canGuardianCheck = false
            var canGuardCheck = false
            var canInterrogatorCheck = false
            var canWreckerCheck = false
            var canJigsawCheck = false
            var canSpiderCheck = false
            var canSaintCheck = false
            var canPriestCheck = false
            for (id in Status.getInstance().priestSelectedUsersId) {
                if (canInfect(id)) {
                    canPriestCheck = true
                }
            }
            for (id in Status.getInstance().saintSelectedUserId) {
                if (canInfect(id)) {
                    canSaintCheck = true
                }
            }

            for (id in Status.getInstance().spiderSelectedUsersId) {
                if (canInfect(id)) {
                    canSpiderCheck = true
                }
            }
            for (id in Status.getInstance().jigsawSelectedUsersId) {
                if (canInfect(id)) {
                    canJigsawCheck = true
                }
            }
            for (id in Status.getInstance().wreckerSelectedUserId) {
                if (canInfect(id)) {
                    canWreckerCheck = true
                }
            }
            for (id in Status.getInstance().interrogatorSelectedUserId) {
                if (canInfect(id)) {
                    canInterrogatorCheck = true
                }
            }
            for (id in Status.getInstance().guardianSelectedUsersId) {
                if (canInfect(id)) {
                    canGuardianCheck = true
                }
            }
            for (id in Status.getInstance().guardSelectedUsersId) {
                if (canInfect(id)) {
                    canGuardCheck = true
                }
            }
            // Set when a doctor-saved player was infected exactly last night, for example
            // nightCount 4 and infectedDay 3; only that one-night-old infection is curable.
            for (id in Status.getInstance().doctorSaveUsersId) {
                if (getPlayerByUserId(id).infectedDay == nightCount - 1) {
                    canCheckBefore2Night = true
                }
            }
            // The doctor lector saves a single id, so its one-night-old test is a single
            // comparison.
            if (getPlayerByUserId(Status.getInstance().doctorLectorSaveUserID).infectedDay == nightCount - 1) {
                canDoctorLectorCheckBefore2Night = true
            }
            // Doctor contagion is tested before the cure below; cured players were infected only
            // one night ago, so canInfect was already false for them.
            for (id in Status.getInstance().doctorSaveUsersId) {
                if (canInfect(id)) {
                    canDoctorCheck = true
                }
            }
            // The cure applies only while the doctor role itself is not infected according to
            // AllUsers.isInfected. Setting infectedDay to -1 makes canInfect return false and
            // keeps the player out of the three-night death check.
            if (canCheckBefore2Night && !AllUsers.isInfected(RoleID.DOCTOR)) {
                for (id in Status.getInstance().doctorSaveUsersId) {
                    if (getPlayerByUserId(id).infectedDay == nightCount - 1) getPlayerByUserId(id).infectedDay = -1
                }
            }
            // Same cure for the doctor lector's single save; the one-night-old condition was
            // already checked when the flag was set.
            if (canDoctorLectorCheckBefore2Night && !AllUsers.isInfected(RoleID.DOCTOR_LECTOR)) {
                getPlayerByUserId(Status.getInstance().doctorLectorSaveUserID).infectedDay = -1
            }
            // Phase one, target to actor: if the player a role acted on is contagious, that role's
            // holder from getJobSelectorPlayer gets infectedDay = nightCount. The new gap of 0
            // means this holder cannot pass the infection on in phase two this night. Writing
            // nightCount also overwrites any older infectedDay, which moves that player's death
            // check to a later night.
            if (canInfect(Status.getInstance().castAwaySelectedUserId)) {
                getJobSelectorPlayer(RoleID.CAST_AWAY).infectedDay = nightCount
            }
            if (canInfect(Status.getInstance().castAwayShotUserId)) {
                getJobSelectorPlayer(RoleID.CAST_AWAY).infectedDay = nightCount
            }
            if (canInfect(Status.getInstance().pabloSelectedUserId)) {
                getJobSelectorPlayer(RoleID.PABLO).infectedDay = nightCount
            }
            if (canInfect(Status.getInstance().attarSelectedUserId)) {
                getJobSelectorPlayer(RoleID.ATTAR).infectedDay = nightCount
            }
            // The snowman's target infects the snowball owner, found by stored id rather than by
            // role; the owner-to-target direction comes at the start of phase two.
            if (canInfect(Status.getInstance().snowmanSelectedUserId)) {
                getPlayerByUserId(Status.getInstance().snowballOwner).infectedDay = nightCount
            }
            // Set when any priest target passed the canInfect test above; the holder is then
            // infected once.
            if (canPriestCheck) {
                getJobSelectorPlayer(RoleID.PRIEST).infectedDay = nightCount
            }
            if (canInfect(Status.getInstance().smithSelectedUserId)) {
                getJobSelectorPlayer(RoleID.SMITH).infectedDay = nightCount
            }
            if (canInfect(Status.getInstance().russianRouletteSelectedUserId)) {
                getJobSelectorPlayer(RoleID.RUSSIAN_ROULETTE).infectedDay = nightCount
            }
            if (canInfect(Status.getInstance().strongManSelectedUserId)) {
                getJobSelectorPlayer(RoleID.STRONG_MAN).infectedDay = nightCount
            }
            if (canInfect(Status.getInstance().voodooSelectedUserId)) {
                getJobSelectorPlayer(RoleID.VOODOO).infectedDay = nightCount
            }
            if (canJigsawCheck) {
                getJobSelectorPlayer(RoleID.JIGSAW).infectedDay = nightCount
            }
            if (canSpiderCheck) {
                getJobSelectorPlayer(RoleID.SPIDER).infectedDay = nightCount
            }
            if (canSaintCheck) {
                getJobSelectorPlayer(RoleID.SAINT).infectedDay = nightCount
            }
            if (canWreckerCheck) {
                getJobSelectorPlayer(RoleID.WRECKER).infectedDay = nightCount
            }
            if (canInfect(Status.getInstance().yakuzaSelectedUserId)) {
                getJobSelectorPlayer(RoleID.YAKUZA).infectedDay = nightCount
            }
            if (canInfect(Status.getInstance().illusionistSelectedUserId)) {
                getJobSelectorPlayer(RoleID.ILLUSIONIST).infectedDay = nightCount
            }
            if (canInfect(Status.getInstance().jupiterSelectedUserId)) {
                getJobSelectorPlayer(RoleID.JUPITER).infectedDay = nightCount
            }
            // Both trader picks and the six-sense pick all infect the GODFATHER holder, so any one
            // of the three contagious targets is enough.
            if (canInfect(Status.getInstance().traderMafiaSelectedUserId)) {
                getJobSelectorPlayer(RoleID.GODFATHER).infectedDay = nightCount
            }
            if (canInfect(Status.getInstance().traderCitizenSelectedUserId)) {
                getJobSelectorPlayer(RoleID.GODFATHER).infectedDay = nightCount
            }
            if (canInfect(Status.getInstance().oceanSelectedUserId)) {
                getJobSelectorPlayer(RoleID.OCEAN).infectedDay = nightCount
            }
            if (canInfect(Status.getInstance().zodiacSelectedUserId)) {
                getJobSelectorPlayer(RoleID.ZODIAC).infectedDay = nightCount
            }
            if (canInfect(Status.getInstance().jackSparrowSelectedUserId)) {
                getJobSelectorPlayer(RoleID.JACK_SPARROW).infectedDay = nightCount
            }
            if (canInfect(Status.getInstance().bomberSelectedUserId)) {
                getJobSelectorPlayer(RoleID.BOMBER).infectedDay = nightCount
            }
            if (canInfect(Status.getInstance().sixSenseSelectedUserId)) {
                getJobSelectorPlayer(RoleID.GODFATHER).infectedDay = nightCount
            }
            if (canInfect(Status.getInstance().thiefSecondSelectedUserId)) {
                getJobSelectorPlayer(RoleID.THIEF).infectedDay = nightCount
            }
            // A contagious mafia shot target infects the player whose id is AllUsers'
            // mafiaHighLevel, not a role holder.
            if (canInfect(Status.getInstance().mafiaShotUserID)) {
                getPlayerByUserId(AllUsers.getInstance().mafiaHighLevel).infectedDay = nightCount
            }
            if (canInfect(Status.getInstance().poisonMakerSelectedUserId)) {
                getJobSelectorPlayer(RoleID.POISON_MAKER).infectedDay = nightCount
            }
            if (canInfect(Status.getInstance().natoSelectedUserId)) {
                getJobSelectorPlayer(RoleID.NATO).infectedDay = nightCount
            }
            // The negotiator's target infects the GOOD_MAN holder.
            if (canInfect(Status.getInstance().negotiatorUserId)) {
                getJobSelectorPlayer(RoleID.GOOD_MAN).infectedDay = nightCount
            }
            // The lector's saved player can infect the lector here even if that player was cured
            // above, because a cured player has -1 and fails canInfect; only older infections
            // count.
            if (canInfect(Status.getInstance().doctorLectorSaveUserID)) {
                getJobSelectorPlayer(RoleID.DOCTOR_LECTOR).infectedDay = nightCount
            }
            if (canInfect(Status.getInstance().charlatanSelectedUserId)) {
                getJobSelectorPlayer(RoleID.CHARLATAN).infectedDay = nightCount
            }
            if (canInterrogatorCheck) {
                getJobSelectorPlayer(RoleID.INTERROGATOR).infectedDay = nightCount
            }
            if (canGuardianCheck) {
                getJobSelectorPlayer(RoleID.GUARDIAN).infectedDay = nightCount
            }
            if (canInfect(Status.getInstance().matadorSelectedUserId)) {
                getJobSelectorPlayer(RoleID.MATADOR).infectedDay = nightCount
            }
            if (canInfect(Status.getInstance().reporterSelectedUserId)) {
                getJobSelectorPlayer(RoleID.REPORTER).infectedDay = nightCount
            }
            if (canInfect(Status.getInstance().commandoSelectedUserId)) {
                getJobSelectorPlayer(RoleID.COMMANDO).infectedDay = nightCount
            }
            if (canInfect(Status.getInstance().professionalShotUserID)) {
                getJobSelectorPlayer(RoleID.PROFESSIONAL).infectedDay = nightCount
            }
            // Uses the flag computed before the cure, so the doctor is infected when any saved
            // player was contagious.
            if (canDoctorCheck) {
                getJobSelectorPlayer(RoleID.DOCTOR).infectedDay = nightCount
            }
            if (canInfect(Status.getInstance().detectiveSelected)) {
                getJobSelectorPlayer(RoleID.DETECTIVE).infectedDay = nightCount
            }
            if (canInfect(Status.getInstance().specialDetectiveSelectedUserId)) {
                getJobSelectorPlayer(RoleID.SPECIAL_DETECTIVE).infectedDay = nightCount
            }
            if (canInfect(Status.getInstance().cleverSelectedUserId)) {
                getJobSelectorPlayer(RoleID.CLEVER).infectedDay = nightCount
            }
            if (canInfect(Status.getInstance().sabaSelectedUserId)) {
                getJobSelectorPlayer(RoleID.SABA).infectedDay = nightCount
            }
            // The mason pick infects the MASON holder while that role is alive and the TYLER
            // holder once it is dead, so only one of the two is ever assigned.
            if (canInfect(Status.getInstance().masonSelectedUserId)) {
                if (!AllUsers.getInstance().userIsDead(RoleID.MASON)) {
                    getJobSelectorPlayer(RoleID.MASON).infectedDay = nightCount
                }else {
                    getJobSelectorPlayer(RoleID.TYLER).infectedDay = nightCount
                }
            }
            // Either gunman shot being contagious is enough; both checks write the same value to
            // the same holder.
            if (canInfect(Status.getInstance().gunmanSelectedFirstUserId)) {
                getJobSelectorPlayer(RoleID.GUNMAN).infectedDay = nightCount
            }
            if (canInfect(Status.getInstance().gunmanSelectedSecondUserId)) {
                getJobSelectorPlayer(RoleID.GUNMAN).infectedDay = nightCount
            }
            // Hacker picks are PlayerUser objects, so their userId is tested; several contagious
            // picks just write the same nightCount to the HACKER holder again.
            for (hacker in AllUsers.getInstance().selectedHackerList) {
                if (canInfect(hacker.userId)) {
                    getJobSelectorPlayer(RoleID.HACKER).infectedDay = nightCount
                }
            }
            if (canInfect(Status.getInstance().felonSelectedUserId)) {
                getJobSelectorPlayer(RoleID.FELON).infectedDay = nightCount
            }
            if (canInfect(Status.getInstance().killerSelectedUserId)) {
                getJobSelectorPlayer(RoleID.KILLER).infectedDay = nightCount
            }
            if (canInfect(Status.getInstance().psychologistSelected)) {
                getJobSelectorPlayer(RoleID.PSYCHOLOGIST).infectedDay = nightCount
            }
            if (canInfect(Status.getInstance().salesManSelectedUserID)) {
                getJobSelectorPlayer(RoleID.SALESMAN).infectedDay = nightCount
            }
            if (canGuardCheck) {
                getJobSelectorPlayer(RoleID.GUARD).infectedDay = nightCount
            }
            if (canInfect(Status.getInstance().investigatorSelectedUserId)) {
                getJobSelectorPlayer(RoleID.INVESTIGATOR).infectedDay = nightCount
            }
            if (canInfect(Status.getInstance().sniperSelectedUserId)) {
                getJobSelectorPlayer(RoleID.SNIPER).infectedDay = nightCount
            }
            if (canInfect(Status.getInstance().commanderShotSelectedUserId)) {
                getJobSelectorPlayer(RoleID.COMMANDER).infectedDay = nightCount
            }
            // Phase two, actor to target, starts here: when a holder is contagious, each of its
            // stored targets gets infectedDay = nightCount. It runs after phase one, so holders
            // infected a moment ago have a gap of 0 and cannot spread here.
            if (canInfect(Status.getInstance().snowballOwner)) {
                getPlayerByUserId(Status.getInstance().snowmanSelectedUserId).infectedDay = nightCount
            }
            // For roles with a list of targets, every id in the list is infected when the holder
            // is contagious.
            if (canInfect(getJobSelectorPlayer(RoleID.PRIEST).userId)) {
                for (id in Status.getInstance().priestSelectedUsersId) {
                    getPlayerByUserId(id).infectedDay = nightCount
                }
            }
            // A contagious CAST_AWAY holder infects both its selected player and its shot target.
            if (canInfect(getJobSelectorPlayer(RoleID.CAST_AWAY).userId)) {
                getPlayerByUserId(Status.getInstance().castAwaySelectedUserId).infectedDay = nightCount
                getPlayerByUserId(Status.getInstance().castAwayShotUserId).infectedDay = nightCount
            }
            if (canInfect(getJobSelectorPlayer(RoleID.PABLO).userId)) {
                getPlayerByUserId(Status.getInstance().pabloSelectedUserId).infectedDay = nightCount
            }
            if (canInfect(getJobSelectorPlayer(RoleID.ATTAR).userId)) {
                getPlayerByUserId(Status.getInstance().attarSelectedUserId).infectedDay = nightCount
            }
            if (canInfect(getJobSelectorPlayer(RoleID.SMITH).userId)) {
                getPlayerByUserId(Status.getInstance().smithSelectedUserId).infectedDay = nightCount
            }
            if (canInfect(getJobSelectorPlayer(RoleID.RUSSIAN_ROULETTE).userId)) {
                getPlayerByUserId(Status.getInstance().russianRouletteSelectedUserId).infectedDay = nightCount
            }
            if (canInfect(getJobSelectorPlayer(RoleID.VOODOO).userId)) {
                getPlayerByUserId(Status.getInstance().voodooSelectedUserId).infectedDay = nightCount
            }
            if (canInfect(getJobSelectorPlayer(RoleID.STRONG_MAN).userId)) {
                getPlayerByUserId(Status.getInstance().strongManSelectedUserId).infectedDay = nightCount
            }
            if (canInfect(getJobSelectorPlayer(RoleID.JIGSAW).userId)) {
                for (id in Status.getInstance().jigsawSelectedUsersId) {
                    getPlayerByUserId(id).infectedDay = nightCount
                }
            }
            if (canInfect(getJobSelectorPlayer(RoleID.SPIDER).userId)) {
                for (id in Status.getInstance().spiderSelectedUsersId) {
                    getPlayerByUserId(id).infectedDay = nightCount
                }
            }
            if (canInfect(getJobSelectorPlayer(RoleID.SAINT).userId)) {
                for (id in Status.getInstance().saintSelectedUserId) {
                    getPlayerByUserId(id).infectedDay = nightCount
                }
            }
            if (canInfect(getJobSelectorPlayer(RoleID.SNIPER).userId)) {
                getPlayerByUserId(Status.getInstance().sniperSelectedUserId).infectedDay = nightCount
            }
            if (canInfect(getJobSelectorPlayer(RoleID.COMMANDER).userId)) {
                getPlayerByUserId(Status.getInstance().commanderShotSelectedUserId).infectedDay = nightCount
            }
            if (canInfect(getJobSelectorPlayer(RoleID.INTERROGATOR).userId)) {
                for (id in Status.getInstance().interrogatorSelectedUserId) {
                    getPlayerByUserId(id).infectedDay = nightCount
                }
            }
            // Vertigo and final shooter holders are looked up by a stored user id instead of by
            // role, and only this holder-to-target direction is applied to them.
            if (canInfect(Status.getInstance().vertigoPlayerUserId)) {
                getPlayerByUserId(Status.getInstance().vertigoSelectedUserId).infectedDay = nightCount
            }
            if (canInfect(Status.getInstance().finalShooterUserID)) {
                getPlayerByUserId(Status.getInstance().finalShooterSelectedUserId).infectedDay = nightCount
            }
            // A contagious GODFATHER holder infects all three picks it was credited with in phase
            // one: both trader targets and the six-sense target.
            if (canInfect(getJobSelectorPlayer(RoleID.GODFATHER).userId)) {
                getPlayerByUserId(Status.getInstance().traderCitizenSelectedUserId).infectedDay = nightCount
                getPlayerByUserId(Status.getInstance().traderMafiaSelectedUserId).infectedDay = nightCount
                getPlayerByUserId(Status.getInstance().sixSenseSelectedUserId).infectedDay = nightCount
            }
            if (canInfect(getJobSelectorPlayer(RoleID.WRECKER).userId)) {
                for (id in Status.getInstance().wreckerSelectedUserId) {
                    getPlayerByUserId(id).infectedDay = nightCount
                }
            }
            if (canInfect(getJobSelectorPlayer(RoleID.OCEAN).userId)) {
                getPlayerByUserId(Status.getInstance().oceanSelectedUserId).infectedDay = nightCount
            }
            if (canInfect(getJobSelectorPlayer(RoleID.ILLUSIONIST).userId)) {
                getPlayerByUserId(Status.getInstance().illusionistSelectedUserId).infectedDay = nightCount
            }
            if (canInfect(getJobSelectorPlayer(RoleID.BOMBER).userId)) {
                getPlayerByUserId(Status.getInstance().bomberSelectedUserId).infectedDay = nightCount
            }
            if (canInfect(getJobSelectorPlayer(RoleID.JACK_SPARROW).userId)) {
                getPlayerByUserId(Status.getInstance().jackSparrowSelectedUserId).infectedDay = nightCount
            }
            if (canInfect(getJobSelectorPlayer(RoleID.ZODIAC).userId)) {
                getPlayerByUserId(Status.getInstance().zodiacSelectedUserId).infectedDay = nightCount
            }
            if (canInfect(getJobSelectorPlayer(RoleID.THIEF).userId)) {
                getPlayerByUserId(Status.getInstance().thiefSecondSelectedUserId).infectedDay = nightCount
            }
            if (canInfect(getJobSelectorPlayer(RoleID.YAKUZA).userId)) {
                getPlayerByUserId(Status.getInstance().yakuzaSelectedUserId).infectedDay = nightCount
            }
            if (canInfect(getJobSelectorPlayer(RoleID.JUPITER).userId)) {
                getPlayerByUserId(Status.getInstance().jupiterSelectedUserId).infectedDay = nightCount
            }
            // The mafiaHighLevel player, when contagious, infects the mafia shot target, matching
            // the phase-one rule.
            if (canInfect(AllUsers.getInstance().mafiaHighLevel)) {
                getPlayerByUserId(Status.getInstance().mafiaShotUserID).infectedDay = nightCount
            }
            if (canInfect(getJobSelectorPlayer(RoleID.POISON_MAKER).userId)) {
                getPlayerByUserId(Status.getInstance().poisonMakerSelectedUserId).infectedDay = nightCount
            }
            if (canInfect(getJobSelectorPlayer(RoleID.NATO).userId)) {
                getPlayerByUserId(Status.getInstance().natoSelectedUserId).infectedDay = nightCount
            }
            if (canInfect(getJobSelectorPlayer(RoleID.GOOD_MAN).userId)) {
                getPlayerByUserId(Status.getInstance().negotiatorUserId).infectedDay = nightCount
            }
            if (canInfect(getJobSelectorPlayer(RoleID.DOCTOR_LECTOR).userId)) {
                getPlayerByUserId(Status.getInstance().doctorLectorSaveUserID).infectedDay = nightCount
            }
            if (canInfect(getJobSelectorPlayer(RoleID.CHARLATAN).userId)) {
                getPlayerByUserId(Status.getInstance().charlatanSelectedUserId).infectedDay = nightCount
            }
            if (canInfect(getJobSelectorPlayer(RoleID.GUARDIAN).userId)) {
                for (id in Status.getInstance().guardianSelectedUsersId) {
                    getPlayerByUserId(id).infectedDay = nightCount
                }
            }
            if (canInfect(getJobSelectorPlayer(RoleID.MATADOR).userId)) {
                getPlayerByUserId(Status.getInstance().matadorSelectedUserId).infectedDay = nightCount
            }
            if (canInfect(getJobSelectorPlayer(RoleID.REPORTER).userId)) {
                getPlayerByUserId(Status.getInstance().reporterSelectedUserId).infectedDay = nightCount
            }
            if (canInfect(getJobSelectorPlayer(RoleID.COMMANDO).userId)) {
                getPlayerByUserId(Status.getInstance().commandoSelectedUserId).infectedDay = nightCount
            }
            if (canInfect(getJobSelectorPlayer(RoleID.PROFESSIONAL).userId)) {
                getPlayerByUserId(Status.getInstance().professionalShotUserID).infectedDay = nightCount
            }
            // Runs after the cure, so a player cured earlier in this call is infected again with
            // infectedDay = nightCount when the doctor is contagious.
            if (canInfect(getJobSelectorPlayer(RoleID.DOCTOR).userId)) {
                for (id in Status.getInstance().doctorSaveUsersId) {
                    getPlayerByUserId(id).infectedDay = nightCount
                }
            }
            if (canInfect(getJobSelectorPlayer(RoleID.DETECTIVE).userId)) {
                getPlayerByUserId(Status.getInstance().detectiveSelected).infectedDay = nightCount
            }
            if (canInfect(getJobSelectorPlayer(RoleID.SPECIAL_DETECTIVE).userId)) {
                getPlayerByUserId(Status.getInstance().specialDetectiveSelectedUserId).infectedDay = nightCount
            }
            if (canInfect(getJobSelectorPlayer(RoleID.CLEVER).userId)) {
                getPlayerByUserId(Status.getInstance().cleverSelectedUserId).infectedDay = nightCount
            }
            if (canInfect(getJobSelectorPlayer(RoleID.SABA).userId)) {
                getPlayerByUserId(Status.getInstance().sabaSelectedUserId).infectedDay = nightCount
            }
            // Mirrors the phase-one mason rule: the living MASON spreads to the pick, or TYLER
            // does when MASON is dead.
            if (canInfect(getJobSelectorPlayer(RoleID.MASON).userId) && !AllUsers.getInstance().userIsDead(RoleID.MASON)) {
                getPlayerByUserId(Status.getInstance().masonSelectedUserId).infectedDay = nightCount
            }else if (canInfect(getJobSelectorPlayer(RoleID.TYLER).userId) && AllUsers.getInstance().userIsDead(RoleID.MASON)) {
                getPlayerByUserId(Status.getInstance().masonSelectedUserId).infectedDay = nightCount
            }
            // A contagious GUNMAN holder infects both shot targets.
            if (canInfect(getJobSelectorPlayer(RoleID.GUNMAN).userId)) {
                getPlayerByUserId(Status.getInstance().gunmanSelectedFirstUserId).infectedDay = nightCount
                getPlayerByUserId(Status.getInstance().gunmanSelectedSecondUserId).infectedDay = nightCount
            }
            // Hacker targets are held as PlayerUser objects, so infectedDay is set on them
            // directly instead of through an id lookup.
            if (canInfect(getJobSelectorPlayer(RoleID.HACKER).userId)) {
                for (hacker in AllUsers.getInstance().selectedHackerList) {
                    hacker.infectedDay = nightCount
                }
            }
            if (canInfect(getJobSelectorPlayer(RoleID.FELON).userId)) {
                getPlayerByUserId(Status.getInstance().felonSelectedUserId).infectedDay = nightCount
            }
            if (canInfect(getJobSelectorPlayer(RoleID.KILLER).userId)) {
                getPlayerByUserId(Status.getInstance().killerSelectedUserId).infectedDay = nightCount
            }
            if (canInfect(getJobSelectorPlayer(RoleID.PSYCHOLOGIST).userId)) {
                getPlayerByUserId(Status.getInstance().psychologistSelected).infectedDay = nightCount
            }
            if (canInfect(getJobSelectorPlayer(RoleID.SALESMAN).userId)) {
                getPlayerByUserId(Status.getInstance().salesManSelectedUserID).infectedDay = nightCount
            }
            if (canInfect(getJobSelectorPlayer(RoleID.GUARD).userId)) {
                for (id in Status.getInstance().guardSelectedUsersId) {
                    getPlayerByUserId(id).infectedDay = nightCount
                }
            }
            if (canInfect(getJobSelectorPlayer(RoleID.INVESTIGATOR).userId)) {
                getPlayerByUserId(Status.getInstance().investigatorSelectedUserId).infectedDay = nightCount
            }
            // The death check runs after all spreading, so anyone given nightCount above no longer
            // matches. Example: infected on night 1, nightCount 4, 4 - 3 = 1, so the player is
            // marked dead with DeathType.CORONA. Equality means each infection date kills on
            // exactly one night.
            val playerUsers = AllUsers.getInstance().playerUsersArray
            for (user in playerUsers) {
                // The >= 0 guard stops nights 1 and 2 from matching negative values, such as the
                // -1 given to cured players at nightCount 2.
                if (user.infectedDay == nightCount - 3 && nightCount - 3 >= 0) {
                    user.isDead = true
                    user.deathType = DeathType.CORONA
                }
            }
        }
    }

    // A player spreads the virus once infected for at least two nights, while Corona is alive.
    fun canInfect(userId: Int) : Boolean {
        // Negative values, such as the -1 written by a doctor cure, are never contagious.
        if (getPlayerByUserId(userId).infectedDay < 0){
            return false
        }
        // Example: infected on night 1, nightCount 3, gap 2, so the player is contagious; at
        // nightCount 2 the gap is 1 and the result is false. Once the Corona role is dead nobody
        // spreads, though prepare's death check still runs.
        if ((nightCount - getPlayerByUserId(userId).infectedDay) >= 2){
            return !AllUsers.getInstance().userIsDead(RoleID.CORONA)
        }
        return false
    }
    override fun gameTracePrepare(): NightGameTrace? {
        // A trace is only built once something was selected; this check also keeps getToPlayer
        // from indexing an empty list.
        if (Status.getInstance().coronaSelectedUserId.size != 0) {
            val nightGameTrace = NightGameTrace(nightCount, fromPlayer, toPlayer, action, explain)
            // Missing second or third picks arrive as blank PlayerUser objects from their getters.
            nightGameTrace.secondToPlayer = secondPlayer
            nightGameTrace.thirdToPlayer = thirdPlayer
            return nightGameTrace
        }
        return null
    }

    /**
     * Replaces the selection with the given players in order: index 0 becomes the main target and
     * indices 1 and 2 the extra trace entries. The count is not checked against coronaMaxSelect
     * here, and ids past the third are infected on night 0 but not shown in the trace.
     */
    override fun setAllSelected(selected: ArrayList<PlayerUser>) {
        Status.getInstance().coronaSelectedUserId.clear()
        // Elements that are not PlayerUser fail when read inside the loop, after the selection has
        // already been cleared.
        for (user in selected){
            Status.getInstance().coronaSelectedUserId.add(user.userId)
        }
    }
}
