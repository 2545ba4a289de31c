/*
 * Decides whether the game is over and records who won in companion state, which getMessage then
 * turns into text. isWin first counts the living citizen and mafia roles, moving an alive
 * Nostradamus onto the side stored in Status. It then applies the plain rule: no mafia means the
 * citizens win, and mafia at least equal to citizens means the mafia wins. When independents
 * remain, or playersNumber is 0, each independent role's condition is tested in turn and may clear
 * or add wins. The flags are then turned into winnerSide and winnerPlayers, and pending night
 * actions or usable last cards can still veto the result.
 */
package com.weltenia.mafia.shared

import com.weltenia.mafia.clases.AllUsers
import com.weltenia.mafia.helper.getPlayerUserArray
import com.weltenia.mafia.lastCards.AllLastCards
import com.weltenia.mafia.lastCards.LastCard
import com.weltenia.mafia.offline.classes.DeathType
import com.weltenia.mafia.util.*

abstract class Checker {

    companion object {

        /**
         * Result code written by isWin: -1 for no winner, 618 only for a citizen win, 74 only for
         * a mafia win, and 975 whenever a role is added to winnerPlayers; the last assignment in
         * isWin decides it.
         */
        var winnerSide = 0
        /**
         * Roles that won individually, in the order isWin adds them; getMessage prints one line
         * per entry.
         */
        val winnerPlayers = arrayListOf<RoleID>()

        /**
         * Kept as fields so getMessage can tell which side a Nostradamus win joined; both are
         * reset at the start of each isWin call.
         */
        var mafiaWin = false
        var citizenWin = false

        /**
         * Returns true only when a result survives every veto; isDay is read only by the trader
         * and negotiator vetoes. winnerSide and winnerPlayers keep their values even when the
         * result is false.
         */
        fun isWin(isDay: Boolean): Boolean {

            mafiaWin = false
            citizenWin = false
            //role win condition
            var jokerWin = false
            var felonWin = false
            var killerWin = false
            var coronaWin = false
            var nostradamusWin = false
            var jackWin = false
            var zodiacWin = false
            var sherlockHolmesWin = false
            var jigsawWin = false
            winnerSide = -1
            winnerPlayers.clear()
            var win = false

            // Declared var because a living Nostradamus is added to one of these counts below.
            var citizen = AllUsers.getInstance().remainingCitizenRole()
            var mafia = AllUsers.getInstance().remainingMafiaRole()

            // Side 0 counts a present, alive Nostradamus as mafia, and side 1 counts it as
            // citizen. Example: 2 mafia and 2 citizens with Nostradamus on side 1 gives 3
            // citizens, so the mafia-equal rule does not fire.
            if (Status.getInstance().nostradamusSide == 0 &&
                !AllUsers.getInstance().userIsDead(RoleID.NOSTRADAMUS) &&
                AllUsers.getInstance().roleExistAtAll(RoleID.NOSTRADAMUS)
            )
                mafia++
            if (Status.getInstance().nostradamusSide == 1 &&
                !AllUsers.getInstance().userIsDead(RoleID.NOSTRADAMUS) &&
                AllUsers.getInstance().roleExistAtAll(RoleID.NOSTRADAMUS)
            )
                citizen++






            if (Status.getInstance().playersNumber != 0 &&
                AllUsers.getInstance().getAllIndependent() == 0
            ) {
                //choose winner from only citizens and mafias
                if (mafia == 0) {
                    //citizen win
                    citizenWin = true
                } else if (mafia >= citizen) {
                    //mafia win
                    mafiaWin = true
                }

            } else {

                // Also reached when playersNumber is 0. The plain rule runs first, and the role
                // checks below may cancel it or add to it; for example, 2 mafia against 2 citizens
                // sets mafiaWin here.
                if (mafia == 0) {
                    //citizen win
                    citizenWin = true
                } else if (mafia >= citizen) {
                    //mafia win
                    mafiaWin = true
                }

                //check felon presence
                if (AllUsers.getInstance().roleExistAtAll(RoleID.FELON) &&
                    !AllUsers.getInstance().userIsDead(RoleID.FELON) &&
                    AllUsers.getInstance().getPlayerUsersArray().size <= 3
                ) {
                    // An alive Felon with at most three players left overrides both sides.
                    citizenWin = false
                    mafiaWin = false
                    felonWin = true
                }

                //check sherlock holmes presence
                if (AllUsers.getInstance().roleExistAtAll(RoleID.SHERLOCK_HOLMES) &&
                    !AllUsers.getInstance().userIsDead(RoleID.SHERLOCK_HOLMES) &&
                    getPlayerUserArray().size == 2
                ) {

                    // Sherlock wins only when the stored shake-hand player holds the Sherlock role
                    // and a mafia player is one of the two left.
                    val shakeHandPlayer =
                        AllUsers.getInstance().getPlayerByUserID(Status.getInstance().shakeHandPlayerId)
                    val isMafiaExist = getPlayerUserArray().any {
                        it.isMafia
                    }
                    if (
                        shakeHandPlayer.getUserRoleId() == RoleID.SHERLOCK_HOLMES &&
                        isMafiaExist
                    ) {
                        citizenWin = false
                        mafiaWin = false
                        sherlockHolmesWin = true
                    }

                }

                //check corona presence
                if (AllUsers.getInstance().isAllInfected &&
                    !AllUsers.getInstance().userIsDead(RoleID.CORONA)
                ) {
                    //corona win

                    mafiaWin = false
                    // Needs every player infected and Corona alive, and it cancels both side wins.
                    citizenWin = false
                    coronaWin = true
                }

                // check killer presence
                if (killerCheck()) {
                    // When killerCheck holds, both side wins are cancelled.
                    mafiaWin = false
                    citizenWin = false
                    killerWin = true
                }


                //check joker presence
                if (AllUsers.getInstance().roleExistAtAll(RoleID.JOKER) &&
                    AllUsers.getInstance().userIsDead(RoleID.JOKER) &&
                    AllUsers.getInstance()
                        .getPlayerByRoleId(RoleID.JOKER).getDeathType() == DeathType.VOTE
                ) {
                    //joker win
                    mafiaWin = false
                    // The Joker wins after dying, but only if the recorded death type is a vote.
                    citizenWin = false
                    jokerWin = true
                }


                //check jigsaw presence
                if (AllUsers.getInstance().roleExistAtAll(RoleID.JIGSAW)
                    && !AllUsers.getInstance().userIsDead(RoleID.JIGSAW)
                ) {

                    //jigsaw win
                    mafiaWin = false
                    // A living Jigsaw cancels both side wins even when it does not win itself; it
                    // wins only with 0 mafia and exactly 2 citizens counted, Nostradamus included.
                    citizenWin = false
                    if (mafia == 0 && citizen == 2) {
                        jigsawWin = true
                    }
                }

                //check zodiac presence
                if (AllUsers.getInstance().roleExistAtAll(RoleID.ZODIAC)) {

                    // Runs only with Zodiac alive and exactly two players left.
                    if (getPlayerUserArray().size == 2 && !AllUsers.getInstance().userIsDead(RoleID.ZODIAC))
                    {
                        //zodiac win
                        var mafiaOfZodiac = 0
                        var citizenOfZodiac = 0
                        var independentOfZodiac = 0
                        // The else pairs with isCitizen, so a mafia player also counts toward
                        // independentOfZodiac. The checks run once both players are counted.
                        getPlayerUserArray().forEach {
                            if (it.isMafia)
                                mafiaOfZodiac++
                            if (it.isCitizen)
                                citizenOfZodiac++
                            else
                                independentOfZodiac++
                        }

                        if (citizenOfZodiac == 1 && independentOfZodiac == 1) {
                            zodiacWin = true
                        }
                        if (independentOfZodiac == 2 && mafiaOfZodiac == 0) {
                            zodiacWin = true
                        }

                        // mafiaWin is set here only if exactly one mafia remains and the player
                        // stored as shakeHandExitPlayerId is mafia. Every other pair, including
                        // any pair without mafia, sets zodiacWin. Because this runs after the
                        // Jigsaw block, it can restore a side win that block cleared.
                        if (mafiaOfZodiac == 1 &&
                            AllUsers.getInstance()
                                .getPlayerByUserID(Status.getInstance().shakeHandExitPlayerId)
                                .isMafia) {
                            mafiaWin = true
                        } else {
                            zodiacWin = true
                        }

                    }

                }

                //check jack presence
                if (AllUsers.getInstance().roleExistAtAll(RoleID.JACK_SPARROW)) {
                    // Jack must be alive, with either three players left or no mafia counted. This
                    // block leaves side wins in place; the veto after the result assembly deals
                    // with a living Jack that has not won.
                    if (AllUsers.getInstance().getPlayerUsersArray().size == 3 &&
                        !AllUsers.getInstance().userIsDead(RoleID.JACK_SPARROW)
                    ) {
                        jackWin = true
                    }
                    if (mafia == 0
                        && !AllUsers.getInstance().userIsDead(RoleID.JACK_SPARROW)
                    ) {
                        jackWin = true
                    }

                }

                //check nostradamus
                if (AllUsers.getInstance().roleExistAtAll(RoleID.NOSTRADAMUS) && !AllUsers.getInstance().userIsDead(
                        RoleID.NOSTRADAMUS
                    )) {

                        // Nostradamus only joins a side that has already won by this point,
                        // matching nostradamusSide 1 with citizens and 0 with mafia.
                        if (citizenWin && Status.getInstance().nostradamusSide == 1){
                            nostradamusWin = true
                        }else if(mafiaWin && Status.getInstance().nostradamusSide == 0)
                            nostradamusWin = true
                        }

            }

            // Each flag appends its role and overwrites winnerSide, so the later blocks decide the
            // code. Example: jokerWin and jackWin both true give winnerPlayers [JOKER,
            // JACK_SPARROW] and winnerSide 975.
            if (jigsawWin) {
                winnerPlayers.add(RoleID.JIGSAW)
                winnerSide = 975
                win = true
            }
            if (jokerWin) {
                winnerPlayers.add(RoleID.JOKER)
                winnerSide = 975
                win = true
            }
            if (coronaWin) {
                winnerSide = 975
                winnerPlayers.add(RoleID.CORONA)
                win = true
            }
            if (killerWin) {
                winnerSide = 975
                winnerPlayers.add(RoleID.KILLER)
                win = true
            }
            if (felonWin) {
                winnerSide = 975
                winnerPlayers.add(RoleID.FELON)
                win = true
            }
            // A Nostradamus win suppresses the plain side codes. The Nostradamus block then sets
            // 975, and getMessage reads citizenWin or mafiaWin to name the side.
            if (citizenWin&& !nostradamusWin) {
                winnerSide = 618
                win = true
            }
            if (mafiaWin && !nostradamusWin) {
                winnerSide = 74
                win = true
            }
            if (nostradamusWin) {
                winnerSide = 975
                winnerPlayers.add(RoleID.NOSTRADAMUS)
                win = true
            }
            if (jackWin) {
                winnerSide = 975
                winnerPlayers.add(RoleID.JACK_SPARROW)
                win = true
            }
            if (zodiacWin) {
                winnerSide = 975
                winnerPlayers.add(RoleID.ZODIAC)
                win = true
            }
            if (sherlockHolmesWin) {
                winnerSide = 975
                winnerPlayers.add(RoleID.SHERLOCK_HOLMES)
                win = true
            }

            //check jack and zodiac active win
            if (
                (citizenWin || mafiaWin) &&
                !AllUsers.getInstance().userIsDead(RoleID.JACK_SPARROW) &&
                AllUsers.getInstance().roleExistAtAll(RoleID.JACK_SPARROW) &&
                !jackWin
            ) {
                // A living Jack or Zodiac that has not won holds back a citizen or mafia result,
                // although winnerSide keeps its value.
                win = false
            }
            if (
                (citizenWin || mafiaWin) &&
                !AllUsers.getInstance().userIsDead(RoleID.ZODIAC) &&
                AllUsers.getInstance().roleExistAtAll(RoleID.ZODIAC) &&
                !zodiacWin

            ) {
                win = false
            }
            // At night, a traderCitizenSelectedUserId other than -1, or a negotiator with both a
            // user id and a role set, holds back a plain side result (618 or 74). Role results are
            // not affected by this.
            if (Status.getInstance().traderCitizenSelectedUserId != -1 &&
                !isDay &&
                (winnerSide == 618 || winnerSide == 74)
            ) {
                win = false
            }
            if (Status.getInstance().negotiatorUserId != -1 &&
                Status.getInstance().negotiatorUserRoleId != RoleID.NULL &&
                !isDay &&
                (winnerSide == 618 || winnerSide == 74)
            ) {
                win = false
            }

            // Any usable FACE_OFF or FINAL_SHOT last card holds back every result, whether side or
            // role.
            if (AllLastCards.getInstance().canLastCardDo(LastCard.LastCardId.FACE_OFF) &&
                Status.getInstance().faceOffSelectedUserId == -1
            ) {
                win = false
            }
            if (AllLastCards.getInstance().canLastCardDo(LastCard.LastCardId.FACE_OFF)) {
                win = false
            }
            if (AllLastCards.getInstance().canLastCardDo(LastCard.LastCardId.FINAL_SHOT)) {
                win = false
            }


            return win
        }

        /**
         * Must run after isWin, since it reads only winnerSide, winnerPlayers and the side flags.
         * A winnerSide of -1, or any other unlisted code, yields an empty string.
         */
        fun getMessage(): String {
            var returnMessage = ""
            when (winnerSide) {
                -1 -> {

                }
                618 -> returnMessage="شهروندها برنده بازی شدند"
                74 -> returnMessage="گروه مافیا برنده بازی شدند"
                // Appends one line per role in winnerPlayers, in list order, with that role's name
                // constant interpolated; the Zodiac line has no trailing newline.
                975 -> {
                    winnerPlayers.forEach {
                        if (it == RoleID.SHERLOCK_HOLMES) {
                            returnMessage+= "$SHERLOCK_HOLMES برنده بازی شد\n"
                        }
                        if (it == RoleID.JOKER) {
                            returnMessage+= "$JOKER برنده بازی شد\n"
                        }
                        if (it == RoleID.FELON) {
                            returnMessage+= "$FELON برنده بازی شد\n"
                        }
                        if (it == RoleID.CORONA) {
                            returnMessage+= "$CORONA برنده بازی شد\n"
                        }
                        if (it == RoleID.JIGSAW) {
                            returnMessage+= "$JIGSAW برنده بازی شد\n"
                        }
                        if (it == RoleID.KILLER) {
                            returnMessage+= "$KILLER برنده بازی شد\n"
                        }
                        if (it == RoleID.NOSTRADAMUS) {
                            if (citizenWin)
                                returnMessage+= "گروه شهروند ها به همراه $NOSTRADAMUS پیروز شدند\n"
                            if (mafiaWin)
                                returnMessage+= "گروه مافیا به همراه $NOSTRADAMUS پیروز شدند\n"

                        }
                        if (it == RoleID.JACK_SPARROW) {
                            returnMessage+= "$JACK_SPARROW برنده بازی شد\n"
                        }
                        if (it == RoleID.ZODIAC) {
                            returnMessage+= "$ZODIAC برنده بازی شد"
                        }
                    }
                }
            }

            return returnMessage
        }

        /**
         * Returns true only when Godfather, Doctor and Special Detective are each absent from the
         * game or dead, exactly one independent role remains, and the Killer exists and is alive.
         * Example: Godfather dead, no Doctor, Special Detective dead, and one independent left
         * with the Killer alive gives true.
         */
        fun killerCheck(): Boolean {
            var godFather = false
            var doctor = false
            var specialDetective = false
            var independent = false

            if (AllUsers.getInstance().roleExistAtAll(RoleID.GODFATHER)) {
                if (AllUsers.getInstance().userIsDead(RoleID.GODFATHER))
                    godFather = true
            } else {
                godFather = true
            }
            if (AllUsers.getInstance().roleExistAtAll(RoleID.DOCTOR)) {
                if (AllUsers.getInstance().userIsDead(RoleID.DOCTOR))
                    doctor = true
            } else {
                doctor = true
            }
            if (AllUsers.getInstance().roleExistAtAll(RoleID.SPECIAL_DETECTIVE)) {
                if (AllUsers.getInstance().userIsDead(RoleID.SPECIAL_DETECTIVE))
                    specialDetective = true
            } else {
                specialDetective = true
            }
            // Any independent count other than 1 leaves independent false, so the result is false.
            if (AllUsers.getInstance().remainingIndependentRole() == 1) {
                if (AllUsers.getInstance().roleExistAtAll(RoleID.KILLER) && !AllUsers.getInstance().userIsDead(
                        RoleID.KILLER))
                    independent = true

            }
            var returnValue = true

            if (!godFather || !doctor || !specialDetective || !independent)
                returnValue = false

            return returnValue
        }
    }
}
