/*
 * Builds and steps through the night-time introduction order for a mafia party game, and supplies
 * the narrator prompt and button caption for each step. insertToQueue appends one Queue entry per
 * role that the AllUsers singleton reports as present. The entries go in a fixed order: a mafia
 * group wake step, the mafia roles, a mafia sleep step, the side-kill, citizen and neutral roles,
 * and always a closing ROLE_FINISH. Callers are expected to fill the queue first, then call
 * getCurrentRoleId repeatedly, passing each returned id to getDescription and getButtonText to
 * render that step. State lives only in queue and the isDone flags; nothing resets them.
 */
package com.weltenia.mafia.clases

import com.weltenia.mafia.shared.RoleID
import com.weltenia.mafia.util.*

class IntroduceQueue {

    // One step of the introduction. isDone is mutable and flips to true once getCurrentRoleId has
    // handed this step out. Being a data class, equality also compares isDone.
    data class Queue(val roleId: RoleID, var isDone: Boolean)

    // Ordered steps, consumed front to back by getCurrentRoleId. Starts empty, so insertToQueue
    // must run before the first step is requested.
    val queue: ArrayList<Queue> = ArrayList()

    // Appends steps without clearing queue first, so each extra call adds a second pass of entries
    // after the first. The call order below is the order the narrator walks through. Roles absent
    // from the game are filtered out inside add, so only the relative order matters here.
    fun insertToQueue() {
        /**
         * Group wake-up comes first so the mafia team is awake before individual mafia roles
         * introduce themselves.
         */
        add(queue,RoleID.MAFIA_GROUP)

        //mafia
        add(queue,RoleID.GODFATHER)
        add(queue,RoleID.DOCTOR_LECTOR)
        add(queue,RoleID.BOMBER)
        add(queue,RoleID.WRECKER)
        add(queue,RoleID.YAKUZA)
        add(queue,RoleID.LOVER)
        add(queue,RoleID.CHARLATAN)
        add(queue,RoleID.FRAUD)
        add(queue,RoleID.NATASHA)
        add(queue,RoleID.GOOD_MAN)
        add(queue,RoleID.NATO)
        add(queue,RoleID.POISON_MAKER)
        add(queue,RoleID.INVESTIGATOR)
        add(queue,RoleID.BODYGUARD)
        add(queue,RoleID.STRONG_MAN)
        add(queue,RoleID.VOODOO)
        add(queue,RoleID.MATADOR)
        add(queue,RoleID.ILLUSIONIST)
        add(queue,RoleID.TERRORIST)
        add(queue,RoleID.SPY)
        add(queue,RoleID.MAFIA)
        /**
         * Placed after every mafia role so the group goes back to sleep before the side-kill,
         * citizen and neutral roles are called.
         */
        add(queue,RoleID.ROLE_SLEEP)

        //side kill
        add(queue,RoleID.THIEF)
        add(queue,RoleID.PABLO)
        add(queue,RoleID.CAST_AWAY)
        add(queue,RoleID.MASON)

        //citizen
        add(queue,RoleID.TYLER)
        add(queue,RoleID.OCEAN)
        add(queue,RoleID.SAINT)
        add(queue,RoleID.DOCTOR)
        add(queue,RoleID.ATTAR)
        add(queue,RoleID.PROTECTOR)
        add(queue,RoleID.PROFESSIONAL)
        add(queue,RoleID.SNIPER)
        add(queue,RoleID.COMMANDER)
        add(queue,RoleID.GUNMAN)
        add(queue,RoleID.DETECTIVE)
        add(queue,RoleID.SNOWMAN)
        add(queue,RoleID.RUSSIAN_ROULETTE)
        add(queue,RoleID.RESEARCHER)
        add(queue,RoleID.JUPITER)
        add(queue,RoleID.INTERROGATOR)
        add(queue,RoleID.CITIZEN_KANE)
        add(queue,RoleID.GUARD)
        add(queue,RoleID.DIE_HARD)
        add(queue,RoleID.HERO)
        add(queue,RoleID.SPIDER)
        add(queue,RoleID.PSYCHOLOGIST)
        add(queue,RoleID.SALESMAN)
        add(queue,RoleID.HACKER)
        add(queue,RoleID.CLEVER)
        add(queue,RoleID.REPORTER)
        add(queue,RoleID.SACRIFICE)
        add(queue,RoleID.COWBOY)
        add(queue,RoleID.SUICIDE_BOMBER)
        add(queue,RoleID.SABA)
        add(queue,RoleID.CONSTANTINE)
        add(queue,RoleID.SALVATION_ANGEL)
        add(queue,RoleID.SMITH)
        add(queue,RoleID.MAYOR)
        add(queue,RoleID.SLEEP_WALKER)
        add(queue,RoleID.PRIEST)
        add(queue,RoleID.SPECIAL_DETECTIVE)
        add(queue,RoleID.GUARDIAN)
        add(queue,RoleID.COMMANDO)
        add(queue,RoleID.CITIZEN)

        //neutral
        add(queue,RoleID.NOSTRADAMUS)
        add(queue,RoleID.SHERLOCK_HOLMES)
        add(queue,RoleID.JACK_SPARROW)
        add(queue,RoleID.FELON)
        add(queue,RoleID.ZODIAC)
        add(queue,RoleID.JIGSAW)
        add(queue,RoleID.CORONA)
        add(queue,RoleID.KILLER)
        add(queue,RoleID.JOKER)

        /**
         * Added unconditionally by add, so after insertToQueue the queue always holds at least
         * this entry.
         */
        add(queue,RoleID.ROLE_FINISH)

    }

