/*
 * Runs the pre-checks that decide whether a night role may act, and records each role's "job done"
 * flag. Each check method asks AllUsers, Status, NightStatus, AllLastCards or Results one question
 * about a role. These include: is a last-card operation pending, is the player dead or out of
 * uses, is the role held hostage, handcuffed or removed, or is Saba playing for it. When a check
 * blocks the role, it writes the shared message and flags, which the caller then reads. Nothing
 * here resets them when a check passes, so a caller must read message and the flags right after
 * the check that returned true.
 */
package com.weltenia.mafia.shared

import com.weltenia.mafia.clases.AllUsers
import com.weltenia.mafia.jobs.night.JobFactory
import com.weltenia.mafia.lastCards.AllLastCards
import com.weltenia.mafia.lastCards.LastCard
import com.weltenia.mafia.util.COMMANDO
import com.weltenia.mafia.util.GODFATHER
import com.weltenia.mafia.util.SABA

/**
 * A singleton, so its fields act as one global result slot that every caller and every check
 * method reads and overwrites.
 */
object RegularJob {

    /**
     * Every branch below that writes showRole and showForbidden sets one to true and the other to
     * false. Denial screens set showForbidden; notices that show the role set showRole.
     */
    var showForbidden:Boolean=false
    var showRole = false
    /**
     * Written only by isSabaTakeRole for DIE_HARD. It is true when a living Saba takes that role
     * and false when Saba is dead, and any other call leaves it unchanged.
     */
    var setDieHardRequest = false
    /**
     * Only the living-Saba branch of isSabaTakeRole sets this to true. Every other branch that
     * writes it sets false.
     */
    var startJob = false
    /**
     * Set to true by every blocking branch. Only the living-Saba branch of isSabaTakeRole sets it
     * back to false.
     */
    var dismiss = false
    /**
     * Holds the text of the last check that fired. No method here clears it, so it keeps old text
     * after a check that passes.
     */
    var message = ""
    /**
     * Blocking branches set this to true. isDependencyNotDone sets it to false on every call,
     * whatever its result.
     */
    var hasListener = false
    /**
     * Set to true by every blocking branch except the living-Saba branch of isSabaTakeRole, which
     * leaves it as it was.
     */
    var soundPlay=false


    /**
     * Returns true while the VERTIGO last card can still act and NightStatus has not marked
     * vertigo done. It writes only message, not the display flags, so the caller gets the flags
     * from whatever check set them last.
     */
    fun isVertigoNotDone(): Boolean {
        if (  AllLastCards.instance.canLastCardDo(LastCard.LastCardId.VERTIGO)  && !NightStatus.instance.isVertigoDone ) {
            message = "ابتدا باید عملیات سرگیجه انجام شود"
        }
        return AllLastCards.instance.canLastCardDo(LastCard.LastCardId.VERTIGO) && !NightStatus.instance.isVertigoDone
    }

    /**
     * Returns true when the role's night job is neither done nor hidden, meaning the caller must
     * wait for it. Each half builds a fresh JobFactory and unwraps getNightRole with !!, so a role
     * with no night job throws. MAFIA_GROUP gets a fixed group message, and other roles get a
     * message naming their player's role.
     */
    fun isDependencyNotDone(roleID: RoleID):Boolean{

      val returnValue =  JobFactory().getNightRole(roleID)!!.jobDoneStatus().not() && JobFactory().getNightRole(roleID)!!.hideButton().not()
      if (returnValue){
            message = (if (roleID != RoleID.MAFIA_GROUP ){

                    "هنوز ${AllUsers.instance.getPlayerByRoleId(roleID)!!.userRoleName} کارش را انجام نداده است"
                }
                else "هنوز گروه مافیا به کسی شلیک نکرده است")
        }

        // Runs on both outcomes, so after this call hasListener is always false.
        hasListener=false


        return returnValue
    }
    /**
     * Returns true while the CARD_EXCHANGE last card can act and the exchange is not yet marked
     * done, that is, while it is still pending. Only message is written.
     */
    fun isExchangeCardDone(): Boolean {
        if (  AllLastCards.instance.canLastCardDo(LastCard.LastCardId.CARD_EXCHANGE)  && !NightStatus.instance.isCardExchangerDone )
            message ="ابتدا باید عملیات کارت به کارت انجام شود"
        return AllLastCards.instance.canLastCardDo(LastCard.LastCardId.CARD_EXCHANGE) && !NightStatus.instance.isCardExchangerDone
    }

