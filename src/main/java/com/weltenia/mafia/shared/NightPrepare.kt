/*
 * Gathers the night-phase preparation steps into one place. Most methods build a new night-role
 * object and call its prepare(). allPrepare, killPrepare and handCuffPrepare instead work directly
 * on the shared AllUsers.instance player lists, Status.instance and AllLastCards.instance.
 * allPrepare resolves each player's pending shots against immunities and protections and sets
 * isDead. killPrepare then moves every player with isDead set from playerUsersArray into
 * deletedUsersArray, so it acts only on the flags allPrepare (or other code) has already set.
 */
package com.weltenia.mafia.shared

import com.weltenia.mafia.clases.AllUsers
import com.weltenia.mafia.clases.Gun
import com.weltenia.mafia.helper.deadUserArray
import com.weltenia.mafia.helper.nearSuicideBomber
import com.weltenia.mafia.jobs.night.Attar
import com.weltenia.mafia.jobs.night.Bomber
import com.weltenia.mafia.jobs.night.CardExchange
import com.weltenia.mafia.jobs.night.CastAway
import com.weltenia.mafia.jobs.night.Charlatan
import com.weltenia.mafia.jobs.night.CitizenKane
import com.weltenia.mafia.jobs.night.Clever
import com.weltenia.mafia.jobs.night.Commander
import com.weltenia.mafia.jobs.night.Commando
import com.weltenia.mafia.jobs.night.Constantine
import com.weltenia.mafia.jobs.night.Corona
import com.weltenia.mafia.jobs.night.Detective
import com.weltenia.mafia.jobs.night.DieHard
import com.weltenia.mafia.jobs.night.Doctor
import com.weltenia.mafia.jobs.night.DoctorLector
import com.weltenia.mafia.jobs.night.FaceOff
import com.weltenia.mafia.jobs.night.Felon
import com.weltenia.mafia.jobs.night.FinalShot
import com.weltenia.mafia.jobs.night.Fraud
import com.weltenia.mafia.jobs.night.Guard
import com.weltenia.mafia.jobs.night.Gunman
import com.weltenia.mafia.jobs.night.Hacker
import com.weltenia.mafia.jobs.night.Illusionist
import com.weltenia.mafia.jobs.night.Investigator
import com.weltenia.mafia.jobs.night.JackSparrow
import com.weltenia.mafia.jobs.night.Jigsaw
import com.weltenia.mafia.jobs.night.Jupiter
import com.weltenia.mafia.jobs.night.Killer
import com.weltenia.mafia.jobs.night.LastVenom
import com.weltenia.mafia.jobs.night.MafiaGroup
import com.weltenia.mafia.jobs.night.Mason
import com.weltenia.mafia.jobs.night.Matador
import com.weltenia.mafia.jobs.night.Natasha
import com.weltenia.mafia.jobs.night.Nato
import com.weltenia.mafia.jobs.night.Ocean
import com.weltenia.mafia.jobs.night.PoisonMaker
import com.weltenia.mafia.jobs.night.Priest
import com.weltenia.mafia.jobs.night.Professional
import com.weltenia.mafia.jobs.night.Psychologist
import com.weltenia.mafia.jobs.night.Researcher
import com.weltenia.mafia.jobs.night.RussianRoulette
import com.weltenia.mafia.jobs.night.Saba
import com.weltenia.mafia.jobs.night.Saint
import com.weltenia.mafia.jobs.night.SalesMan
import com.weltenia.mafia.jobs.night.SalvationAngel
import com.weltenia.mafia.jobs.night.SixSense
import com.weltenia.mafia.jobs.night.SleepWalker
import com.weltenia.mafia.jobs.night.Smith
import com.weltenia.mafia.jobs.night.Sniper
import com.weltenia.mafia.jobs.night.Snowman
import com.weltenia.mafia.jobs.night.SpecialDetective
import com.weltenia.mafia.jobs.night.Spider
import com.weltenia.mafia.jobs.night.StrongMan
import com.weltenia.mafia.jobs.night.Thief
import com.weltenia.mafia.jobs.night.Vertigo
import com.weltenia.mafia.jobs.night.Wrecker
import com.weltenia.mafia.jobs.night.Yakuza
import com.weltenia.mafia.jobs.night.Zodiac
import com.weltenia.mafia.lastCards.AllLastCards
import com.weltenia.mafia.lastCards.LastCard
import com.weltenia.mafia.offline.classes.DeathType