    // Decides whether roleId becomes a step, always with isDone false. The list parameter is
    // appended to directly, so passing queue mutates the class state. The group wake and sleep
    // steps depend on the size of mafiaQuery, the finish step is kept every time, and every other
    // role needs roleExistAtAll to be true.
    fun add(list: ArrayList<Queue>, roleId: RoleID) {
        when(roleId){

            RoleID.MAFIA_GROUP,RoleID.ROLE_SLEEP -> {
                // Example: if mafiaQuery returns one member, both MAFIA_GROUP and ROLE_SLEEP are
                // skipped, since there is no group to wake. With two or more members, both are
                // queued.
                val mafia = AllUsers.getInstance().mafiaQuery()
                if (mafia.size>1) {
                    list.add(Queue(roleId,false))
                }
            }

            // Never filtered, which guarantees a final step even in a game with no queued roles.
            RoleID.ROLE_FINISH -> {
                list.add(Queue(roleId,false))
            }
            else -> {
                // A role with no player is never queued, so getDescription and getButtonText are
                // only asked about roles in play, plus the three control steps.
                if (AllUsers.getInstance().roleExistAtAll(roleId)) {
                    list.add(Queue(roleId, false))
                }
            }
        }

    }

    // Returns the first entry whose isDone is false and marks it done in the same pass, so each
    // call advances the queue by one step. Reading the current step twice therefore skips one.
    // Example: with queue [GODFATHER, DOCTOR, ROLE_FINISH], successive calls return GODFATHER,
    // DOCTOR, ROLE_FINISH, then NULL.
    fun getCurrentRoleId():RoleID{
        // Stays NULL when queue is empty or every entry is already done, which is how callers can
        // tell the queue is exhausted.
        var returnValue = RoleID.NULL
        for (item in queue){
            if (!item.isDone){
                returnValue = item.roleId
                item.isDone = true
                // Stops at the first pending entry so later entries keep isDone false for later
                // calls.
                break
            }
        }
        return returnValue
    }