    /**
     * Returns true while the FACE_OFF last card can act and that operation is not yet marked done.
     * Like the other last-card checks, it writes only message.
     */
    fun isFaceOffCardDone(): Boolean {
        if (  AllLastCards.instance.canLastCardDo(LastCard.LastCardId.FACE_OFF)  && !NightStatus.instance.isFaceOffCardDone )
            message = "ابتدا باید عملیات تغییر چهره انجام شود"
        return AllLastCards.instance.canLastCardDo(LastCard.LastCardId.FACE_OFF) && !NightStatus.instance.isFaceOffCardDone
    }

    /**
     * Returns true whenever AllUsers reports Saba playing roleID, and false with nothing written
     * otherwise. Whether Saba is alive picks between the two branches: a living Saba starts the
     * job, and a dead Saba dismisses it.
     */
    fun isSabaTakeRole(roleID: RoleID): Boolean {

        var returnValue = false

        // This is the only branch in the object that sets startJob to true and dismiss to false,
        // letting the caller go on to the role's action.
        if (AllUsers.instance.isSabaTakeRole(roleID) && !AllUsers.instance.userIsDead(RoleID.SABA)){
            returnValue=true
            message = "امشب به جای ${AllUsers.instance.getPlayerByRoleId(roleID)!!.userRoleName} صبا ایفای نقش میکند"
            startJob=true
            showRole=true
            showForbidden=false
            dismiss = false
            hasListener=true
            // The Die Hard request is raised only when a living Saba stands in for DIE_HARD.
            if (roleID== RoleID.DIE_HARD){
                setDieHardRequest = true

            }

        }else if (AllUsers.instance.isSabaTakeRole(roleID) && AllUsers.instance.userIsDead(RoleID.SABA)){
            // Same opening message as the living branch, plus a second line saying the action will
            // not happen. The flags then close the screen with a sound instead of starting the
            // job.
            returnValue=true
            message = "امشب به جای ${AllUsers.instance.getPlayerByRoleId(roleID)!!.userRoleName} صبا ایفای نقش میکند" +
                    "\n" + "به دلیل خروج صبا از بازی عملیات انجام نخواهد شد"
            startJob=false
            dismiss=true
            soundPlay=true
            showRole = true
            showForbidden=false
            hasListener=true
            // Clears any Die Hard request left from an earlier call, because a dead Saba cannot
            // make it.
            if (roleID== RoleID.DIE_HARD){
                setDieHardRequest = false

            }
        }


        return returnValue



    }