/**
 * Holds no state of its own: every wrapper builds a fresh role object per call, and all lasting
 * effects go through the shared singletons.
 */
object NightPrepare {

    /**
     * Like the other one-line wrappers here, this only delegates to the role class's prepare();
     * what changes during the night is decided there.
     */
    fun attarPrepare() {
        Attar().prepare()
    }

    fun spiderPrepare() {
        Spider().prepare()
    }

    fun saintPrepare() {
        Saint().prepare()
    }

    fun smithPrepare() {
        Smith().prepare()
    }


    fun strongManPrepare() {
        StrongMan().prepare()
    }

    fun lastVenomPrepare() {
        LastVenom().prepare()
    }

    fun russianRoulettePrepare() {
        RussianRoulette().prepare()
    }

    fun illusionistPrepare() {
        Illusionist().prepare()
    }

    fun sixSensePrepare() {
        SixSense().prepare()
    }

    fun jigsawPrepare() {
        Jigsaw().prepare()
    }

    fun natashaPrepare() {
        Natasha().prepare()
    }

    fun priestPrepare() {
        Priest().prepare()
    }

    fun jackSparrowPrepare() {
        JackSparrow().prepare()
    }

    fun finalShotPrepare() {
        FinalShot().prepare()
    }

    fun citizenKanePrepare() {
        CitizenKane().prepare()
    }

    fun sleepWalkerPrepare() {
        SleepWalker().prepare()
    }

    fun thiefPrepare() {
        Thief().prepare()
    }

    fun bomberPrepare() {
        Bomber().prepare()
    }

    fun mafiaPrepare() {
        MafiaGroup().prepare()
    }

    fun poisonMakerPrepare() {
        PoisonMaker().prepare()
    }

    fun natoPrepare() {
        Nato().prepare()
    }

    fun matadorPrepare() {
        Matador().prepare()
    }

    fun researcherPrepare() {
        Researcher().prepare()
    }

    fun doctorLectorPrepare() {
        DoctorLector().prepare()
    }

    fun charlatanPrepare() {
        Charlatan().prepare()
    }

    fun zodiacPrepare() {
        Zodiac().prepare()
    }

    fun fraudPrepare() {
        Fraud().prepare()
    }


    fun commandoPrepare() {
        Commando().prepare()
    }

    fun professionalPrepare() {
        Professional().prepare()
    }

    fun sniperPrepare() {
        Sniper().prepare()
    }

    fun commanderPrepare() {
        Commander().prepare()
    }

    fun doctorPrepare() {
        Doctor().prepare()
    }

    fun detectivePrepare() {
        Detective().prepare()
    }

    fun specialDetectivePrepare() {
        SpecialDetective().prepare()
    }

    fun snowmanPrepare() {
        Snowman().prepare()
    }

    fun cleverPrepare() {
        Clever().prepare()
    }

    fun sabaPrepare() {
        Saba().prepare()
    }

    fun masonPrepare() {
        Mason().prepare()
    }

    fun gunmanPrepare() {
        Gunman().prepare()
    }

    fun killerPrepare() {
        Killer().prepare()
    }

    fun felonPrepare() {
        Felon().prepare()
    }

    fun dieHardPrepare() {
        DieHard().prepare()
    }

    fun psychologistPrepare() {
        Psychologist().prepare()
    }

    fun salesmanPrepare() {
        SalesMan().prepare()
    }

    fun guardPrepare() {
        Guard().prepare()
    }








    fun coronaPrepare() {
        Corona().prepare()
    }



