/*
 * Builds the narrator's end-of-night summary as one Persian text, reading the night's choices from
 * the Status singleton and the player lists in AllUsers. report() walks a fixed sequence of role
 * sections: die hard, voodoo, zodiac, attar, snowball, psychologist, natasha, priest, salesman,
 * saba, mason, hacker, bomber, citizen kane, constantine, then the deaths. Each section adds at
 * most a line or so. The result accumulates in the object's shared text field, which the die hard
 * section overwrites before the later sections append to it. Apart from flagging the mason report
 * in Status, the method only reads game state.
 */
package com.weltenia.mafia.clases

import com.weltenia.mafia.helper.HackerTranslate
import com.weltenia.mafia.helper.deadUserArray
import com.weltenia.mafia.helper.playerUserArray
import com.weltenia.mafia.helper.toPersianNumber
import com.weltenia.mafia.shared.RoleID
import com.weltenia.mafia.shared.Status
import com.weltenia.mafia.util.ATTAR
import com.weltenia.mafia.util.BOMBER
import com.weltenia.mafia.util.CITIZEN_KANE
import com.weltenia.mafia.util.CONSTANTINE
import com.weltenia.mafia.util.DIE_HARD
import com.weltenia.mafia.util.HACKER
import com.weltenia.mafia.util.MASON
import com.weltenia.mafia.util.NATASHA
import com.weltenia.mafia.util.PRIEST
import com.weltenia.mafia.util.PSYCHOLOGIST
import com.weltenia.mafia.util.SABA
import com.weltenia.mafia.util.SALESMAN
import com.weltenia.mafia.util.VOODOO
import com.weltenia.mafia.util.ZODIAC

object NightReport {