     /**
      * Marks roleID's job as done for this night, or for MAYOR this day. Roles that fall to else,
      * such as RoleID.MAFIA, change nothing.
      */
     fun setJobDon(roleID: RoleID) {

        when (roleID) {
            RoleID.DOCTOR -> NightStatus.instance.doctorJobDone = true
            RoleID.DOCTOR_LECTOR -> NightStatus.instance.doctorLectorJobDone = true
            // STRONG_MAN, POISON_MAKER, NATO, GOOD_MAN, SIX_SENSE, MAFIA_GROUP and TRADER all
            // write the same mafiaJobDone flag. Marking any one of them also marks the others as
            // done.
            RoleID.STRONG_MAN -> NightStatus.instance.mafiaJobDone = true
            RoleID.POISON_MAKER -> NightStatus.instance.mafiaJobDone = true
            RoleID.NATO -> NightStatus.instance.mafiaJobDone = true
            RoleID.PROFESSIONAL -> NightStatus.instance.professionalJobDone = true
            RoleID.COMMANDO -> NightStatus.instance.commandoJobDone = true
            RoleID.KILLER -> NightStatus.instance.killerJobDone = true
            RoleID.FELON -> NightStatus.instance.felonJobDone = true
            RoleID.GOOD_MAN -> NightStatus.instance.mafiaJobDone = true
            RoleID.CHARLATAN -> NightStatus.instance.charlatanJobDone = true
            RoleID.CAST_AWAY -> NightStatus.instance.castAwayJobDone = true
            RoleID.LAST_VENOM -> NightStatus.instance.lastVenomJobDone = true
            RoleID.ZODIAC -> NightStatus.instance.zodiacJobDone = true
            RoleID.OCEAN -> NightStatus.instance.oceanJobDone = true
            // MAYOR is the only case that writes DayStatus rather than NightStatus.
            RoleID.MAYOR -> DayStatus.instance.isMayorJobDone = true
            RoleID.CORONA -> NightStatus.instance.coronaJobDone = true
            RoleID.NOSTRADAMUS -> NightStatus.instance.nostradamusJobDone = true
            RoleID.SALVATION_ANGEL -> NightStatus.instance.salvationAngelJobDone = true
            RoleID.CONSTANTINE -> NightStatus.instance.constantineJobDone = true
            RoleID.CITIZEN_KANE -> NightStatus.instance.citizenKaneJobDone = true
            RoleID.VERTIGO -> NightStatus.instance.vertigoDone = true
            RoleID.FINAL_SHOOTER -> NightStatus.instance.finalShotJobDone = true
            RoleID.PSYCHOLOGIST -> NightStatus.instance.psychologistJobDone = true
            RoleID.DETECTIVE -> NightStatus.instance.detectiveJobDone = true
            RoleID.DIE_HARD -> NightStatus.instance.dieHardJobDone = true
            RoleID.SALESMAN -> NightStatus.instance.salesManJobDone = true
            RoleID.SLEEP_WALKER -> NightStatus.instance.sleepWalkerJobDone = true
            RoleID.GUNMAN -> NightStatus.instance.gunmanJobDone = true
            RoleID.GUARD -> NightStatus.instance.guardJobDone = true
            RoleID.HACKER -> NightStatus.instance.hackerJobDone = true
            RoleID.CLEVER -> NightStatus.instance.cleverJobDone = true
            RoleID.REPORTER -> NightStatus.instance.reporterJobDone = true
            RoleID.SABA -> NightStatus.instance.sabaJobDone = true
            RoleID.MASON -> NightStatus.instance.masonJobDone = true
            RoleID.SPECIAL_DETECTIVE -> NightStatus.instance.specialDetectiveJobDone = true
            RoleID.GUARDIAN -> NightStatus.instance.guardianJobDone = true
            RoleID.BOMBER -> NightStatus.instance.bomberJobDone = true
            RoleID.INVESTIGATOR -> NightStatus.instance.investigatorDone = true
            RoleID.THIEF -> NightStatus.instance.thiefJobDone = true
            RoleID.MATADOR -> NightStatus.instance.matadorJobDone = true
            RoleID.CARD_EXCHANGER -> NightStatus.instance.cardExchangerDone = true
            RoleID.FACE_OFF -> NightStatus.instance.faceOffCardDone = true
            RoleID.FRAUD -> NightStatus.instance.fraudJobDone = true
            RoleID.INTERROGATOR -> NightStatus.instance.interrogatorJobDone = true
            RoleID.RESEARCHER -> NightStatus.instance.researcherJobDone = true
            RoleID.WRECKER -> NightStatus.instance.wreckerJobDone = true
            RoleID.YAKUZA -> NightStatus.instance.yakuzaJobDone = true
            RoleID.JUPITER -> NightStatus.instance.jupiterJobDone = true
            RoleID.JACK_SPARROW -> NightStatus.instance.jackSparrowJobDone = true
            RoleID.ILLUSIONIST -> NightStatus.instance.illusionistJobDone = true
            RoleID.SIX_SENSE -> NightStatus.instance.mafiaJobDone = true
            RoleID.MAFIA_GROUP -> NightStatus.instance.mafiaJobDone = true
            RoleID.TRADER -> NightStatus.instance.mafiaJobDone = true
            RoleID.COMMANDER -> NightStatus.instance.commanderJobDone = true
            RoleID.PRIEST -> NightStatus.instance.priestJobDone = true
            RoleID.NATASHA -> NightStatus.instance.natashaJobDone = true
            RoleID.SHERLOCK_HOLMES -> NightStatus.instance.sherlockHolmesJobDone = true
            RoleID.SNOWMAN -> NightStatus.instance.snowmanJobDone = true
            RoleID.RUSSIAN_ROULETTE -> NightStatus.instance.russianRouletteJobDone = true
            RoleID.SNIPER -> NightStatus.instance.sniperJobDone = true
            RoleID.SMITH -> NightStatus.instance.smithJobDone = true
            RoleID.VOODOO -> NightStatus.instance.voodooJobDone = true
            RoleID.SAINT -> NightStatus.instance.saintJobDone = true
            RoleID.JIGSAW -> NightStatus.instance.jigsawJobDone = true
            RoleID.SPIDER -> NightStatus.instance.spiderJobDone = true
            RoleID.ATTAR -> NightStatus.instance.attarJobDone = true
            RoleID.PABLO -> NightStatus.instance.pabloJobDone = true
            else -> {
            }
        }
    }