    /**
     * Resolves the night's shots against role immunities and protections
     * (doctor save, shields, smith protection, bodyguard cover) and marks
     * the players still shot as dead.
     */
    fun allPrepare() {
        //fill the shotList for suicidebomber at first.
        for (player in AllUsers.instance.playerUsersArray) {
            // A suicide bomber counts as hit when shot without a doctor save, or kill-shot. Each
            // player in nearSuicideBomber then gets a SUICIDE_BOMBER entry added to their
            // shotList. This runs in its own loop before the protection loop so those added shots
            // are filtered by the same rules below.
            if ((player.isShot && !player.isDoctorSave) || player.isKillShot) {
                if (player.userRoleId == RoleID.SUICIDE_BOMBER) {
                    for (id in nearSuicideBomber)
                        id.shotList.add(RoleID.SUICIDE_BOMBER)
                }
            }
        }
        // The protection pass: each rule removes shots or sets isDead for one player, and a
        // continue skips every later rule for that player.
        for (player in AllUsers.instance.playerUsersArray) {
            if (player.hasExtraTimer) player.natashaSilent = false

            // Nostradamus's shots are cleared only when all hold: not handcuffed, not held
            // hostage, action not removed, and canNostradamusDead() returns false.
            if (player.userRoleId == RoleID.NOSTRADAMUS &&
                Status.instance.handCuffSelectedUserId != AllUsers.instance.getPlayerByRoleId(RoleID.NOSTRADAMUS).userId &&
                !RegularJob.isInHostage(RoleID.NOSTRADAMUS) &&
                !RegularJob.isInHostageByIllusionist(RoleID.ILLUSIONIST) &&
                !AllUsers.instance.isRemoveAction(RoleID.NOSTRADAMUS) &&
                !Status.instance.canNostradamusDead()
            )
                player.shotList.clear()

            // Sherlock Holmes is immune only on nights 1 and 2.
            if (player.userRoleId == RoleID.SHERLOCK_HOLMES && (Status.instance.nightCount == 1 || Status.instance.nightCount == 2))
                player.shotList.clear()

            if (player.userRoleId == RoleID.HERO)
                player.shotList.clear()

            // Felon is immune on odd nights: nightCount 3 gives 3 % 2 == 1 and clears the shots;
            // nightCount 4 does not.
            if (player.userRoleId == RoleID.FELON && Status.instance.nightCount % 2 == 1)
                player.shotList.clear()

            // The doctor save is reset right after use, so it protects for this pass only.
            if (player.isDoctorSave) {
                player.shotList.clear()
                player.isDoctorSave = false
            }

            // Each shield point absorbs one shot, oldest first, and only absorbed shots are
            // charged. Example: shieldCounter 3 with two shots removes both, counter is 2, and
            // shieldCounter drops to 1.
            if (player.shieldCounter > 0) {
                var counter = 0
                for (i in 0 until player.shieldCounter) {
                    if (player.shotList.size > 0) {
                        player.shotList.removeFirst()
                        counter++
                    }
                }

                player.shieldCounter -= counter
            }

            // Smith protection is spent on the first shot and removes exactly one entry, whatever
            // the number of shots.
            if (player.isShot && player.smithProtectedEnable) {
                player.smithProtectedEnable = false
                player.shotList.removeFirst()
            }

            // Die Hard dies at once if Saba took the role or the thief's first pick holds it. The
            // continue bypasses the shield and protection results above.
            if (player.isShot && player.userRoleId == RoleID.DIE_HARD) {
                if (AllUsers.instance.isSabaTakeRole(RoleID.DIE_HARD) ||
                    AllUsers.instance.getPlayerRoleIdByUserId(Status.instance.thiefFirstSelectedUserId) == RoleID.DIE_HARD
                ) {
                    player.isDead = true
                    continue
                }
            }

            // Bodyguard dies at once under the same Saba and thief conditions, or when its action
            // is removed.
            if (player.isShot && player.userRoleId == RoleID.BODYGUARD) {
                if (
                    AllUsers.instance.isSabaTakeRole(RoleID.BODYGUARD) ||
                    AllUsers.instance.getPlayerRoleIdByUserId(Status.instance.thiefFirstSelectedUserId) == RoleID.BODYGUARD ||
                    RegularJob.isRemoveAction(RoleID.BODYGUARD)
                ) {
                    player.isDead = true
                    continue
                }
            }

            // Jack Sparrow keeping his own role loses his shots and is set alive. isKillShot is
            // left as it is, so the final marking loop still kills him if it is set.
            if (player.isShot && player.userRoleId == RoleID.JACK_SPARROW && !player.isTakeRole) {
                player.shotList.clear()
                player.isDead = false
                continue
            }

            // Unlike the Jack Sparrow branch, Jigsaw also has isKillShot cleared, so the final
            // loop cannot mark him dead through it.
            if (player.isShot && player.userRoleId == RoleID.JIGSAW && !player.isTakeRole) {
                player.shotList.clear()
                player.isKillShot = false
                player.isDead = false
                continue
            }

            // Zodiac's shots are cleared but isDead is not touched here.
            if (player.isShot && player.userRoleId == RoleID.ZODIAC && !player.isTakeRole) {
                player.shotList.clear()
                continue
            }

            // The Godfather is covered only by a bodyguard that exists, is alive and still has an
            // action. That bodyguard is marked dead in the Godfather's place.
            if (player.isShot && player.userRoleId == RoleID.GODFATHER && !player.isTakeRole) {
                if (
                    AllUsers.instance.roleExistAtAll(RoleID.BODYGUARD) &&
                    !AllUsers.instance.userIsDead(RoleID.BODYGUARD) &&
                    !AllUsers.instance.isRemoveAction(RoleID.BODYGUARD)
                        ) {
                    AllUsers.instance.getPlayerByRoleId(RoleID.BODYGUARD).isDead = true
                    player.shotList.clear()
                    continue
                }
            }
        }

        // Marks dead every player still flagged isShot or isKillShot after the protection pass.
        for (player in AllUsers.instance.playerUsersArray) {
            if (player.isShot || player.isKillShot)
                player.isDead = true
        }

        // If the player holding Jack Sparrow's talisman is dead, Jack Sparrow dies too and
        // isBackToGame is cleared so he cannot return.
        for (player in AllUsers.instance.playerUsersArray) {
            if (player.isDead) {
                if (Status.instance.jackSparrowTalisman == player.userId) {
                    AllUsers.instance.getPlayerByRoleId(RoleID.JACK_SPARROW).isDead = true
                    AllUsers.instance.getPlayerByRoleId(RoleID.JACK_SPARROW).isBackToGame = false
                }
            }
        }

    }