    /**
     * Shared across calls and holds the last report built. Each section below appends to it, so
     * reading it gives the string report() built before number conversion.
     */
    var text = ""
    /**
     * Every section reads Status and AllUsers at call time, so the report reflects whatever those
     * hold when report() runs.
     */
    fun report():String{
        // The die hard section starts the report afresh
        if (Status.instance.isDieHardNegotiate && Status.instance.isDieHardRequest == true) {
            // The first matching condition wins. When negotiation is on and a request was made,
            // the inquiry-taken line is chosen even if the job count is zero.
            text = "$DIE_HARD استعلام گرفت\n"
        } else if (Status.instance.isDieHardNegotiate && Status.instance.dieHardJobCount !=0) {

            text = "$DIE_HARD استعلام نگرفت\n"
        } else if (Status.instance.isDieHardNegotiate && Status.instance.dieHardJobCount ==0) {
            text = "$DIE_HARD از قابلیت خود استفاده کرده است\n"

        } else if (!AllUsers.instance.roleExistAtAll(RoleID.DIE_HARD)){
            // With no die hard in the game at all, this section yields an empty start, so later
            // sections begin a fresh string.
            text =""

        } else if (Status.instance.isDieHardVertigoUse && Status.instance.dieHardJobCount == 0 && !(AllUsers.instance.userIsInquiry(RoleID.DIE_HARD)) && Status.instance.isDieHardRequest != true) {
            text = "$DIE_HARD استعلام نگرفت\n"

        } else if (Status.instance.dieHardJobCount == 0 && !(AllUsers.instance.userIsInquiry(RoleID.DIE_HARD)) && Status.instance.isDieHardRequest != true) {
            text = "$DIE_HARD از قابلیت خود استفاده کرده است\n"

        } else if (Status.instance.isDieHardNegotiate && Status.instance.dieHardJobCount !=0) {

            text = "$DIE_HARD استعلام نگرفت\n"

        } else if (Status.instance.isDieHardNegotiate && Status.instance.dieHardJobCount ==0) {
            text = "$DIE_HARD از قابلیت خود استفاده کرده است\n"

        } else if (Status.instance.isDieHardRequest==true){
            text = "$DIE_HARD استعلام گرفت\n"

        } else if (AllUsers.instance.userIsInquiry(RoleID.DIE_HARD) && Status.instance.dieHardJobCount == 0) {
            // A die hard that is out by inquiry and has no uses left produces no line. With uses
            // left, the next branch reports it as not in the game.
            text = ""

        }else if (AllUsers.instance.userIsInquiry(RoleID.DIE_HARD) ) {
            text = "$DIE_HARD در بازی نیست\n"

        } else if (AllUsers.instance.roleExistAtAll(RoleID.DIE_HARD) && Status.instance.isDieHardRequest != true) {
            text = "$DIE_HARD استعلام نگرفت\n"

        }
        // An empty string means voodoo chose no word this night. The chosen word is wrapped in
        // double dashes.
        if (Status.instance.voodooSelectedWords !="") {
            text += "$VOODOO کلمه --${Status.instance.voodooSelectedWords}-- را ممنوعه اعلام کرد\n"

        }


        // Counts silenced users who are the psychologist's pick. The two loops below fill it, and
        // the psychologist branches read it.
        var counter = 0

        if (Status.instance.zodiacLetter !="") {
            text += "$ZODIAC یک نامه نوشته است \n"

        }
        // -1 marks that attar chose nobody. The same sentinel is checked for the bomber,
        // constantine, salesman and snowman picks.
        if (Status.instance.attarSelectedUserId != -1) {
            text += " $ATTAR به ${AllUsers.instance.getPlayerByUserID(Status.instance.attarSelectedUserId).userName} زهر خوراند \n"

        }

        // Melting is reported only on the night after it happened: with nightCount 4, a
        // snowBallMeltingNight of 3 prints the melt line. Otherwise a chosen snowman target prints
        // the not-melted line.
        if(Status.instance.isSnowballMelt && Status.instance.snowBallMeltingNight == Status.instance.nightCount - 1){
            text += " گلوله برفی ذوب شد \n"
        }else if(Status.instance.snowmanSelectedUserId != -1){
            text += " گلوله برفی ذوب نشد \n"
        }


        // Both the living and the deleted lists are scanned, so a pick who was silenced and then
        // removed still counts. A silent pick in either list gives counter 1.
        for (item in AllUsers.instance.playerUsersArray){

            if (item.isSilence && item.userId == Status.instance.psychologistSelected){
                counter++
            }
        }
        for (item in AllUsers.instance.deletedUsersArray){

            if (item.isSilence && item.userId == Status.instance.psychologistSelected){
                counter++
            }
        }



        // Order matters here. A used-up psychologist with no silenced pick reports either no
        // silence (under vertigo) or exhausted uses, while any counter above zero names the pick
        // whatever the job count.
        if (!AllUsers.instance.roleExistAtAll(RoleID.PSYCHOLOGIST)){
            text =""+text

        }else if (Status.instance.isPsychologistVertigoUse && Status.instance.psychologistJobCount == 0 && !(AllUsers.instance.userIsInquiry(RoleID.PSYCHOLOGIST)) && counter == 0) {
            text += "$PSYCHOLOGIST کسی را ساکت نکرد\n"

        } else if (Status.instance.psychologistJobCount == 0 && !AllUsers.instance.userIsInquiry(RoleID.PSYCHOLOGIST) && counter == 0) {
            text += "$PSYCHOLOGIST از قابلیت خود استفاده کرده است\n"

        }else if (counter>0) {
            text += "$PSYCHOLOGIST به ${AllUsers.instance.getPlayerByUserID(Status.instance.psychologistSelected).userName} طول درمان داد\n"


        } else if (AllUsers.instance.userIsInquiry(RoleID.PSYCHOLOGIST) && Status.instance.psychologistJobCount == 0) {
            text += ""

        }else if (AllUsers.instance.userIsInquiry(RoleID.PSYCHOLOGIST) ) {
            text += "$PSYCHOLOGIST در بازی نیست\n"

        }
        else {
            text += "$PSYCHOLOGIST کسی را ساکت نکرد\n"


        }

        var natashaCounter = 0
        // A count pass comes first, then a name pass over the same lists. Names follow living
        // players first, then dead ones, each followed by a space.
        if (AllUsers.instance.roleExistAtAll(RoleID.NATASHA)) {
            for (item in playerUserArray) {
                if (item.isNatashaSilent) {
                    natashaCounter++
                }
            }
            for (item in deadUserArray){
                if (item.isNatashaSilent) {
                    natashaCounter++
                }
            }
            if (natashaCounter>0){
                text+= "$NATASHA "
                for (item in playerUserArray) {
                    if (item.isNatashaSilent) {
                        text+= "${item.userName} "
                    }
                }
                for (item in deadUserArray){
                    if (item.isNatashaSilent) {
                        text+= "${item.userName} "
                    }
                }

                text+= " را ساکت کرد\n"
            }else{
                text+= "$NATASHA کسی را ساکت نکرد\n"

            }
        }
        // Same two-pass pattern as natasha, but using hasExtraTimer. Each name is followed by a
        // comma, so the last name also carries one before the closing words.
        var priestCounter = 0
        if (AllUsers.instance.roleExistAtAll(RoleID.PRIEST)) {
            for (item in playerUserArray) {
                if (item.hasExtraTimer) {
                    priestCounter++
                }
            }
            for (item in deadUserArray){
                if (item.hasExtraTimer) {
                    priestCounter++
                }
            }
            if (priestCounter>0){
                text+= "$PRIEST "
                for (item in playerUserArray) {
                    if (item.hasExtraTimer) {
                        text+= "${item.userName} ،"
                    }
                }
                for (item in deadUserArray){
                    if (item.hasExtraTimer) {
                        text+= "${item.userName} ،"
                    }
                }

                text+= " را انتخاب کرد\n"
            }else{
                text+= "$PRIEST کسی را انتخاب نکرد\n"

            }

        }
        if (AllUsers.instance.roleExistAtAll(RoleID.SALESMAN)) {

            // Checked in order: a selection wins, then remaining uses or vertigo give the
            // did-nothing line, and zero uses gives the used-up line. A negative job count matches
            // none and adds nothing.
            if (Status.instance.salesManSelectedUserID != -1) {
                text+= "$SALESMAN توانایی ${AllUsers.instance.getPlayerByUserID(Status.instance.salesManSelectedUserID).userName} را گرفت\n"

            } else if (Status.instance.salesManJobCount > 0) {

                text+= "$SALESMAN کاری انجام نداد\n"

            } else if (Status.instance.isSalesManVertigo) {
                text+= "$SALESMAN کاری انجام نداد\n"

            } else if (Status.instance.salesManJobCount == 0) {
                text+= "فروشنده از توانایی خودش استفاده کرده\n"

            }

        }

        // Holds the id of the last living user flagged as taken by saba. The deleted list is
        // searched only when no living user is flagged.
        var sabaRole = -1
        for (item in AllUsers.instance.playerUsersArray) {
            if (item.isSabaTakeRole) {
                sabaRole = item.userId
            }
        }
        if (sabaRole == -1){
            for (item in AllUsers.instance.deletedUsersArray){
                if (item.isSabaTakeRole){
                    sabaRole = item.userId
                }
            }
        }


        // The flag search only decides whether this line is printed. The name shown comes from
        // sabaSelectedUserId.
        if(AllUsers.instance.roleExistAtAll(RoleID.SABA) && sabaRole != -1 ){
            text+= "$SABA نقش ${AllUsers.instance.getPlayerByUserID(Status.instance.sabaSelectedUserId).userName} را گرفت\n"
        }else if (AllUsers.instance.roleExistAtAll(RoleID.SABA) && Status.instance.sabaJobCount == 0){
            text+= "$SABA از قابلیت خود استفاده کرده است\n"
        }
        else if (AllUsers.instance.roleExistAtAll(RoleID.SABA) && sabaRole == -1){
            text+= "$SABA کاری انجام نداد\n"
        }

        // Besides adding the line, this sets masonReported in Status, so calling report() changes
        // game state.
        if (Status.instance.isMasonWrong) {
            text+= "گروه $MASON از بازی خارج شدند\n"
            Status.instance.masonReported = true
        }

        // Reported only on night 3 and only when exactly three players were selected. A translate
        // value of 0 or 2 reads as harmless, 3 as an explosion, and any other value as dangerous.
        if (AllUsers.instance.roleExistAtAll(RoleID.HACKER) && Status.instance.nightCount ==3 && AllUsers.instance.selectedHackerList.size == 3) {
            when (HackerTranslate.translate) {
                0,2 -> text += " لیست $HACKER غیر خطرناک است\n"
                3 -> text += " انفجار لیست $HACKER رخ داده است\n"
                else -> text += " لیست $HACKER خطرناک است\n"
            }

        }

        if (Status.instance.bomberSelectedUserId != -1) {
            text+= "$BOMBER یک بمب به ${AllUsers.instance.getPlayerByUserID(Status.instance.bomberSelectedUserId).userName} داد\n"

        }

        // Needs both the selected player's mafia flag and a non-NULL done role. The same player is
        // looked up again for the name.
        if(AllUsers.instance.getPlayerByUserID(Status.instance.citizenKaneSelectedUserId).isMafia && Status.instance.citizenKaneDoneRole != RoleID.NULL){
            text+= "$CITIZEN_KANE استعلام مافیایی ${AllUsers.instance.getPlayerByUserID(Status.instance.citizenKaneSelectedUserId).userName} را گرفت\n"
        }
        if (Status.instance.constantineSelectedUserId != -1) {
            text+= "$CONSTANTINE ${AllUsers.instance.getPlayerByUserID(Status.instance.constantineSelectedUserId).userName} را به بازی برگرداند\n"
        }



        // byePlayers() is called again for each use. More than one death takes the plural wording,
        // exactly one the singular, and none the no-kill line.
        if (AllUsers.instance.byePlayers().size>1) {
            text+= "دیشب  ${AllUsers.instance.byePlayers().size} نفر کشته شدند\n"
        }else if (AllUsers.instance.byePlayers().size>0){
            text+= "دیشب  ${AllUsers.instance.byePlayers().size} نفر کشته شد\n"
        }
        else
            text+= "دیشب کشته ای نداشتیم\n"

        // Among the dead, each executed player gets an extra line.
        for (player in  AllUsers.instance.byePlayers()){

            if (player.isExecute) {
                text+= " ${player.userName}سلاخی شد\n"
            }
        }

        // The stored text stays as built; only the returned value goes through toPersianNumber.
        return text.toPersianNumber()

    }
}