    fun isDead(roleID: RoleID): Boolean {

        var returnValue = false

        if (AllUsers.instance.userIsDead(roleID) && !AllUsers.instance.isSabaTakeRole(roleID)) {

            // For MAFIA_GROUP, a dead lookup alone does not block. It blocks only when mafiaQuery
            // is empty, and otherwise it returns false with nothing written.
            if (roleID == RoleID.MAFIA_GROUP){

                // For example, with two living mafia, mafiaQuery().size is 2, so the group still
                // shoots and the method returns false.
                if (AllUsers.instance.mafiaQuery().size == 0){
                    returnValue = true
                    message = "هیچ مافیایی برای شلیک وجود ندارد"
                    showRole = true
                    showForbidden=false
                    hasListener=true
                    dismiss = true
                    startJob=false
                    soundPlay=true
                }

            }else {
                // Any other dead role is blocked with a message naming its role, and the screen is
                // dismissed with a sound.
                returnValue = true
                message =
                    "${AllUsers.instance.getPlayerByRoleId(roleID)!!.userRoleName} بدون اطلاع بقیه از بازی بیرون رفته است"
                showRole = true
                showForbidden=false
                hasListener=true
                dismiss = true
                startJob=false
                soundPlay=true
            }



        }
        return returnValue
    }