    // Maps a step to the prompt the narrator reads aloud. Most role prompts interpolate the role's
    // display name through the same-named template value. Any id without a branch, such as NULL,
    // yields an empty string.
    fun getDescription(roleId:RoleID):String{
        var returnValue = ""
        when(roleId){
            RoleID.ROLE_FINISH ->{
                returnValue = "شب معارفه به اتمام رسید"
            }
            RoleID.MAFIA_GROUP ->{
                // Picks one of four wake-up texts by which of THIEF and PABLO are in the game.
                // Example: with only PABLO present, the second branch names PABLO as the one who
                // stays asleep. With neither present, the plain wake-up text is used. The checks
                // run again here, separate from the queue-time filtering.
                returnValue = if (AllUsers.getInstance().roleExistAtAll(RoleID.THIEF) && AllUsers.getInstance().roleExistAtAll(RoleID.PABLO))
                    "گروه مافیا به جر $THIEF و $PABLO از خواب بیدار شوند"
                else if (AllUsers.getInstance().roleExistAtAll(RoleID.PABLO))
                    "گروه مافیا به جز $PABLO از خواب بیدار شوند"
                else if (AllUsers.getInstance().roleExistAtAll(RoleID.THIEF))
                    "گروه مافیا به جز $THIEF از خواب بیدار شوند"
                else
                    "گروه مافیا از خواب بیدار شوند"
            }
            RoleID.ROLE_SLEEP ->{
                returnValue = "گروه مافیا بخوابند"
            }
            // Mafia-side roles, from here through BOMBER and for LOVER, VOODOO and the later mafia
            // branches, get a prompt that introduces them to the narrator and the rest of the
            // mafia. Other roles introduce themselves to the narrator only.
            RoleID.MATADOR -> {
                returnValue = "$MATADOR خودش را به راوی و بقیه اعضای مافیا معرفی کند"
            }
            RoleID.STRONG_MAN -> {
                returnValue = "$STRONG_MAN خودش را به راوی و بقیه اعضای مافیا معرفی کند"
            }
            RoleID.NATASHA -> {
                returnValue = "$NATASHA خودش را به راوی و بقیه اعضای مافیا معرفی کند"
            }
            RoleID.ILLUSIONIST -> {
                returnValue = "$ILLUSIONIST خودش را به راوی و بقیه اعضای مافیا معرفی کند"
            }
            RoleID.TERRORIST -> {
                returnValue = "$TERRORIST خودش را به راوی و بقیه اعضای مافیا معرفی کند"
            }

            RoleID.SPY -> {
                returnValue = "$SPY را به راوی و بقیه اعضای مافیا معرفی کند"
            }

            RoleID.BOMBER -> {
                returnValue = "$BOMBER خودش را به راوی و بقیه اعضای مافیا معرفی کند"
            }

            // Non-mafia roles share the narrator-only prompt form, varying only by the
            // interpolated role name.
            RoleID.SPECIAL_DETECTIVE -> {
                returnValue = "$SPECIAL_DETECTIVE خودش را به راوی معرفی کند"
            }
            
            RoleID.JACK_SPARROW -> {
                returnValue = "$JACK_SPARROW خودش را به راوی معرفی کند"
            }

            RoleID.GUARDIAN -> {
                returnValue = "$GUARDIAN خودش را به راوی معرفی کند"
            }

            RoleID.HERO -> {
                returnValue = "$HERO خودش را به راوی معرفی کند"
            }

            RoleID.INTERROGATOR -> {
                returnValue = "$INTERROGATOR خودش را به راوی معرفی کند"
            }

            RoleID.RESEARCHER -> {
                returnValue = "$RESEARCHER خودش را به راوی معرفی کند"
            }

            RoleID.COMMANDO -> {
                returnValue = "$COMMANDO خودش را به راوی معرفی کند"
            }

            RoleID.MASON -> {
                returnValue = "$MASON خودش را به راوی معرفی کند"
            }

            RoleID.TYLER -> {
                returnValue = "$TYLER خودش را به راوی معرفی کند"
            }

            RoleID.OCEAN -> {
                returnValue = "$OCEAN خودش را به راوی معرفی کند"
            }

            RoleID.COWBOY -> {
                returnValue = "$COWBOY خودش را به راوی معرفی کند"
            }

            RoleID.PRIEST -> {
                returnValue = "$PRIEST خودش را به راوی معرفی کند"
            }

            RoleID.COMMANDER -> {
                returnValue = "$COMMANDER خودش را به راوی معرفی کند"
            }

            RoleID.PROTECTOR -> {
                returnValue = "$PROTECTOR خودش را به راوی معرفی کند"
            }

            RoleID.LOVER -> {
                returnValue = "$LOVER خودش را به راوی و بقیه اعضای مافیا معرفی کند"
            }

            RoleID.VOODOO -> {
                returnValue = "$VOODOO خودش را به راوی و بقیه اعضای مافیا معرفی کند"
            }

            RoleID.THIEF ->{
                returnValue = "$THIEF خودش را به راوی معرفی کند"
            }

            RoleID.CAST_AWAY ->{
                returnValue = "$CAST_AWAY خودش را به راوی معرفی کند"
            }

            RoleID.SALVATION_ANGEL ->{
                returnValue = "$SALVATION_ANGEL خودش را به راوی معرفی کند"
            }

            RoleID.SMITH ->{
                returnValue = "$SMITH خودش را به راوی معرفی کند"
            }

            RoleID.SPIDER ->{
                returnValue = "$SPIDER خودش را به راوی معرفی کند"
            }

            RoleID.CONSTANTINE ->{
                returnValue = "$CONSTANTINE خودش را به راوی معرفی کند"
            }

            RoleID.JIGSAW ->{
                returnValue = "$JIGSAW خودش را به راوی معرفی کند"
            }

            RoleID.CLEVER ->{
                returnValue = "$CLEVER خودش را به راوی معرفی کند"
            }

            RoleID.SABA ->{
                returnValue = "$SABA خودش را به راوی معرفی کند"
            }

            RoleID.SAINT ->{
                returnValue = "$SAINT خودش را به راوی معرفی کند"
            }

            RoleID.REPORTER ->{
                returnValue = "$REPORTER خودش را به راوی معرفی کند"
            }

            RoleID.SACRIFICE ->{
                returnValue = "$SACRIFICE خودش را به راوی معرفی کند"
            }

            RoleID.JUPITER ->{
                returnValue = "$JUPITER خودش را به راوی معرفی کند"
            }

            // Unlike the other branches, this prompt spells the role name as literal text rather
            // than interpolating a template value.
            RoleID.CITIZEN ->{
                returnValue = "شهروند ساده خودش را به راوی معرفی کند"
            }

            RoleID.SLEEP_WALKER ->{
                returnValue = "$SLEEP_WALKER خودش را به راوی معرفی کند"
            }

            RoleID.DOCTOR ->{
                returnValue = "$DOCTOR خودش را به راوی معرفی کند"
            }

            RoleID.ATTAR ->{
                returnValue = "$ATTAR خودش را به راوی معرفی کند"
            }

            RoleID.PSYCHOLOGIST ->{
                returnValue = "$PSYCHOLOGIST خودش را به راوی معرفی کند"
            }

            RoleID.DETECTIVE ->{
                returnValue = "$DETECTIVE خودش را به راوی معرفی کند"
            }

            RoleID.CITIZEN_KANE ->{
                returnValue = "$CITIZEN_KANE خودش را به راوی معرفی کند"
            }

            RoleID.PROFESSIONAL ->{
                returnValue = "$PROFESSIONAL خودش را به راوی معرفی کند"
            }

            RoleID.SNIPER ->{
                returnValue = "$SNIPER خودش را به راوی معرفی کند"
            }

            RoleID.DIE_HARD ->{
                returnValue = "$DIE_HARD خودش را به راوی معرفی کند"
            }

            RoleID.MAYOR ->{
                returnValue = "$MAYOR خودش را به راوی معرفی کند"
            }

            RoleID.HACKER ->{
                returnValue = "$HACKER خودش را به راوی معرفی کند"
            }

            RoleID.SALESMAN ->{
                returnValue = "$SALESMAN خودش را به راوی معرفی کند"
            }

            RoleID.GUNMAN ->{
                returnValue = "$GUNMAN خودش را به راوی معرفی کند"
            }

            // This prompt differs from the introduce-yourself form: it wakes PABLO and refers to
            // GODFATHER, which fits PABLO being named in the group wake-up text above.
            RoleID.PABLO ->{
                returnValue = "$PABLO بیدار شود و لایک $GODFATHER را ببیند"
            }

            RoleID.SNOWMAN ->{
                returnValue = "$SNOWMAN خودش را به راوی معرفی کند"
            }

            RoleID.RUSSIAN_ROULETTE ->{
                returnValue = "$RUSSIAN_ROULETTE خودش را به راوی معرفی کند"
            }

            RoleID.SHERLOCK_HOLMES ->{
                returnValue = "$SHERLOCK_HOLMES خودش را به راوی معرفی کند"
            }

            RoleID.SUICIDE_BOMBER ->{
                returnValue = "$SUICIDE_BOMBER خودش را به راوی معرفی کند"
            }

            // These mafia branches use a slightly different wording for the rest of the mafia than
            // the earlier ones, but serve the same purpose.
            RoleID.POISON_MAKER ->{
                returnValue = "$POISON_MAKER خودش را به راوی و بقیه افراد مافیا معرفی کند"
            }

            RoleID.YAKUZA ->{
                returnValue = "$YAKUZA خودش را به راوی و بقیه افراد مافیا معرفی کند"
            }

            RoleID.GUARD ->{
                returnValue = "$GUARD خودش را به راوی معرفی کند"
            }

            RoleID.FELON ->{
                returnValue = "$FELON خودش را به راوی معرفی کند"
            }

            RoleID.ZODIAC ->{
                returnValue = "$ZODIAC خودش را به راوی معرفی کند"
            }

            RoleID.NOSTRADAMUS ->{
                returnValue = "$NOSTRADAMUS خودش را به راوی معرفی کند"
            }

            RoleID.CORONA ->{
                returnValue = "$CORONA خودش را به راوی معرفی کند"
            }

            RoleID.KILLER ->{
                returnValue = "$KILLER خودش را به راوی معرفی کند"
            }

            RoleID.JOKER ->{
                returnValue = "$JOKER خودش را به راوی معرفی کند"
            }

            RoleID.GOOD_MAN ->{
                returnValue = "$GOOD_MAN خودش را به راوی و بقیه افراد مافیا معرفی کند"
            }

            RoleID.MAFIA ->{
                returnValue = "$MAFIA خودش را به راوی و بقیه افراد مافیا معرفی کند"
            }

            RoleID.DOCTOR_LECTOR ->{
                returnValue = "$DOCTOR_LECTOR خودش را به راوی و بقیه افراد مافیا معرفی کند"
            }

            RoleID.GODFATHER ->{
                returnValue = "$GODFATHER خودش را به راوی و بقیه افراد مافیا معرفی کند"
            }

            RoleID.CHARLATAN ->{
                returnValue = "$CHARLATAN خودش را به راوی و بقیه افراد مافیا معرفی کند"
            }

            RoleID.WRECKER ->{
                returnValue = "$WRECKER خودش را به راوی و بقیه افراد مافیا معرفی کند"
            }

            RoleID.FRAUD ->{
                returnValue = "$FRAUD خودش را به راوی و بقیه افراد مافیا معرفی کند"
            }

            RoleID.BODYGUARD ->{
                returnValue = "$BODYGUARD خودش را به راوی و بقیه افراد مافیا معرفی کند"
            }

            RoleID.NATO ->{
                returnValue = "$NATO خودش را به راوی و بقیه افراد مافیا معرفی کند"
            }

            RoleID.INVESTIGATOR ->{
                returnValue = "$INVESTIGATOR خودش را به راوی و بقیه افراد مافیا معرفی کند"
            }
            else -> {}
        }
        return returnValue
    }

