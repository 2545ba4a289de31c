/*
 * Records one night action of the game and turns it into a readable Persian sentence. A trace
 * holds the night number, the acting player, the first target, an Action saying what was done and
 * an Explain qualifying how. Up to five more targets and the free text extraExplain are set after
 * construction through the mutable fields. The static translate builds the sentence in three fixed
 * stages: a subject taken from fromPlayer or a group/card label, a comma separator plus an
 * optional Explain phrase, then an Action clause that names the targets. Extra target slots are
 * printed only when their userId is not -1, three actions overwrite the text built so far, and the
 * Russian-roulette clause also reads shared state from Status.instance.
 */
package com.weltenia.mafia.shared

import com.weltenia.mafia.clases.GetString
import com.weltenia.mafia.clases.PlayerUser
import com.weltenia.mafia.helper.toPersianNumber
import com.weltenia.mafia.util.COMMANDER
import com.weltenia.mafia.util.COMMANDO
import com.weltenia.mafia.util.CONSTANTINE
import com.weltenia.mafia.util.CITIZEN_KANE
import com.weltenia.mafia.util.DETECTIVE
import com.weltenia.mafia.util.DIE_HARD
import com.weltenia.mafia.util.DOCTOR
import com.weltenia.mafia.util.FELON
import com.weltenia.mafia.util.GODFATHER
import com.weltenia.mafia.util.GUARD
import com.weltenia.mafia.util.GUARDIAN
import com.weltenia.mafia.util.HACKER
import com.weltenia.mafia.util.INTERROGATOR
import com.weltenia.mafia.util.JUPITER
import com.weltenia.mafia.util.KILLER
import com.weltenia.mafia.util.OCEAN
import com.weltenia.mafia.util.PROFESSIONAL
import com.weltenia.mafia.util.PSYCHOLOGIST
import com.weltenia.mafia.util.REPORTER
import com.weltenia.mafia.util.RESEARCHER
import com.weltenia.mafia.util.RUSSIAN_ROULETTE
import com.weltenia.mafia.util.SABA
import com.weltenia.mafia.util.SAINT
import com.weltenia.mafia.util.SALESMAN
import com.weltenia.mafia.util.SALVATION_ANGEL
import com.weltenia.mafia.util.SLEEP_WALKER
import com.weltenia.mafia.util.SMITH
import com.weltenia.mafia.util.SNIPER
import com.weltenia.mafia.util.SNOWMAN
import com.weltenia.mafia.util.SPECIAL_DETECTIVE
import com.weltenia.mafia.util.SPIDER

/**
 * The five constructor values are fixed for the trace's lifetime. night is read by translate only
 * to decide the snow-bullet subject, and toPlayer is the target that most Action clauses print
 * first.
 */
