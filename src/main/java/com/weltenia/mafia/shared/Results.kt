/*
 * Builds night-phase reports and yes/no checks for a Mafia party game, reading the shared Status
 * singleton and the AllUsers player registry. getInvestigatorResult takes the role of the player
 * the investigator picked and turns that role's recorded night choices into display text. The
 * boolean checks decide whether an action lands, after working out who really acted or was
 * targeted once thief theft, vertigo and Saba taking a role are applied. Status marks "no choice"
 * with -1 or an empty list. getMatadorResult and getIllusionistResult briefly change the
 * guardian's selection list and restore it before they return, so calls must not overlap.
 */
package com.weltenia.mafia.shared

import com.weltenia.mafia.clases.AllUsers
import com.weltenia.mafia.clases.Gun
import com.weltenia.mafia.jobs.night.Fraud
import com.weltenia.mafia.jobs.night.Reporter

/**
 * Every function except getSpecialDetectiveResult sits in the companion object and can be called
 * without an instance; getSpecialDetectiveResult needs a Results object.
 */
class Results {
    companion object {
        /**
         * A plain property here would get a JVM getter named getInvestigatorResult, which clashes
         * with the function below, so the getter is renamed for Java callers; each read runs the
         * full lookup again.
         */
        @get:JvmName("investigatorResultOf") val investigatorResult: String get() = getInvestigatorResult()
        /**
         * Branches on the real role of the player the investigator chose, then reads that role's
         * fields in Status. Most branches replace the builder with a fresh one. The GUARD, DOCTOR
         * and GUARDIAN branches append to the first empty builder instead, so their text is one
         * line per chosen user, each ending in a newline. A role with no branch leaves the builder
         * empty and returns "".
         */
        fun getInvestigatorResult():String {
            var returnValue:StringBuilder = StringBuilder()
            when (AllUsers.getInstance().getPlayerByUserID(Status.getInstance().investigatorSelectedUserId).userRoleId) {
                RoleID.COMMANDER -> {
                    // Only 0 and 1 have their own text; any other commanderStatus is reported the
                    // same way as taking no action.
                    when (Status.getInstance().commanderStatus){
                        0   -> returnValue = StringBuilder("شلیک حرفه ای را لغو کرده است")
                        1   -> returnValue = StringBuilder("شلیک حرفه ای را تایید کرده است")
                        else-> returnValue = StringBuilder("هیچ کاری انجام نداده است")
                    }
                }
                RoleID.GUNMAN -> {
                    // The "no action" text is used only when both targets are -1. Otherwise the
                    // first gun kind chooses the opening sentence. A second sentence follows after
                    // a newline when the second gun kind is war or exercise. If the first kind is
                    // neither, the text begins with that newline.
                    if (Status.getInstance().gunmanSelectedFirstUserId == -1 &&
                        Status.getInstance().gunmanSelectedSecondUserId == -1){
                        returnValue = StringBuilder("هیچ کاری انجام نداده است")
                    }else{
                        if (Status.getInstance().gunmanFirstGunKind == Gun.WAR_GUN)
                            returnValue = StringBuilder("به ${AllUsers.getInstance().getPlayerByUserID(Status.getInstance().gunmanSelectedFirstUserId).userName} تیر جنگی داده است")
                        else if (Status.getInstance().gunmanFirstGunKind == Gun.EXERCISE_GUN)
                            returnValue = StringBuilder("به ${AllUsers.getInstance().getPlayerByUserID(Status.getInstance().gunmanSelectedFirstUserId).userName} تیر مشقی داده است")
                        if (Status.getInstance().gunmanSecondGunKind == Gun.WAR_GUN)
                            returnValue.append("\n").append("به ").append(AllUsers.getInstance().getPlayerByUserID(Status.getInstance().gunmanSelectedSecondUserId).userName).append(" تیر جنگی داده است")
                        else if (Status.getInstance().gunmanSecondGunKind == Gun.EXERCISE_GUN)
                            returnValue.append("\n").append("به ").append(AllUsers.getInstance().getPlayerByUserID(Status.getInstance().gunmanSelectedSecondUserId).userName).append(" تیر مشقی داده است")
                    }
                }
                RoleID.GUARD -> {
                    if (Status.getInstance().guardSelectedUsersId.size == 0){
                        returnValue = StringBuilder("هیچ کاری انجام نداده است")
                    }else{
                        // Each guarded user adds one sentence and a newline, so two choices give
                        // two lines and a trailing newline.
                        for (uerID in Status.getInstance().guardSelectedUsersId){
                            returnValue.append("از ").append(AllUsers.getInstance().getPlayerByUserID(uerID).userName).append(" مراقبت کرده است").append("\n")
                        }
                    }
                }
                RoleID.OCEAN -> {
                    if (Status.getInstance().oceanSelectedUserId == -1){
                        returnValue = StringBuilder("هیچ کاری انجام نداده است")
                    }else{
                        // A single target, so the builder is replaced rather than appended to.
                        returnValue = StringBuilder(AllUsers.getInstance().getPlayerByUserID(Status.getInstance().oceanSelectedUserId).userName).append(" را به گروه شهروندی خود اضافه کرد")
                    }
                }
                RoleID.DOCTOR -> {
                    if (Status.getInstance().doctorSaveUsersId.size == 0){
                        returnValue = StringBuilder("هیچ کاری انجام نداده است")
                    }else{
                        for (uerID in Status.getInstance().doctorSaveUsersId){
                            // Same per-user pattern as the guard branch, one line and a newline
                            // for each saved user.
                            returnValue.append(AllUsers.getInstance().getPlayerByUserID(uerID).userName).append(" را نجات داده است").append("\n")
                        }
                    }
                }
                RoleID.PSYCHOLOGIST -> {
                    if (Status.getInstance().psychologistSelected == -1){
                        returnValue = StringBuilder("هیچ کاری انجام نداده است")
                    }else{
                        returnValue = StringBuilder(AllUsers.getInstance().getPlayerByUserID(Status.getInstance().psychologistSelected).userName).append(" را ساکت کرده است")
                    }
                }
                RoleID.RESEARCHER -> {
                    if (Status.getInstance().researcherSelectedUserId == -1){
                        returnValue = StringBuilder("هیچ کاری انجام نداده است")
                    }else{
                        returnValue = StringBuilder(AllUsers.getInstance().getPlayerByUserID(Status.getInstance().researcherSelectedUserId).userName).append(" را انتخاب کرده است")
                    }
                }
                RoleID.INTERROGATOR -> {
                    if (Status.getInstance().interrogatorSelectedUserId.size == 0){
                        returnValue = StringBuilder("هیچ کاری انجام نداده است")
                    }else{
                        // A non-empty list is read at indexes 0 and 1, so it must hold at least
                        // two ids; any later entries are ignored.
                        returnValue = StringBuilder(AllUsers.getInstance().getPlayerByUserID(Status.getInstance().interrogatorSelectedUserId[0]).userName)
                        .append(" و ").append(AllUsers.getInstance().getPlayerByUserID(Status.getInstance().interrogatorSelectedUserId[1]).userName).append(" را به بازپرسی دعوت کرده است")
                    }
                }
                // Fixed text, whatever Status holds for this role.
                RoleID.SALVATION_ANGEL -> returnValue = StringBuilder("فرشته نجات بعد از بازجو کارخود را انجام میدهد")
                // These three roles share one fixed text and read nothing from Status.
                RoleID.CITIZEN_KANE, RoleID.CONSTANTINE,RoleID.SLEEP_WALKER -> returnValue = StringBuilder("در صورت انجام کار نتیجه پیش روی همگان اعلام خواهد شد")
                RoleID.DETECTIVE -> {
                    if (Status.getInstance().detectiveSelected == -1){
                        returnValue = StringBuilder("هیچ کاری انجام نداده است")
                    }else{
                        returnValue = StringBuilder("استعلام ").append(AllUsers.getInstance().getPlayerByUserID(Status.getInstance().detectiveSelected).userName).append(" را گرفته است")
                    }
                }
                RoleID.PROFESSIONAL -> {
                    if (Status.getInstance().professionalShotUserID == -1){
                        returnValue = StringBuilder("هیچ کاری انجام نداده است")
                    }else{
                        returnValue = StringBuilder("به ").append(AllUsers.getInstance().getPlayerByUserID(Status.getInstance().professionalShotUserID).userName).append(" شلیک کرده است")
                    }
                }
                // This reads only the isDieHardRequest flag, so no player name appears in either
                // message.
                RoleID.DIE_HARD -> returnValue = if (!Status.getInstance().isDieHardRequest) StringBuilder("هیچ کاری انجام نداده است") else StringBuilder(" استعلام گرفته است")
                RoleID.SALESMAN -> {
                    if (Status.getInstance().salesManSelectedUserID == -1){
                        returnValue = StringBuilder("هیچ کاری انجام نداده است")
                    }else{
                        returnValue = StringBuilder("نقش ").append(AllUsers.getInstance().getPlayerByUserID(Status.getInstance().salesManSelectedUserID).userName).append(" را گرفت")
                    }
                }
                RoleID.HACKER -> {
                    // Only a list of exactly three entries is reported; a list of two or four gets
                    // the same text as no action.
                    if (AllUsers.getInstance().selectedHackerList.size != 3){
                        returnValue = StringBuilder("هیچ کاری انجام نداده است")
                    }else{
                        // Entries are looked up again by userId, so the name comes from the
                        // AllUsers record rather than the list item.
                        returnValue = StringBuilder("").append(AllUsers.getInstance().getPlayerByUserID(AllUsers.getInstance().selectedHackerList[0].userId).userName).append(" و ").append(AllUsers.getInstance().getPlayerByUserID(AllUsers.getInstance().selectedHackerList[1].userId).userName)
                            .append(" و ")
                            .append(AllUsers.getInstance().getPlayerByUserID(AllUsers.getInstance().selectedHackerList[2].userId).userName)
                            .append(" را انختاب کرده است")
                    }
                }
                RoleID.CLEVER -> {
                    // This role can pick either a user or a role. "No action" needs both to be
                    // unset. When a user is set, it wins even if a role is also set. Otherwise the
                    // text names the role through getPlayerByRoleId's userRoleName.
                    if (Status.getInstance().cleverSelectedUserId == -1 && Status.getInstance().cleverSelectedRoleId == RoleID.NULL){
                        returnValue = StringBuilder("هیچ کاری انجام نداده است")
                    }else if (Status.getInstance().cleverSelectedUserId != -1){
                        returnValue = StringBuilder("از نقش ").append(AllUsers.getInstance().getPlayerByUserID(Status.getInstance().cleverSelectedUserId).userName).append(" مطلع شد")
                    }else{
                        returnValue = StringBuilder("بازیکن صاحب نقش ").append(AllUsers.getInstance().getPlayerByRoleId(Status.getInstance().cleverSelectedRoleId).userRoleName).append(" را شناخت")
                    }
                }
                RoleID.REPORTER -> {
                    if (Status.getInstance().reporterSelectedUserId == -1){
                        returnValue = StringBuilder("هیچ کاری انجام نداده است")
                    }else{
                        returnValue = StringBuilder("استعلام ").append(AllUsers.getInstance().getPlayerByUserID(Status.getInstance().reporterSelectedUserId).userName).append(" را گرفته است")
                    }
                }
                RoleID.SABA -> {
                    if (Status.getInstance().sabaSelectedUserId == -1){
                        returnValue = StringBuilder("هیچ کاری انجام نداده است")
                    }else{
                        returnValue = StringBuilder("نقش ").append(AllUsers.getInstance().getPlayerByUserID(Status.getInstance().sabaSelectedUserId).userName).append(" را 24 ساعت مال خود کرد")
                    }
                }
                RoleID.MASON -> {
                    if (Status.getInstance().masonSelectedUserId == -1){
                        returnValue = StringBuilder("هیچ کاری انجام نداده است")
                    }else{
                        returnValue = StringBuilder(AllUsers.getInstance().getPlayerByUserID(Status.getInstance().masonSelectedUserId).userName).append(" را به گروه خود دعوت کرده است")
                    }
                }
                RoleID.THIEF -> {
                    // "No action" needs both thief targets to be -1; if only one is set, both ids
                    // are still looked up.
                    if (Status.getInstance().thiefFirstSelectedUserId == -1 && Status.getInstance().thiefSecondSelectedUserId == -1){
                        returnValue = StringBuilder("هیچ کاری انجام نداده است")
                    }else{
                        returnValue = StringBuilder("").append(AllUsers.getInstance().getPlayerByUserID(Status.getInstance().thiefFirstSelectedUserId).userName).append(" و ").append(AllUsers.getInstance().getPlayerByUserID(Status.getInstance().thiefSecondSelectedUserId).userName).append(" را انتخاب کرده است")
                    }
                }
                RoleID.SPECIAL_DETECTIVE ->{
                    if (Status.getInstance().specialDetectiveSelectedUserId == -1){
                        returnValue = StringBuilder("هیچ کاری انجام نداده است")
                    }else{
                        returnValue = StringBuilder("استعلام ").append(AllUsers.getInstance().getPlayerByUserID(Status.getInstance().specialDetectiveSelectedUserId).userName).append(" را گرفته است")
                    }
                }
                RoleID.GUARDIAN -> {
                    if (Status.getInstance().guardianSelectedUsersId.size == 0){
                        returnValue = StringBuilder("هیچ کاری انجام نداده است")
                    }else{
                        for (uerID in Status.getInstance().guardianSelectedUsersId){
                            // One line and a newline for each guarded user, like the GUARD branch,
                            // with different wording.
                            returnValue.append("از ").append(AllUsers.getInstance().getPlayerByUserID(uerID).userName).append(" در برابر ماتادور مراقبت کرده است").append("\n")
                        }
                    }
                }
                RoleID.COMMANDO -> {
                    if (Status.getInstance().commandoSelectedUserId == -1){
                        returnValue = StringBuilder("هیچ کاری انجام نداده است")
                    }else{
                        // Unlike the professional branch, no space is added between the name and
                        // the following text.
                        returnValue = StringBuilder("به ").append(AllUsers.getInstance().getPlayerByUserID(Status.getInstance().commandoSelectedUserId).userName).append("شلیک کرده است")
                    }
                }
                // Mayor, protector and sacrifice each get fixed text saying the role has no night
                // action.
                RoleID.MAYOR ->returnValue = StringBuilder("شهردار دارای عملکرد شب نمی باشد")
                RoleID.PROTECTOR ->returnValue = StringBuilder("محافظ دارای عملکرد شب نمی باشد")
                RoleID.SACRIFICE ->returnValue = StringBuilder("فدایی دارای عملکرد شب نمی باشد")
                RoleID.JUPITER -> {
                    if (Status.getInstance().jupiterSelectedUserId == -1){
                        returnValue = StringBuilder("هیچ کاری انجام نداده است")
                    }else{
                        returnValue = StringBuilder("از ").append(AllUsers.getInstance().getPlayerByUserID(Status.getInstance().jupiterSelectedUserId).userName).append(" در مقابل یاکوزا مراقبت کرده است")
                    }
                }
                // A plain citizen always gets the no-action text.
                RoleID.CITIZEN -> {
                    returnValue = StringBuilder("هیچ کاری انجام نداده است")
                }
                else -> {

                }
            }
            // For roles that fall into the empty else branch, this is "".
            return returnValue.toString()

        }
        /**
         * True when userId appears anywhere in the wrecker's selections, unless the wrecker is on
         * vertigo. For example, selections [4, 7] with userId 7 give true, and false under
         * vertigo. Duplicate entries change nothing.
         */
        fun getWreckerResult(userId:Int):Boolean{
            var returnValue:Boolean = false
            for (user in Status.getInstance().wreckerSelectedUserId){
                if (user == userId){
                    returnValue = true
                }
            }
            if (AllUsers.getInstance().isOnVertigo(RoleID.WRECKER)){
                returnValue = false
            }
            return returnValue
        }
        /**
         * Finds the reporter's effective target. If the thief stole the reporter's action, the
         * thief's second target counts. Otherwise vertigo on the reporter gives -1, which matches
         * no real user. Otherwise the reporter's own choice is used. Theft is checked first, so it
         * wins over vertigo.
         */
        fun getReporterResult():Boolean{
            var exactSelectedId:Int
            when {
                RegularJob.isThiefStole(RoleID.REPORTER) -> {
                    exactSelectedId = Status.getInstance().thiefSecondSelectedUserId
                }

                Reporter().isOnVertigo -> {
                    exactSelectedId = -1
                }

                else -> {
                    exactSelectedId = Status.getInstance().reporterSelectedUserId
                }
            }
            // True only when the negotiator's role passes getNegotiatorResult and the effective
            // reporter target is the negotiator. For example, negotiator user 5 as a CITIZEN with
            // reporter target 5 gives true, unless GOOD_MAN is on vertigo.
            return Results.getNegotiatorResult(Status.getInstance().negotiatorUserRoleId) && exactSelectedId == Status.getInstance().negotiatorUserId
        }
        /**
         * Checks whether the matador's hold on the player with roleId survives the guardian. Each
         * guardian selection is checked on its own, and every one must pass.
         */
        fun getMatadorResult(roleId: RoleID):Boolean{
            val returnValue:ArrayList<Boolean> = ArrayList()
            var exactEnemyUserId:Int = -1
            var exactHostageTakerUserId:Int = -1
            // Temporary -1 entry so the loop runs once when the guardian chose nobody; removed again below
            if (Status.getInstance().guardianSelectedUsersId.size == 0) {
                Status.getInstance().guardianSelectedUsersId.add(-1)
            }
            for (IDs in Status.getInstance().guardianSelectedUsersId){
                var isGuardSelectOfMatador = false
                exactEnemyUserId = IDs
                // Both effective ids are reset on each loop pass, so the thief and vertigo changes
                // below never carry over between guardian entries.
                exactHostageTakerUserId = Status.getInstance().matadorSelectedUserId
                // Theft is checked before vertigo. Vertigo blanks a role's target to -1 only when
                // Saba has not taken that role.
                if (RegularJob.isThiefStole(RoleID.GUARDIAN)){
                    exactEnemyUserId = Status.getInstance().thiefSecondSelectedUserId
                } else if (AllUsers.getInstance().isOnVertigo(RoleID.GUARDIAN) && !AllUsers.getInstance().isSabaTakeRole(RoleID.GUARDIAN)){
                    exactEnemyUserId = -1
                }
                if (RegularJob.isThiefStole(RoleID.MATADOR)){
                    exactHostageTakerUserId = Status.getInstance().thiefSecondSelectedUserId
                } else if (AllUsers.getInstance().isOnVertigo(RoleID.MATADOR) && !AllUsers.getInstance().isSabaTakeRole(RoleID.MATADOR)){
                    exactHostageTakerUserId = -1
                }
                // An entry passes only when the matador's effective target is the holder of
                // roleId, and the guardian's target is neither that player nor the matador.
                if ( exactHostageTakerUserId == AllUsers.getInstance().getPlayerByRoleId(roleId).userId){
                    if (exactHostageTakerUserId != exactEnemyUserId && AllUsers.getInstance().getPlayerByRoleId(RoleID.MATADOR).userId != exactEnemyUserId){
                        isGuardSelectOfMatador = true
                    }
                }
                if (exactEnemyUserId == AllUsers.getInstance().getPlayerByRoleId(RoleID.MATADOR).userId){
                    isGuardSelectOfMatador = false
                }
                returnValue.add(isGuardSelectOfMatador)
            }
            // The result starts as "the matador chose someone" and is ANDed with every entry. For
            // example, entries [true, false] give false. The placeholder means there is always at
            // least one entry.
            var finalReturn:Boolean = Status.getInstance().matadorSelectedUserId != -1
            for (bool in returnValue){
                finalReturn = if (finalReturn && bool){
                    bool
                }else{
                    false
                }
            }
            // Removes the placeholder only when the list is exactly [-1], so Status ends up as it
            // was before the call.
            if (Status.getInstance().guardianSelectedUsersId.size == 1){
                if (Status.getInstance().guardianSelectedUsersId [0] == -1){
                    Status.getInstance().guardianSelectedUsersId.clear()
                }
            }
            // Applied after the cleanup. A snowman gets false whenever snowballOwner holds a user,
            // whatever the guardian did.
            if (roleId==RoleID.SNOWMAN && Status.getInstance().snowballOwner!=-1){
                finalReturn = false
            }
            return finalReturn
        }
        /**
         * Same steps as getMatadorResult, with the illusionist's target and identity in place of
         * the matador's.
         */
        fun getIllusionistResult(roleId: RoleID):Boolean{
            var returnValue:ArrayList<Boolean> = ArrayList()
            var exactEnemyUserId:Int = -1
            var exactHostageTakerUserId:Int = -1
            // Temporary -1 placeholder so the loop runs once when the guardian chose nobody; it is
            // removed near the end of this method.
            if (Status.getInstance().guardianSelectedUsersId.size == 0) {
                Status.getInstance().guardianSelectedUsersId.add(-1)
            }
            for (IDs in Status.getInstance().guardianSelectedUsersId){
                var isGuardSelectOfIllusionist = false
                exactEnemyUserId = IDs
                exactHostageTakerUserId = Status.getInstance().illusionistSelectedUserId
                if (RegularJob.isThiefStole(RoleID.GUARDIAN)){
                    exactEnemyUserId = Status.getInstance().thiefSecondSelectedUserId
                } else if (AllUsers.getInstance().isOnVertigo(RoleID.GUARDIAN) && !AllUsers.getInstance().isSabaTakeRole(RoleID.GUARDIAN)){
                    exactEnemyUserId = -1
                }
                if (RegularJob.isThiefStole(RoleID.ILLUSIONIST)){
                    exactHostageTakerUserId = Status.getInstance().thiefSecondSelectedUserId
                } else if (AllUsers.getInstance().isOnVertigo(RoleID.ILLUSIONIST) && !AllUsers.getInstance().isSabaTakeRole(RoleID.ILLUSIONIST)){
                    exactHostageTakerUserId = -1
                }
                if ( exactHostageTakerUserId == AllUsers.getInstance().getPlayerByRoleId(roleId).userId){
                    if (exactHostageTakerUserId != exactEnemyUserId && AllUsers.getInstance().getPlayerByRoleId(RoleID.ILLUSIONIST).userId != exactEnemyUserId){
                        isGuardSelectOfIllusionist = true
                    }
                }
                if (exactEnemyUserId == AllUsers.getInstance().getPlayerByRoleId(RoleID.ILLUSIONIST).userId){
                    isGuardSelectOfIllusionist = false
                }
                returnValue.add(isGuardSelectOfIllusionist)
            }
            // The AND over entries starts from whether the illusionist chose anyone at all.
            var finalReturn:Boolean = Status.getInstance().illusionistSelectedUserId != -1
            for (bool in returnValue){
                finalReturn = if (finalReturn && bool){
                    bool
                }else{
                    false
                }
            }
            if (Status.getInstance().guardianSelectedUsersId.size == 1){
                if (Status.getInstance().guardianSelectedUsersId [0] == -1){
                    Status.getInstance().guardianSelectedUsersId.clear()
                }
            }
            if (roleId==RoleID.SNOWMAN && Status.getInstance().snowballOwner!=-1){
                finalReturn = false
            }
            return finalReturn
        }
        /**
         * False whenever GOOD_MAN is on vertigo. Otherwise CITIZEN and HERO give true, and every
         * other role gives false except DIE_HARD. DIE_HARD gives true only if its action was
         * removed or its shieldCounter is 0. For example, a die-hard with shieldCounter 1 and no
         * removal gives false.
         */
        fun getNegotiatorResult( userRoleId: RoleID):Boolean{
            var returnValue =false
            if (!AllUsers.getInstance().isOnVertigo(RoleID.GOOD_MAN)) {
                returnValue = true
                when (userRoleId) {
                    RoleID.CITIZEN,RoleID.HERO -> {

                    }
                    RoleID.DIE_HARD -> {
                        if (AllUsers.getInstance().isRemoveAction(RoleID.DIE_HARD) || AllUsers.getInstance().getPlayerByRoleId(RoleID.DIE_HARD).shieldCounter == 0) {
                            returnValue = true
                        } else {
                            returnValue = false
                        }
                    }
                    else -> {
                        returnValue = false
                    }
                }
            }
            return returnValue
        }
        fun getDetectiveResult(userId:Int):Boolean {
            var exactCharlatanSelected:Int
            // When the thief is not on vertigo and picked the charlatan as its first target, the
            // thief's second target is treated as the charlatan's target.
            if (!AllUsers.getInstance().isOnVertigo(RoleID.THIEF) && AllUsers.getInstance().getPlayerRoleIdByUserId(Status.getInstance().thiefFirstSelectedUserId) == RoleID.CHARLATAN) {
                exactCharlatanSelected = Status.getInstance().thiefSecondSelectedUserId
            } else {
                exactCharlatanSelected = Status.getInstance().charlatanSelectedUserId
            }

            // The default answer is whether the target's role counts as mafia.
            var returnResult = AllUsers.getInstance().isMafia(AllUsers.getInstance().getPlayerByUserID(userId).userRoleId)
            // Charlatan vertigo counts only when the thief did not take the charlatan as its first
            // target, so a stolen charlatan action is not blocked by vertigo.
            val charlatanIsOnVertigo = AllUsers.getInstance().isOnVertigo(RoleID.CHARLATAN) && AllUsers.getInstance().getPlayerRoleIdByUserId(Status.getInstance().thiefFirstSelectedUserId) != RoleID.CHARLATAN
            val exactCharlatanReverse = exactCharlatanSelected == userId
            val detectiveIsOnVertigo = AllUsers.getInstance().isOnVertigo(RoleID.DETECTIVE)

            // A godfather target gets true when its action was removed, Saba took the role, the
            // thief picked the godfather first, or godfatherNegativeInquiry is 0 or less. With
            // none of these, for example a count of 2, the godfather gets false.
            if (AllUsers.getInstance().getPlayerByUserID(userId).userRoleId == RoleID.GODFATHER && AllUsers.getInstance().isRemoveAction(RoleID.GODFATHER)) {
                returnResult = true
            } else if (AllUsers.getInstance().getPlayerByUserID(userId).userRoleId == RoleID.GODFATHER && AllUsers.getInstance().isSabaTakeRole(RoleID.GODFATHER)) {
                returnResult = true
            } else if (AllUsers.getInstance().getPlayerByUserID(userId).userRoleId == RoleID.GODFATHER && Status.getInstance().thiefFirstSelectedUserId == userId) {
                returnResult =  true
            } else if (AllUsers.getInstance().getPlayerByUserID(userId).userRoleId == RoleID.GODFATHER && Status.getInstance().godfatherNegativeInquiry <= 0) {
                returnResult =  true
            } else if (AllUsers.getInstance().getPlayerByUserID(userId).userRoleId == RoleID.GODFATHER) {
                returnResult =  false
            }
            // A detective on vertigo always gets false. Otherwise, a charlatan target on userId
            // inverts the answer, except that the answer stays as it is while the charlatan is on
            // vertigo.
            if (!detectiveIsOnVertigo) {
                if (charlatanIsOnVertigo && returnResult) {
                    returnResult =  true
                } else if (returnResult && exactCharlatanReverse) {
                    returnResult =  false
                } else if (!returnResult && exactCharlatanReverse && !charlatanIsOnVertigo) {
                    returnResult =  true
                }
            } else {
                returnResult = false
            }

            // Checked last, so when the fraud's real selection is the detective's player, the
            // answer is false whatever came before.
            if (AllUsers.getInstance().getPlayerByUserID(Fraud().reallySelected).userRoleId == RoleID.DETECTIVE) {
                returnResult =  false
            }
            return returnResult
        }
    }

    /**
     * True only when the target's role is independent and the special detective's action is
     * active. If Saba took the special detective role, it is active unless Saba is on vertigo.
     * Otherwise it is active unless the special detective itself is on vertigo. For example, an
     * independent target with Saba holding the role on vertigo gives false.
     */
    fun getSpecialDetectiveResult(userId: Int):Boolean {
        var returnVal = false
        if (AllUsers.getInstance().isSabaTakeRole(RoleID.SPECIAL_DETECTIVE) && !AllUsers.getInstance().isOnVertigo(RoleID.SABA)) {
            if (AllUsers.getInstance().isIndependent(AllUsers.getInstance().getPlayerByUserID(userId).userRoleId)) {
                returnVal = true
            }
        } else if (!AllUsers.getInstance().isSabaTakeRole(RoleID.SPECIAL_DETECTIVE) && !AllUsers.getInstance().isOnVertigo(RoleID.SPECIAL_DETECTIVE)) {
            if (AllUsers.getInstance().isIndependent(AllUsers.getInstance().getPlayerByUserID(userId).userRoleId)) {
                returnVal = true
            }
        }
        return returnVal
    }
}