    // Maps a step to the confirm caption the narrator taps to advance. Roles are split into two
    // groups matching the two prompt forms in getDescription. The three control steps get their
    // own captions, and any other id, including NULL, returns an empty string.
    fun getButtonText(roleId:RoleID):String{
        var returnValue = ""
        when(roleId){
            RoleID.ROLE_FINISH ->{
                returnValue = "پایان"
            }
            RoleID.MAFIA_GROUP ->{
                returnValue = "بیدار شدند"
            }
            RoleID.ROLE_SLEEP ->{
                returnValue = "خوابیدند"
            }
            // Exactly the roles whose getDescription prompt addresses the rest of the mafia share
            // this caption. A new mafia-side role must be added both here and in getDescription,
            // or its button text comes back empty.
            RoleID.MATADOR ,RoleID.STRONG_MAN,RoleID.NATASHA,RoleID.ILLUSIONIST ,RoleID.TERRORIST
                ,RoleID.SPY,RoleID.BOMBER ,RoleID.LOVER ,RoleID.VOODOO ,RoleID.POISON_MAKER,
                RoleID.YAKUZA,RoleID.GOOD_MAN,RoleID.MAFIA,RoleID.DOCTOR_LECTOR,
                RoleID.GODFATHER,RoleID.CHARLATAN, RoleID.WRECKER, RoleID.FRAUD, RoleID.BODYGUARD,
                RoleID.NATO ,RoleID.INVESTIGATOR ->{
                returnValue = "معرفی شد"
            }
            // Roles introduced to the narrator alone, plus PABLO, share this caption. A role that
            // is queued but missing from both lists gets an empty string.
            RoleID.SPECIAL_DETECTIVE,RoleID.JACK_SPARROW,RoleID.GUARDIAN,RoleID.HERO,RoleID.INTERROGATOR,
                RoleID.RESEARCHER,RoleID.COMMANDO,RoleID.MASON,RoleID.TYLER,RoleID.OCEAN,
                RoleID.COWBOY,RoleID.PRIEST,RoleID.COMMANDER,RoleID.PROTECTOR,RoleID.THIEF,RoleID.CAST_AWAY,
                RoleID.SALVATION_ANGEL,RoleID.SMITH,RoleID.SPIDER,RoleID.CONSTANTINE, RoleID.JIGSAW, RoleID.CLEVER, RoleID.SABA,
                RoleID.SAINT,RoleID.REPORTER,RoleID.SACRIFICE,RoleID.JUPITER ,RoleID.CITIZEN
                ,RoleID.SLEEP_WALKER,RoleID.DOCTOR,RoleID.ATTAR,RoleID.PSYCHOLOGIST,
                RoleID.DETECTIVE,RoleID.CITIZEN_KANE,RoleID.PROFESSIONAL,RoleID.SNIPER,
                RoleID.DIE_HARD,RoleID.MAYOR,RoleID.HACKER,RoleID.SALESMAN,RoleID.GUNMAN,
                RoleID.PABLO,RoleID.SNOWMAN,RoleID.RUSSIAN_ROULETTE,RoleID.SHERLOCK_HOLMES,
                RoleID.SUICIDE_BOMBER,RoleID.GUARD,RoleID.FELON, RoleID.ZODIAC, RoleID.NOSTRADAMUS,
                RoleID.CORONA, RoleID.KILLER, RoleID.JOKER ->{
                returnValue = "مشاهده شد"
            }
            else -> {}
        }

        return returnValue
    }
}