class NightGameTrace(
    val night: Int,
    val fromPlayer: PlayerUser,
    val toPlayer: PlayerUser,
    val action: NightGameTrace.Action,
    val explain: NightGameTrace.Explain
) {

    /**
     * Besides holding a second target, this slot carries a role guess for NATO, SIX_SENSE and
     * SHERLOCK_HOLMES: translate reads only its role id and prints that role's name, not the
     * player.
     */
    var secondToPlayer: PlayerUser = PlayerUser()
    var thirdToPlayer: PlayerUser = PlayerUser()
    @JvmName("secondToPlayerOf") fun setSecondToPlayer(player: PlayerUser) { secondToPlayer = player }
    @JvmName("thirdToPlayerOf") fun setThirdToPlayer(player: PlayerUser) { thirdToPlayer = player }
    /**
     * forthToPlayer is read only by SPIDER, PRIEST and NOSTRADAMUS. fifthToPlayer and
     * sixthToPlayer are read only by NOSTRADAMUS, the one action that lists up to six targets.
     */
    var forthToPlayer: PlayerUser = PlayerUser()
    var fifthToPlayer: PlayerUser = PlayerUser()
    var sixthToPlayer: PlayerUser = PlayerUser()
    /**
     * Only the VOODOO clause reads this text, placing it as the word the target was charmed with.
     * When it is left empty, that clause prints nothing where the word should be.
     */
    var extraExplain: String = ""

    /**
     * The second stage of translate reads this value. Each INS_ value with a branch adds a shared
     * prefix followed by the named role constant, marking that the actor acted in another role's
     * place. NOSTRADAMUS_MAFIA and NOSTRADAMUS_CITIZEN are not read by that stage; the
     * NOSTRADAMUS_SELECT action reads them instead. Values with no branch there, such as NONE or
     * KILL, add no text.
     */
    enum class Explain {
        ON_VERTIGO,
        INS_DOCTOR,
        INS_PSYCHOLOGIST,
        INS_DETECTIVE,
        INS_PROFESSIONAL,
        INS_SALVATION_ANGEL,
        INS_HACKER,
        INS_DIEHARD,
        INS_REPORTER,
        INS_CLEVER,
        NO_ACTION_ON_SABA,
        ON_POISON_KILL,
        INS_GUARD,
        INS_GUARDIAN,
        INS_COMMANDO,
        INS_SPECIAL_DETECTIVE,
        INS_FELON,
        INS_KILLER,
        INS_CITIZEN_KANE,
        INS_CONSTANTINE,
        INS_SALESMAN,
        INS_SLEEP_WALKER,
        INS_INTERROGATOR,
        INS_RESEARCHER,
        INS_JUPITER,
        EXERCISE_GUN,
        WAR_GUN,
        NOSTRADAMUS_MAFIA,
        NOSTRADAMUS_CITIZEN,
        NONE,
        KILL,
        INS_OCEAN,
        INS_SHERLOCK_HOLMES,
        INS_COMMANDER,
        INS_SNIPER,
        INS_PRIEST,
        INS_SNOWMAN,
        INS_RUSSIAN_ROULETTE,
        INS_SMITH,
        INS_VOODOO,
        INS_SAINT,
        INS_SPIDER,
        INS_ATTAR,
    }

    /**
     * The third stage of translate reads this value to choose the clause that follows the subject
     * and the Explain phrase. Values with no branch there, such as NULL, add nothing, so the
     * sentence ends right after the separator or the Explain phrase.
     */
    enum class Action {
        SAVE,
        SHOT,
        SILENT,
        QUERY,
        REQUEST_QUERY,
        REMOVE_ROLE,
        HACKED,
        ROLE_QUERY,
        PLAYER_QUERY,
        TAKE_ROLE,
        NEGOTIATE,
        POISONED,
        STOLE,
        REVERSE_QUERY,
        VERTIGO,
        REPORTER_QUERY,
        KILL,
        SEND_OUT,
        ADDITIONAL_SHOT,
        MASONS,
        SLEEP_WALK,
        GUNMAN,
        GUARD,
        INVESTIGATE,
        NATO,
        GUARDIAN,
        HOSTAGE_TAKER,
        COMMANDO,
        SPECIAL_DETECTIVE,
        FELON,
        KILLER,
        MAKE_ALIVE,
        CORONA,
        EXCHANGE_CARD_SELECTED,
        FACE_OFF_SELECT,
        JOIN_GAME,
        MAKE_SILENT,
        REMOVE_SILENT,
        CITIZEN_KANE_QUERY,
        NOSTRADAMUS,
        SIX_SENSE,
        NOSTRADAMUS_SELECT,
        FRAUD,
        RESEARCHER,
        INTERROGATE,
        TRADER,
        WRECKED,
        YAKUZA,
        JUPITER,
        TALISMAN,
        OCEAN,
        ZODIAC,
        BOMBER,
        NULL,
        ILLUSIONIST,
        COMMANDER,
        PRIEST,
        SHERLOCK_HOLMES,
        SNOW_BULLET_SHOT,
        RUSSIAN_ROULETTE,
        LAST_VENOM,
        VOODOO,
        SAINT,
        JIGSAW,
        SPIDER,
        SAW,
        PABLO,
        CAST_AWAY,
        CAST_AWAY_SHOT,
    }

    companion object {
        @JvmStatic
        fun translate(nightGameTrace: NightGameTrace): String {
            // The text grows through three when blocks in a fixed order: subject, then Explain
            // phrase, then Action clause. Changing that order would scramble the Persian word
            // order.
            var returnText = ""
            when {
                // These role-id checks come before the action checks, so a trace whose fromPlayer
                // has one of these group or card role ids always gets the fixed label as its
                // subject, whatever its action is. No player name or role name is printed for such
                // a trace.
                nightGameTrace.fromPlayer.getUserRoleId() == RoleID.MAFIA_GROUP -> {
                    returnText += "گروه مافیا"
                }
                nightGameTrace.fromPlayer.getUserRoleId() == RoleID.FINAL_SHOOTER -> {
                    returnText += "بازیکن داری کارت شلیک نهایی"
                }
                nightGameTrace.fromPlayer.getUserRoleId() == RoleID.CARD_EXCHANGER -> {
                    returnText += "بازیکن داری کارت حرکت آخر، کارت به کارت"
                }

                // The FACE_OFF card holder is matched by role id, just like the two card labels
                // above it.
                nightGameTrace.fromPlayer.getUserRoleId() == RoleID.FACE_OFF -> {
                    returnText += "بازیکن دارای کارت تغییر چهره"
                }

                // The snow-bullet owner label is used only from night 2 onward. On night 1 a
                // SNOW_BULLET_SHOT trace falls through to the else branch and gets the default
                // role-first subject.
                nightGameTrace.action == Action.SNOW_BULLET_SHOT && nightGameTrace.night != 1 -> {
                    returnText += "صاحب گلوله برفی (${nightGameTrace.fromPlayer.userName} (${nightGameTrace.fromPlayer.getUserRoleName()}))"
                }

                // For KILL the username comes first and the role name follows in parentheses,
                // which is the reverse of the default order below.
                nightGameTrace.action == Action.KILL -> {
                    returnText += "${nightGameTrace.fromPlayer.userName} (${nightGameTrace.fromPlayer.getUserRoleName()})"
                }

                else -> {
                    // Default subject: role name first, then the username in parentheses. For
                    // example, a player with username A holding role R becomes "R (A)".
                    returnText += "${nightGameTrace.fromPlayer.getUserRoleName()} (${nightGameTrace.fromPlayer.userName})"
                }
            }

            // The Persian comma and space are added for every trace, even when the Explain stage
            // adds nothing. The LAST_VENOM, MASONS and OCEAN branches later discard this separator
            // together with the subject.
            returnText += "، "

            // Only the listed Explain values add text, and any value without a branch leaves the
            // text unchanged. Each phrase is placed right before the Action clause, so the Action
            // clause has to read on from it.
            when (nightGameTrace.explain) {
                Explain.ON_VERTIGO -> {
                    returnText += "در سرگیجه، "
                }
                Explain.INS_KILLER -> {
                    returnText += "به جای $KILLER، "
                }
                Explain.INS_FELON -> {
                    returnText += "به جای $FELON، "
                }
                Explain.INS_DIEHARD -> {
                    returnText += "به جای $DIE_HARD، "
                }
                Explain.INS_SALESMAN -> {
                    returnText += "به جای $SALESMAN، "
                }
                Explain.INS_SLEEP_WALKER -> {
                    returnText += "به جای $SLEEP_WALKER، "
                }
                Explain.INS_INTERROGATOR -> {
                    returnText += "به جای $INTERROGATOR، "
                }
                Explain.INS_RESEARCHER -> {
                    returnText += "به جای $RESEARCHER، "
                }
                Explain.INS_OCEAN -> {
                    returnText += "به جای $OCEAN،"
                }
                Explain.INS_SNOWMAN -> {
                    returnText += "به جای $SNOWMAN،"
                }
                Explain.INS_SMITH -> {
                    returnText += "به جای $SMITH"
                }
                Explain.INS_RUSSIAN_ROULETTE -> {
                    returnText += "به جای $RUSSIAN_ROULETTE،"
                }
                Explain.INS_COMMANDER -> {
                    returnText += "به جای $COMMANDER،"
                }
                Explain.INS_SNIPER -> {
                    returnText += "به جای $SNIPER،"
                }
                Explain.INS_JUPITER -> {
                    returnText += "به جای $JUPITER، "
                }
                Explain.INS_SPECIAL_DETECTIVE -> {
                    returnText += "به جای $SPECIAL_DETECTIVE، "
                }
                Explain.INS_COMMANDO -> {
                    returnText += "به جای $COMMANDO، "
                }
                Explain.INS_GUARDIAN -> {
                    returnText += "به جای $GUARDIAN، "
                }
                Explain.INS_GUARD -> {
                    returnText += "به جای $GUARD، "
                }
                Explain.INS_DOCTOR -> {
                    returnText += "به جای $DOCTOR، "
                }
                Explain.INS_PSYCHOLOGIST -> {
                    returnText += "به جای $PSYCHOLOGIST، "
                }
                Explain.INS_DETECTIVE -> {
                    returnText += "به جای $DETECTIVE، "
                }
                Explain.INS_PROFESSIONAL -> {
                    returnText += "به جای $PROFESSIONAL، "
                }
                Explain.INS_SALVATION_ANGEL -> {
                    returnText += "به جای $SALVATION_ANGEL، "
                }
                Explain.INS_HACKER -> {
                    returnText += "به جای $HACKER، "
                }
                Explain.INS_CITIZEN_KANE -> {
                    returnText += "به جای $CITIZEN_KANE ، "
                }
                Explain.INS_CONSTANTINE -> {
                    returnText += "به جای $CONSTANTINE ، "
                }
                Explain.INS_REPORTER -> {
                    returnText += "به جای $REPORTER، "
                }
                Explain.INS_SPIDER -> {
                    returnText += "به جای $SPIDER، "
                }
                Explain.INS_SAINT -> {
                    returnText += "به جای $SAINT، "
                }
                // This phrase says the actor cannot act for 24 hours because SABA picked them. The
                // Action clause is still appended after it, because the third stage does not check
                // Explain.
                Explain.NO_ACTION_ON_SABA -> {
                    returnText += "به دلیل انتخاب شدن توسط $SABA به مدت 24 ساعت نمیتواند کاری انجام دهد "
                }

                // The poisoning phrase ends with a space so the Action clause that follows can
                // continue the sentence.
                Explain.ON_POISON_KILL -> {
                    returnText += "به دلیل مسمویت "
                }
                // Both gun phrases end on a preposition and wait for a target. The GUNMAN clause
                // supplies it, since it starts with the target name and ends with the verb.
                Explain.EXERCISE_GUN -> {
                    returnText += "تفنگ مشقی را به "
                }

                Explain.WAR_GUN -> {
                    returnText += "تفنگ جنگی را به "
                }
                else -> Unit
            }

            // Most branches print a player as "username (role name)". Optional slots are added
            // with a joining word only when their userId is not -1, so the order of the slots sets
            // the order of the names.
            when (nightGameTrace.action) {
                // SPIDER always prints toPlayer and secondToPlayer. thirdToPlayer and
                // forthToPlayer are added only when set. For example, with only the third slot
                // set, three names are printed.
                Action.SPIDER -> {
                    returnText += "${nightGameTrace.toPlayer.userName} (${nightGameTrace.toPlayer.getUserRoleName()}) و ${nightGameTrace.secondToPlayer.userName} (${nightGameTrace.secondToPlayer.getUserRoleName()})"
                    if (nightGameTrace.thirdToPlayer.userId != -1) {
                        returnText += " و ${nightGameTrace.thirdToPlayer.userName} (${nightGameTrace.thirdToPlayer.getUserRoleName()})"
                    }
                    if (nightGameTrace.forthToPlayer.userId != -1) {
                        returnText += " و ${nightGameTrace.forthToPlayer.userName} (${nightGameTrace.forthToPlayer.getUserRoleName()})"
                    }
                    returnText += " را انتخاب کرد "
                }
                // SAINT always prints toPlayer and adds secondToPlayer only when it is set.
                Action.SAINT -> {
                    returnText += "${nightGameTrace.toPlayer.userName} (${nightGameTrace.toPlayer.getUserRoleName()})"
                    if (nightGameTrace.secondToPlayer.userId != -1) {
                        returnText += " و ${nightGameTrace.secondToPlayer.userName} (${nightGameTrace.secondToPlayer.getUserRoleName()})"
                    }
                    returnText += " را انتخاب کرد "
                }

                // The extraExplain text is inserted as it stands, with no check for empty text.
                Action.VOODOO -> {
                    returnText += "${nightGameTrace.toPlayer.userName} (${nightGameTrace.toPlayer.getUserRoleName()}) را با کلمه ${nightGameTrace.extraExplain} افسون کرد"
                }
                // PABLO names toPlayer as the pick for the GODFATHER role constant.
                Action.PABLO -> {
                    returnText += "${nightGameTrace.toPlayer.userName} (${nightGameTrace.toPlayer.getUserRoleName()}) را برای نقش $GODFATHER برگزید "
                }

                // JIGSAW prints all three target slots without checking userId, so each of the
                // three has to be filled before translate is called.
                Action.JIGSAW -> {
                    returnText += "${nightGameTrace.toPlayer.userName} (${nightGameTrace.toPlayer.getUserRoleName()})" +
                            " و ${nightGameTrace.secondToPlayer.userName} (${nightGameTrace.secondToPlayer.getUserRoleName()})" +
                            " و ${nightGameTrace.thirdToPlayer.userName} (${nightGameTrace.thirdToPlayer.getUserRoleName()})" +
                            " را انتخاب کرد"
                }
                // This clause starts with a space, so a separator comma is directly followed by a
                // blank before it.
                Action.SAW -> {
                    returnText += " اره را به دست ${nightGameTrace.toPlayer.userName} (${nightGameTrace.toPlayer.getUserRoleName()}) داد "
                }
                // This branch reads explain again. With MAFIA or CITIZEN it names the side the
                // player chose, and with any other Explain value nothing is appended.
                Action.NOSTRADAMUS_SELECT -> {
                    if (nightGameTrace.explain == Explain.NOSTRADAMUS_MAFIA) {
                        returnText += " ساید خود را مافیا انتخاب کرد "
                    } else if (nightGameTrace.explain == Explain.NOSTRADAMUS_CITIZEN) {
                        returnText += " ساید خود را شهروند انتخاب کرد "
                    }
                }

                // Both selected players are printed without checking userId, so both slots have to
                // be set.
                Action.EXCHANGE_CARD_SELECTED -> {
                    returnText += "${nightGameTrace.toPlayer.userName} (${nightGameTrace.toPlayer.getUserRoleName()}) و ${nightGameTrace.secondToPlayer.userName} (${nightGameTrace.secondToPlayer.getUserRoleName()}) را انتخاب کرد"
                }

                // These two actions share one clause that names only toPlayer as selected.
                Action.FACE_OFF_SELECT, Action.FRAUD -> {
                    returnText += "${nightGameTrace.toPlayer.userName} (${nightGameTrace.toPlayer.getUserRoleName()}) را انتخاب کرد"
                }

                // FELON, KILLER and ZODIAC share a clause for a shot at toPlayer. It differs from
                // the COMMANDO/SHOT clause only in having no trailing space.
                Action.FELON, Action.KILLER, Action.ZODIAC -> {
                    returnText += "به ${nightGameTrace.toPlayer.userName} (${nightGameTrace.toPlayer.getUserRoleName()}) شلیک کرد"
                }

                // WRECKED always names toPlayer and adds secondToPlayer only when it is set, then
                // closes with the sabotage verb.
                Action.WRECKED -> {
                    returnText += "بر روی ${nightGameTrace.toPlayer.userName} (${nightGameTrace.toPlayer.getUserRoleName()}) "
                    if (nightGameTrace.secondToPlayer.userId != -1) {
                        returnText += " و ${nightGameTrace.secondToPlayer.userName} (${nightGameTrace.secondToPlayer.getUserRoleName()}) "
                    }
                    returnText += "خرابکاری کرد"
                }

                // SPECIAL_DETECTIVE and CITIZEN_KANE_QUERY use the same inquiry clause on
                // toPlayer.
                Action.SPECIAL_DETECTIVE, Action.CITIZEN_KANE_QUERY -> {
                    returnText += "از ${nightGameTrace.toPlayer.userName} (${nightGameTrace.toPlayer.getUserRoleName()}) استعلام گرفت"
                }

                // The clause ends with a trailing space, unlike the FELON group's clause above.
                Action.COMMANDO, Action.SHOT -> {
                    returnText += "به ${nightGameTrace.toPlayer.userName} (${nightGameTrace.toPlayer.getUserRoleName()}) شلیک کرد "
                }

                // CAST_AWAY_SHOT adds that the actor shot together with their group. CAST_AWAY
                // below is the inquiry form on the same target.
                Action.CAST_AWAY_SHOT -> {
                    returnText += "همراه گروهش به ${nightGameTrace.toPlayer.userName} (${nightGameTrace.toPlayer.getUserRoleName()}) شلیک کرد "
                }
                Action.CAST_AWAY -> {
                    returnText += "استعلام ${nightGameTrace.toPlayer.userName} (${nightGameTrace.toPlayer.getUserRoleName()}) را گرفت "
                }

                // This clause names toPlayer as taken hostage.
                Action.HOSTAGE_TAKER -> {
                    returnText += "${nightGameTrace.toPlayer.userName} (${nightGameTrace.toPlayer.getUserRoleName()}) را گروگان گرفت"
                }

                Action.ILLUSIONIST -> {
                    returnText += "${nightGameTrace.toPlayer.userName} (${nightGameTrace.toPlayer.getUserRoleName()}) را گروگان گرفت"
                }
                // The subject for this action was already chosen by the night check in the first
                // stage.
                Action.SNOW_BULLET_SHOT -> {
                    returnText += "گلوله برفی را به سمت ${nightGameTrace.toPlayer.userName} (${nightGameTrace.toPlayer.getUserRoleName()}) شلیک کرد"
                }
                Action.TALISMAN -> {
                    returnText += "${nightGameTrace.toPlayer.userName} (${nightGameTrace.toPlayer.getUserRoleName()}) را طلسم کرد"
                }

                // GUARDIAN names toPlayer as guarded against the matador.
                Action.GUARDIAN -> {
                    returnText += "از ${nightGameTrace.toPlayer.userName} (${nightGameTrace.toPlayer.getUserRoleName()}) در برابر ماتادور نگهبانی کرد"
                }

                // The role printed here comes from secondToPlayer's role id looked up through
                // GetString.getRoleName, not from toPlayer. For example, if secondToPlayer holds
                // the doctor's role id, the clause names toPlayer together with the doctor role as
                // the guess.
                Action.NATO -> {
                    returnText += "${nightGameTrace.toPlayer.userName} (${nightGameTrace.toPlayer.getUserRoleName()}) را با نقش ${
                        GetString.getRoleName(
                            nightGameTrace.secondToPlayer.getUserRoleId()
                        )
                    } ناتویی کرد"
                }

                // INVESTIGATE and GUARD below each name only toPlayer, with different verbs.
                Action.INVESTIGATE -> {
                    returnText += "از ${nightGameTrace.toPlayer.userName} (${nightGameTrace.toPlayer.getUserRoleName()}) بازجویی کرد"
                }
                Action.GUARD -> {
                    returnText += "از ${nightGameTrace.toPlayer.userName} (${nightGameTrace.toPlayer.getUserRoleName()}) مراقبت کرد"
                }
                // SLEEP_WALK names no target: it states that the actor took away the mafia's move.
                Action.SLEEP_WALK -> {
                    returnText += "اجازه انجام عملیات مافیا را گرفت"
                }

                // Both targets are printed without checking userId, so ADDITIONAL_SHOT needs
                // secondToPlayer to be set.
                Action.ADDITIONAL_SHOT -> {
                    returnText += "از شدت خشم مرگ معشوقه به ${nightGameTrace.toPlayer.userName} (${nightGameTrace.toPlayer.getUserRoleName()}) و ${nightGameTrace.secondToPlayer.userName} (${nightGameTrace.secondToPlayer.getUserRoleName()}) شلیک کرد"
                }
                // SEND_OUT, JOIN_GAME, MAKE_SILENT and REMOVE_SILENT describe the disciplinary
                // state of fromPlayer alone and never read toPlayer.
                Action.SEND_OUT -> {
                    returnText += "به دلیل انضباطی از بازی خارج شد "
                }
                Action.JOIN_GAME -> {
                    returnText += "که به دلیل انضباطی از بازی خارج شده بود به بازی بازگشت "
                }
                // JUPITER names toPlayer as guarded against the yakuza.
                Action.JUPITER -> {
                    returnText += "از ${nightGameTrace.toPlayer.userName} (${nightGameTrace.toPlayer.getUserRoleName()}) در مقابل یاکوزا مراقبت کرد"
                }
                // YAKUZA says the actor shot themself and made toPlayer a yakuza.
                Action.YAKUZA -> {
                    returnText += "به خودش شلیک کرد و ${nightGameTrace.toPlayer.userName} (${nightGameTrace.toPlayer.getUserRoleName()}) را یاکوزایی کرد"
                }
                Action.REMOVE_SILENT -> {
                    returnText += "که به دلیل انضباطی ساکت شده بود بخشیده شد "
                }
                Action.MAKE_SILENT -> {
                    returnText += "به دلیل انضباطی ساکت شد "
                }
                // SAVE lists up to three rescued players: toPlayer always, and the second and
                // third slots only when set.
                Action.SAVE -> {
                    returnText += "${nightGameTrace.toPlayer.userName} (${nightGameTrace.toPlayer.getUserRoleName()})"
                    if (nightGameTrace.secondToPlayer.userId != -1) {
                        returnText += " و ${nightGameTrace.secondToPlayer.userName} (${nightGameTrace.secondToPlayer.getUserRoleName()})"
                    }
                    if (nightGameTrace.thirdToPlayer.userId != -1) {
                        returnText += " و ${nightGameTrace.thirdToPlayer.userName} (${nightGameTrace.thirdToPlayer.getUserRoleName()})"
                    }
                    returnText += " را نجات داد"
                }
                Action.SILENT -> {
                    returnText += "${nightGameTrace.toPlayer.userName} (${nightGameTrace.toPlayer.getUserRoleName()}) را ساکت کرد "
                }
                // QUERY's inquiry clause ends with a trailing space, unlike the SPECIAL_DETECTIVE
                // clause.
                Action.QUERY -> {
                    returnText += "از ${nightGameTrace.toPlayer.userName} (${nightGameTrace.toPlayer.getUserRoleName()}) استعلام گرفت "
                }
                Action.REQUEST_QUERY -> {
                    returnText += "درخواست اعلام وضعیت کرد "
                }
                // ROLE_QUERY prints the role name before the username. PLAYER_QUERY below prints
                // the username first, so the two differ only in which detail leads.
                Action.ROLE_QUERY -> {
                    returnText += "از نقش ${nightGameTrace.toPlayer.getUserRoleName()} (${nightGameTrace.toPlayer.userName})  استعلام گرفت "
                }
                Action.PLAYER_QUERY -> {
                    returnText += "از بازیکن ${nightGameTrace.toPlayer.userName} (${nightGameTrace.toPlayer.getUserRoleName()})  استعلام گرفت "
                }
                Action.REMOVE_ROLE -> {
                    returnText += "نقش ${nightGameTrace.toPlayer.userName} (${nightGameTrace.toPlayer.getUserRoleName()}) را از او گرفت "
                }
                Action.TAKE_ROLE -> {
                    returnText += "نقش ${nightGameTrace.toPlayer.userName} (${nightGameTrace.toPlayer.getUserRoleName()}) را به مدت 24 ساعت مال خود کرد "
                }
                // BOMBER names toPlayer as the one the bomb was placed in front of.
                Action.BOMBER -> {
                    returnText += "بمب را در مقابل ${nightGameTrace.toPlayer.userName} (${nightGameTrace.toPlayer.getUserRoleName()}) قرار دارد "
                }
                // STOLE prints toPlayer as the first pick and secondToPlayer as the second,
                // without checking userId.
                Action.STOLE -> {
                    returnText += "به عنوان نفر اول ${nightGameTrace.toPlayer.userName} (${nightGameTrace.toPlayer.getUserRoleName()}) را انتخاب کرد و به عنوان نفر دوم" +
                            "  ${nightGameTrace.secondToPlayer.userName} (${nightGameTrace.secondToPlayer.getUserRoleName()}) را انتخاب کرد"
                }
                // This clause says the detective's inquiry result was reversed for toPlayer.
                Action.REVERSE_QUERY -> {
                    returnText += "نتیجه استعلام کارآگاه را برای ${nightGameTrace.toPlayer.userName} (${nightGameTrace.toPlayer.getUserRoleName()}) معکوس کرد  "
                }
                // The clause itself names the expelled player holding the vertigo card, so the
                // subject from the first stage is followed by that second label.
                Action.VERTIGO -> {
                    returnText += "(بازیکن اخراجی دارای کارت سرگیجه) ${nightGameTrace.toPlayer.userName} (${nightGameTrace.toPlayer.getUserRoleName()}) را دچار سرگیجه کرد "
                }
                // REPORTER_QUERY says the reporter looked into whether toPlayer was bought.
                Action.REPORTER_QUERY -> {
                    returnText += "استعلام خرید ${nightGameTrace.toPlayer.userName} (${nightGameTrace.toPlayer.getUserRoleName()}) را گرفت "
                }
                // HACKED prints all three slots as the hacker's list without checking userId.
                Action.HACKED -> {
                    returnText += "لیست خود شامل ${nightGameTrace.toPlayer.userName} (${nightGameTrace.toPlayer.getUserRoleName()}) و ${nightGameTrace.secondToPlayer.userName} (${nightGameTrace.secondToPlayer.getUserRoleName()}) و ${nightGameTrace.thirdToPlayer.userName} (${nightGameTrace.thirdToPlayer.getUserRoleName()}) را ارائه کرد "
                }
                Action.POISONED -> {
                    returnText += "${nightGameTrace.toPlayer.userName} (${nightGameTrace.toPlayer.getUserRoleName()}) را مسموم کرد "
                }
                // The chamber number is read from the shared Status.instance when translate runs,
                // not from the trace, and it is shown in Persian digits through toPersianNumber.
                // Translating an older trace later therefore shows the chamber value current at
                // that moment.
                Action.RUSSIAN_ROULETTE -> {
                    returnText += "تفنگ خود را به ${nightGameTrace.toPlayer.userName} (${nightGameTrace.toPlayer.getUserRoleName()}) داد و گلوله را در خشاب ${
                        Status.instance.russianRouletteNumber.toString().toPersianNumber()
                    } فرار داد"
                }

                // Plain assignment replaces the subject, the separator and any Explain phrase, so
                // the result names only the last-venom card holder and toPlayer.
                Action.LAST_VENOM -> {
                    returnText = "بازیکن دارای کارت زهر آخر به ${nightGameTrace.toPlayer.userName} (${nightGameTrace.toPlayer.getUserRoleName()}) زهر خوراند "
                }

                Action.NEGOTIATE -> {
                    returnText += "با ${nightGameTrace.toPlayer.userName} (${nightGameTrace.toPlayer.getUserRoleName()}) برای خرید مذاکره کرد "
                }

                // KILL appends only the verb. Its subject was already set, username first, by the
                // first stage.
                Action.KILL -> {
                    returnText += "کشته شد "
                }
                // MASONS also overwrites the text, making the masons group the subject; fromPlayer
                // does not appear at all.
                Action.MASONS -> {
                    returnText = "فراماسون ها ${nightGameTrace.toPlayer.userName} (${nightGameTrace.toPlayer.getUserRoleName()}) را انتخاب کردند"
                }
                // OCEAN overwrites the text as well, using the OCEAN role constant as the subject
                // instead of fromPlayer.
                Action.OCEAN -> {
                    returnText = "$OCEAN ${nightGameTrace.toPlayer.userName} (${nightGameTrace.toPlayer.getUserRoleName()}) را انتخاب کرد"
                }

                // INTERROGATE puts both toPlayer and secondToPlayer under interrogation, with no
                // userId check.
                Action.INTERROGATE -> {
                    returnText += "${nightGameTrace.toPlayer.userName} (${nightGameTrace.toPlayer.getUserRoleName()}) و ${nightGameTrace.secondToPlayer.userName} (${nightGameTrace.secondToPlayer.getUserRoleName()}) را در بازپرسی قرار داد"
                }

                // TRADER gives toPlayer and secondToPlayer two different roles: the first is named
                // as killed, the second as chosen.
                Action.TRADER -> {
                    returnText += "درسوداگری ${nightGameTrace.toPlayer.userName} (${nightGameTrace.toPlayer.getUserRoleName()}) را کشت و ${nightGameTrace.secondToPlayer.userName} (${nightGameTrace.secondToPlayer.getUserRoleName()}) را انتخاب کرد"
                }

                Action.RESEARCHER -> {
                    returnText += "در تحقیقات خود ${nightGameTrace.toPlayer.userName} (${nightGameTrace.toPlayer.getUserRoleName()}) را انتخاب کرد"
                }

                // The GUNMAN clause is only a target and a verb, so it reads as a full sentence
                // only after the gun phrase from EXERCISE_GUN or WAR_GUN.
                Action.GUNMAN -> {
                    returnText += "${nightGameTrace.toPlayer.userName} (${nightGameTrace.toPlayer.getUserRoleName()}) داد"
                }
                // As with NATO, the role printed comes from secondToPlayer's role id.
                // SHERLOCK_HOLMES below builds exactly the same sentence.
                Action.SIX_SENSE -> {
                    returnText += "${nightGameTrace.toPlayer.userName} (${nightGameTrace.toPlayer.getUserRoleName()}) را با نقش ${
                        GetString.getRoleName(
                            nightGameTrace.secondToPlayer.getUserRoleId()
                        )
                    } با حس ششم انتخاب کرد"
                }
                Action.SHERLOCK_HOLMES -> {
                    returnText += "${nightGameTrace.toPlayer.userName} (${nightGameTrace.toPlayer.getUserRoleName()}) را با نقش ${
                        GetString.getRoleName(
                            nightGameTrace.secondToPlayer.getUserRoleId()
                        )
                    } با حس ششم انتخاب کرد"
                }

                // MAKE_ALIVE names toPlayer as brought back from the dead.
                Action.MAKE_ALIVE -> {
                    returnText += "${nightGameTrace.toPlayer.userName} (${nightGameTrace.toPlayer.getUserRoleName()}) را از بین مردگان زنده کرد"
                }

                // CORONA follows the same pattern as SAVE: up to three players, with the second
                // and third printed only when set.
                Action.CORONA -> {
                    returnText += "${nightGameTrace.toPlayer.userName} (${nightGameTrace.toPlayer.getUserRoleName()})"
                    if (nightGameTrace.secondToPlayer.userId != -1) {
                        returnText += " و ${nightGameTrace.secondToPlayer.userName} (${nightGameTrace.secondToPlayer.getUserRoleName()})"
                    }
                    if (nightGameTrace.thirdToPlayer.userId != -1) {
                        returnText += " و ${nightGameTrace.thirdToPlayer.userName} (${nightGameTrace.thirdToPlayer.getUserRoleName()})"
                    }
                    returnText += " را انتخاب کرد و ویروس را انتقال داد"
                }

                // PRIEST lists up to four players: toPlayer always, and the second through fourth
                // slots each only when set.
                Action.PRIEST -> {
                    returnText += "${nightGameTrace.toPlayer.userName} (${nightGameTrace.toPlayer.getUserRoleName()})"
                    if (nightGameTrace.secondToPlayer.userId != -1) {
                        returnText += " و ${nightGameTrace.secondToPlayer.userName} (${nightGameTrace.secondToPlayer.getUserRoleName()})"
                    }
                    if (nightGameTrace.thirdToPlayer.userId != -1) {
                        returnText += " و ${nightGameTrace.thirdToPlayer.userName} (${nightGameTrace.thirdToPlayer.getUserRoleName()})"
                    }
                    if (nightGameTrace.forthToPlayer.userId != -1) {
                        returnText += " و ${nightGameTrace.forthToPlayer.userName} (${nightGameTrace.forthToPlayer.getUserRoleName()})"
                    }
                    returnText += " را انتخاب کرد"
                }

                // NOSTRADAMUS is the only action that reads all six target slots. Each slot after
                // toPlayer is added only when its userId is not -1; for example, with slots two
                // and five set, three names appear in slot order.
                Action.NOSTRADAMUS -> {
                    returnText += "${nightGameTrace.toPlayer.userName} (${nightGameTrace.toPlayer.getUserRoleName()})"
                    if (nightGameTrace.secondToPlayer.userId != -1) {
                        returnText += " و ${nightGameTrace.secondToPlayer.userName} (${nightGameTrace.secondToPlayer.getUserRoleName()})"
                    }
                    if (nightGameTrace.thirdToPlayer.userId != -1) {
                        returnText += " و ${nightGameTrace.thirdToPlayer.userName} (${nightGameTrace.thirdToPlayer.getUserRoleName()})"
                    }
                    if (nightGameTrace.forthToPlayer.userId != -1) {
                        returnText += " و ${nightGameTrace.forthToPlayer.userName} (${nightGameTrace.forthToPlayer.getUserRoleName()})"
                    }
                    if (nightGameTrace.fifthToPlayer.userId != -1) {
                        returnText += " و ${nightGameTrace.fifthToPlayer.userName} (${nightGameTrace.fifthToPlayer.getUserRoleName()})"
                    }
                    if (nightGameTrace.sixthToPlayer.userId != -1) {
                        returnText += " و ${nightGameTrace.sixthToPlayer.userName} (${nightGameTrace.sixthToPlayer.getUserRoleName()})"
                    }
                    returnText += " را انتخاب کرد"
                }

                else -> {}
            }
            // Every path returns non-empty text. The result starts with the first-stage subject
            // unless the action was LAST_VENOM, MASONS or OCEAN.
            return returnText
        }
    }
}