    /**
     * Moves the players marked dead into the deleted users, returning their
     * arrows, settling citizen kane and last card state, and clears the
     * shot and kill lists of all deleted users.
     */
    fun killPrepare() {
        // This is the live list itself, so remove() below changes
        // AllUsers.instance.playerUsersArray.
        val array = AllUsers.instance.playerUsersArray
        // Iterates from the end because remove() shifts later elements down. Going downward keeps
        // every index not yet visited valid.
        for (location in array.size - 1 downTo 0) {
            if (array[location].isDead) {

                // A dead player whose role was discovered is flagged for inquiry; the Sherlock
                // Holmes check below reads this flag.
                if (array[location].isRoleDiscover)
                    array[location].isInquiry = true

                // The dead player's gun goes back to the matching pool counter: exercise guns
                // raise exerciseArrow, war guns raise warArrow.
                if (array[location].gunKind == Gun.EXERCISE_GUN)
                    Status.instance.exerciseArrow++
                else if (array[location].gunKind == Gun.WAR_GUN)
                    Status.instance.warArrow++


                if (Status.instance.citizenKaneSelectedUserId == array[location].userId) {
                    // When Citizen Kane's target dies, the job count rises and the kill night and
                    // done role go back to their empty values (-1, RoleID.NULL).
                    Status.instance.citizenKaneJobCount++
                    Status.instance.citizenKaneKillNight = -1
                    Status.instance.citizenKaneDoneRole = RoleID.NULL
                }

                if (array[location].userRoleId == RoleID.JACK_SPARROW) {
                    // find returns null when the card is not among the available cards, and
                    // ?.apply then does nothing.
                    AllLastCards.instance.availableCards.find { it.lastCardId == LastCard.LastCardId.JACK_SPARROW_BEAUTIFUL_MIND }
                        ?.apply {
                            pickedUp = true
                            jobDone = true
                        }
                }

                // Night number and death type are stored before the player moves to the deleted
                // list.
                array[location].nightKill = Status.instance.nightCount
                array[location].deathType = DeathType.NIGHT_KILL
                AllUsers.instance.deletedUsersArray.add(array[location])
                array.remove(array[location])


                // This runs once for each removed player, not once in total. Setting pickedUp to
                // true again has no further effect.
                for (userItem in deadUserArray) {
                    if (userItem.isInquiry) {
                        if (userItem.userRoleId == RoleID.SHERLOCK_HOLMES) {
                            for (item in AllLastCards.instance.availableCards) {
                                if (item.lastCardId == LastCard.LastCardId.SHERLOCK_HOLMES_BEAUTIFUL_MIND) {
                                    item.pickedUp = true
                                }
                            }
                        }
                    }
                }
            }
        }

        // -1 means the illusionist selected no one. The != -1 check stops the gun from being
        // downgraded when both selections are -1.
        if (Status.instance.illusionistSelectedUserId == Status.instance.gunmanSelectedFirstUserId &&
            Status.instance.illusionistSelectedUserId != -1
        )
            Status.instance.gunmanFirstGunKind = Gun.EXERCISE_GUN

        if (Status.instance.illusionistSelectedUserId == Status.instance.gunmanSelectedSecondUserId &&
            Status.instance.illusionistSelectedUserId != -1
        )
            // The second gunman target is checked separately, so one illusionist pick can
            // downgrade the first gun, the second gun, or both when both targets share that user
            // id.
            Status.instance.gunmanSecondGunKind = Gun.EXERCISE_GUN

        // Covers every deleted user, including those removed on earlier nights, and clears their
        // per-night shot and infection data.
        for (item in AllUsers.instance.deletedUsersArray) {
            item.infectedDay = -1
            item.isKillShot = false
            item.shotList.clear()
            item.killList.clear()
        }
    }