    /**
     * Puts the role's remaining uses into counter and returns counter <= 0. Roles given a fixed 1
     * are never blocked here. Roles missing from the when keep 0, so they are blocked through the
     * general branch. For example, a DOCTOR with doctorAllSavesCount 0 gets counter 0 and the
     * "used all abilities" message, and true is returned.
     */
    fun hasNoAbility(roleID: RoleID): Boolean {

        var counter = 0
        when (roleID) {
            RoleID.DOCTOR -> counter = Status.instance.doctorAllSavesCount
            RoleID.DOCTOR_LECTOR -> counter = Status.instance.doctorLectorAllSavesCount
            // GOOD_MAN has one use until negotiation is done, then counter stays 0.
            RoleID.GOOD_MAN -> if (!Status.instance.isNegotiationDone) counter = 1
            RoleID.MAFIA_GROUP -> counter = AllUsers.instance.mafiaQuery().size
            RoleID.SIX_SENSE -> counter = 1
            RoleID.MAFIA -> counter = AllUsers.instance.mafiaQuery().size
            RoleID.TRADER -> if (!Status.instance.isTraderDone) counter = 1
            RoleID.NATO -> counter = 1
            RoleID.PROFESSIONAL -> counter = Status.instance.professionalJobCount
            RoleID.STRONG_MAN -> counter = Status.instance.strongManJobCount
            RoleID.KILLER -> counter = 1
            RoleID.FELON -> counter = 1
            // COMMANDO's count is 0 or 1 from getCommandoAbility, not its stored job count. The
            // branch at the end tells apart an exhausted commando from one that was not shot.
            RoleID.COMMANDO -> counter = getCommandoAbility()
            // -1 is the only poisonDoneNight value that leaves a use. Any other value means the
            // poison was already used.
            RoleID.POISON_MAKER -> if (Status.instance.poisonDoneNight == -1) counter = 1 else counter = 0
            RoleID.CHARLATAN -> counter =
                Status.instance.charlatanCitizenJobCount + Status.instance.charlatanMafiaJobCount
            RoleID.CAST_AWAY -> if (!Status.instance.castAwayDone) counter = 1
            RoleID.LAST_VENOM -> counter = 1
            RoleID.ZODIAC -> counter = 1
            RoleID.OCEAN -> counter = Status.instance.oceanJobCount
            RoleID.MAYOR -> counter = Status.instance.mayorJobCount
            RoleID.CORONA -> counter = 1
            RoleID.NOSTRADAMUS -> counter = 1
            RoleID.SALVATION_ANGEL -> counter = Status.instance.salvationAngelJobCount
            RoleID.CONSTANTINE -> counter = Status.instance.constantineJobCount
            RoleID.CITIZEN_KANE -> counter = Status.instance.citizenKaneJobCount
            RoleID.PSYCHOLOGIST -> counter = Status.instance.psychologistJobCount
            RoleID.DETECTIVE -> counter = Status.instance.detectiveJobCount
            RoleID.DIE_HARD -> counter = Status.instance.dieHardJobCount
            RoleID.SALESMAN -> counter = Status.instance.salesManJobCount
            RoleID.SLEEP_WALKER -> counter = Status.instance.sleepWalkerJobCount
            // GUNMAN adds war and exercise arrows. For example, 0 war and 2 exercise gives 2, so
            // the gunman is not blocked.
            RoleID.GUNMAN -> counter = Status.instance.warArrow + Status.instance.exerciseArrow
            RoleID.GUARD -> counter = Status.instance.guardJobCount
            RoleID.CLEVER -> counter = Status.instance.cleverJobCount
            RoleID.HACKER -> counter = 1
            RoleID.REPORTER -> counter = 1
            RoleID.SABA -> counter = Status.instance.sabaJobCount
            RoleID.MASON -> counter = Status.instance.masonJobCount
            RoleID.SPECIAL_DETECTIVE -> counter = Status.instance.specialDetectiveCount
            RoleID.GUARDIAN -> counter = 1
            RoleID.BOMBER -> counter = Status.instance.bomberJobCount
            RoleID.INVESTIGATOR -> counter = Status.instance.investigatorJobCount
            RoleID.THIEF -> counter = Status.instance.thiefJobCount
            RoleID.MATADOR -> counter = 1
            RoleID.INTERROGATOR -> counter = Status.instance.interrogatorJobCount
            RoleID.RESEARCHER -> counter = 1
            RoleID.FRAUD -> counter = Status.instance.fraudJobCount
            RoleID.WRECKER -> counter = Status.instance.wreckerJobCount
            RoleID.YAKUZA -> counter = Status.instance.yakuzaJobCount
            RoleID.JUPITER -> counter = Status.instance.jupiterJobCount
            RoleID.JACK_SPARROW -> counter = 1
            RoleID.ILLUSIONIST -> counter = 1
            RoleID.COMMANDER -> counter = 1
            RoleID.PRIEST -> counter = Status.instance.priestJobCount
            RoleID.NATASHA -> counter = Status.instance.natashaJobCount
            RoleID.RUSSIAN_ROULETTE -> counter = Status.instance.russianRouletteCount
            RoleID.SNIPER -> counter = Status.instance.sniperJobCount
            RoleID.SHERLOCK_HOLMES -> counter = 1
            RoleID.SMITH -> counter = Status.instance.smithJobCount
            RoleID.VOODOO -> counter = Status.instance.voodooJobCount
            RoleID.SNOWMAN -> counter = 1
            RoleID.SAINT -> counter = Status.instance.voodooJobCount
            RoleID.JIGSAW -> counter = Status.instance.jigsawJobCounter
            RoleID.SPIDER -> counter = Status.instance.spiderJobCount
            RoleID.ATTAR -> counter = Status.instance.attarJobCount
            RoleID.PABLO  -> if (AllUsers.instance.userIsDead(RoleID.GODFATHER)) counter = Status.instance.pabloJobCount else counter = 0
            else -> {  }
        }
      // PABLO is blocked while the godfather is alive. The message and the flags are written here,
      // and the method returns true because counter is 0.
      if (roleID== RoleID.PABLO && !AllUsers.instance.userIsDead(RoleID.GODFATHER)) {
          message = "هنوز ${GODFATHER} از بازی بیرون نرفته است"
          showRole = true
          showForbidden = false
          dismiss = true
          soundPlay=true
          startJob = false
          hasListener=true
      }
      else if ( counter == 0 && roleID== RoleID.MAFIA  ) {
           message =  "هیچ مافیایی برای شلیک وجود ندارد"
             showRole=false
          showForbidden=true
             dismiss =  true
          soundPlay=true
          startJob = false
            hasListener=true
        }
         else if (counter <= 0 && RoleID.COMMANDO != roleID ) {
           message = "${AllUsers.instance.getPlayerByRoleId(roleID)!!.userRoleName} از تمام قابلیت خود استفاده کرده است"
          showRole = true
             showForbidden = false
          dismiss = true
          soundPlay=true
          startJob = false
            hasListener=true
        }
       else if ( counter == 0) {
          if (Status.instance.commandoJobCount==0)
           message = "${COMMANDO} از تمام قابلیت خود استفاده کرده است"
           else message = (if (!AllUsers.instance.isSabaTakeRole(RoleID.COMMANDO))

                    "${COMMANDO} نمیتواند از قابلیتش استفاده کند" + "\n" + "به ${COMMANDO} شلیک نشده است"
                else ("امشب به جای ${COMMANDO} ${SABA} ایفای نقش میکند" + "\n" + "به ${SABA} شلیک نشده است"))
          showRole = false
          showForbidden = true
          dismiss=true
          soundPlay=true
          startJob = false
            hasListener=true
        }


        // The value depends only on counter, whatever message branch ran. PABLO with a living
        // godfather has counter 0, so the method returns true.
        return  counter <=0

    }

    /**
     * True when the thief is not under vertigo, the thief's first chosen user holds roleID, and
     * Saba is not playing roleID. Nothing is written to message or the flags.
     */
    fun isThiefStole(roleID: RoleID): Boolean {

        return  !AllUsers.instance.isOnVertigo(RoleID.THIEF) && AllUsers.instance.getPlayerRoleIdByUserId(Status.instance.thiefFirstSelectedUserId)== roleID &&
                 !AllUsers.instance.isSabaTakeRole(roleID)
    }

    // 1 when the commando (or Saba playing it) was shot this night and still has uses left
    fun getCommandoAbility(): Int {

        // The mafia shot and the final shooter's pick are each compared with the commando's userId
        // when Saba does not play the role, or with Saba's userId when it does. Each case also
        // needs commandoJobCount > 0. The Saba lookup uses !! and runs whenever the first case
        // fails, so a game with no Saba player throws unless the first case matches.
        if ((Status.instance.mafiaShotUserID == AllUsers.instance.getPlayerByRoleId(RoleID.COMMANDO)!!.userId &&  !AllUsers.instance.isSabaTakeRole(RoleID.COMMANDO)  && Status.instance.commandoJobCount>0) ||
            (Status.instance.mafiaShotUserID == AllUsers.instance.getPlayerByRoleId(RoleID.SABA)!!.userId  &&  AllUsers.instance.isSabaTakeRole(RoleID.COMMANDO)  && Status.instance.commandoJobCount>0) ||
            (Status.instance.finalShooterSelectedUserId == AllUsers.instance.getPlayerByRoleId(RoleID.COMMANDO)!!.userId &&  !AllUsers.instance.isSabaTakeRole(RoleID.COMMANDO)  && Status.instance.commandoJobCount>0) ||
            (Status.instance.finalShooterSelectedUserId == AllUsers.instance.getPlayerByRoleId(RoleID.SABA)!!.userId &&  AllUsers.instance.isSabaTakeRole(RoleID.COMMANDO)  && Status.instance.commandoJobCount>0)) {
            return 1

        }else
            return 0


    }