    /**
     * Releases the handcuff on its night, unless the insomnia last card
     * keeps it for one more night.
     */
    fun handCuffPrepare(){
        // -1 means no one is handcuffed. The cuff is handled only on the night stored in
        // handCuffedNight.
        if (Status.instance.handCuffSelectedUserId != -1 && Status.instance.nightCount == Status.instance.handCuffedNight) {
            // While the insomnia card can act, the release moves one night forward each time this
            // runs. Example: handCuffedNight 3 on night 3 becomes 4.
            if (AllLastCards.instance.canLastCardDo(LastCard.LastCardId.INSOMNIA))
                Status.instance.handCuffedNight++
            else {
                Status.instance.handCuffSelectedUserId = -1
                Status.instance.handCuffedNight = -1
            }
        }
    }

    fun castAwayPrepare() {
        CastAway().prepare()
    }

    fun hackerPrepare() {
        Hacker().prepare()
    }

    fun vertigoPrepare() {
        Vertigo().prepare()
    }

    fun faceOffPrepare() {
        FaceOff().prepare()
    }

    fun cardExchangePrepare() {
        CardExchange().prepare()
    }

    fun constantinePrepare() {
        Constantine().prepare()
    }

    fun investigatorPrepare() {
        Investigator().prepare()
    }

    fun wreckerPrepare() {
        Wrecker().prepare()
    }

    fun jupiterPrepare() {
        Jupiter().prepare()
    }


    fun yakuzaPrepare() {
        Yakuza().prepare()
    }


    fun oceanPrepare() {
        Ocean().prepare()
    }

    fun salvationAngelPrepare() {
        SalvationAngel().prepare()
    }


}