    /**
     * Delegates to Results.getMatadorResult. On true it writes a forbidden screen naming the role
     * that the matador holds hostage, and on false it writes nothing.
     */
    fun isInHostage(roleID: RoleID): Boolean {

        val returnValue = Results.getMatadorResult(roleID)
        if (returnValue){
            message = "نقش ${AllUsers.instance.getPlayerByRoleId(roleID)!!.userRoleName} توسط ماتادور گرو گرفته شده است"
            hasListener=true
            showRole = false
            showForbidden=true
            startJob =false
            dismiss=true
            soundPlay=true

        }
        return returnValue

    }

    /**
     * Does the same as isInHostage, but for the illusionist's hold, through
     * Results.getIllusionistResult.
     */
    fun isInHostageByIllusionist(roleID: RoleID): Boolean {

        val returnValue = Results.getIllusionistResult(roleID)
        if (returnValue){
            message = "نقش ${AllUsers.instance.getPlayerByRoleId(roleID)!!.userRoleName} توسط شعبده باز گرو گرفته شده است"
            hasListener=true
            showRole = false
            showForbidden=true
            startJob =false
            dismiss=true
            soundPlay=true

        }
        return returnValue

    }

    /**
     * A role is handcuffed when its player's userId equals handCuffSelectedUserId. The value -1
     * means no one is cuffed, so it never matches.
     */
    fun isHandCuffed(roleID: RoleID): Boolean {

        var returnValue = AllUsers.instance.getPlayerByRoleId(roleID).userId == Status.instance.handCuffSelectedUserId && Status.instance.handCuffSelectedUserId != -1

        // MAFIA and MAFIA_GROUP are never treated as handcuffed, so neither gets a message or
        // flags.
        if (roleID == RoleID.MAFIA || roleID == RoleID.MAFIA_GROUP) returnValue = false

        if (returnValue){

            message = "نقش ${AllUsers.instance.getPlayerByRoleId(roleID)!!.userRoleName} دستبند خورده است"
            hasListener=true
            showRole = false
            showForbidden=true
            startJob =false
            dismiss=true
            soundPlay=true

        }
        // This runs after the message and flags are written. A SNOWMAN whose snowballOwner is not
        // -1 gets false back even if those fields were just set.
        if (roleID==RoleID.SNOWMAN && Status.instance.snowballOwner!=-1){
            return false
        }
        return returnValue

    }

    /**
     * Asks AllUsers.isRemoveAction twice, once to decide whether to write the role-screen message
     * and flags and once for the return value.
     */
    fun isRemoveAction(roleID: RoleID): Boolean {

        if (AllUsers.instance.isRemoveAction(roleID)){

            message ="نقش ${AllUsers.instance.getPlayerByRoleId(roleID)!!.userRoleName} توسط فروشنده گرفته شده است"
            hasListener=true
            showForbidden=false
            showRole = true
            startJob =false
            dismiss=true
            soundPlay=true

        }
        // Like isHandCuffed, this returns false for SNOWMAN while snowballOwner is not -1, after
        // any message and flags have already been written.
        if (roleID==RoleID.SNOWMAN && Status.instance.snowballOwner!=-1){

            return false

        }

        return AllUsers.instance.isRemoveAction(roleID)

    }


}
