/*
 * Turns one day-phase game event into a Persian log sentence. A DayGameTrace records who acted
 * (fromPlayer), the kind of event (Action), an optional qualifier (Explain), an optional target
 * (toPlayer, set after construction) and a vote count. The companion's translate reads these
 * fields and builds the sentence. Explain does two jobs: five of its values add a phrase right
 * after the actor in every sentence, and the rest only pick wording inside particular Action
 * branches. dayCount is stored but translate never reads it.
 */
package com.weltenia.mafia.shared

import com.weltenia.mafia.clases.PlayerUser
import com.weltenia.mafia.util.SHERLOCK_HOLMES

/**
 * Immutable record of one event, except toPlayer. vote defaults to -1 and is only read for
 * FIRST_VOTE, SECOND_VOTE and INTERROGATE_VOTE. With any other action it never appears in the
 * text, so callers can leave the default.
 */
class DayGameTrace(
    val dayCount: Int,
    val fromPlayer: PlayerUser,
    val action: Action,
    val explain: Explain,
    val vote: Int = -1,
) {
    /**
     * Starts as a freshly constructed PlayerUser and is reassigned by callers for events that have
     * a target. translate reads it for TERROR, SACRIFICE, SALVATION_ANGEL_SAVE, MAYOR_EXIT,
     * GUNMAN_SHOT and SILENCE_OF_LAMBS_SELECT. If it is not assigned first, those sentences use
     * whatever name and role the default PlayerUser holds.
     */
    var toPlayer: PlayerUser = PlayerUser()

    /**
     * Each constant has its own branch in translate. Adding a constant without adding a branch
     * leaves its sentence as just the actor prefix.
     */
    enum class Action {
        // The *_SELECT constants and several others (LUCK_EXIT, DARE_OR_TRUTH_SELECTED, DARE,
        // TRUTH, SHAKE_HAND_TIME) rebuild the sentence instead of appending to it. For these,
        // fromPlayer is often the player being picked rather than the one acting.
        FIRST_VOTE,
        SECOND_VOTE,
        DOUBLE_VOTE,
        KILL,
        VERTIGO,
        GREEN_MILE,
        RED_CARPET,
        LUCK,
        INSOMNIA,
        INTELLIGENCE,
        SILENCE_OF_LAMBS,
        SHOW_IDENTITY,
        FINAL_SHOT,
        RED_CARPET_SELECT,
        GREEN_MILE_SELECT,
        INTELLIGENCE_SELECT,
        SILENCE_OF_LAMBS_SELECT,
        VOTE_CANCEL,
        MAYOR_EXIT,
        SALVATION_ANGEL_SAVE,
        SHAKE_HAND_TIME,
        CHOSE_AS_CITIZEN,
        CHOSE_BY_CITIZEN,
        SEND_OUT,
        NO_LAST_CARD,
        THIRTEEN_LIE,
        EXHUMATION,
        EXHUMATION_SELECT,
        GOD_FATHER_PRESENT,
        CENSUS,
        SECOND_CHANCE,
        GUNMAN_SHOT,
        TERROR,
        EXCHANGE_CARD,
        FACE_OFF,
        DARE_OR_TRUTH,
        DARE_OR_TRUTH_SELECTED,
        DARE,
        TRUTH,
        GOODBYE,
        JOIN_GAME,
        GUARDIAN_EXIT,
        MAKE_SILENT,
        REMOVE_SILENT,
        SACRIFICE,
        HAND_CUFF,
        HAND_CUFF_SELECT,
        BEAUTIFUL_MIND_SELECT,
        BEAUTIFUL_MIND,
        INTERROGATE_REQUEST,
        INTERROGATE_VOTE,
        LUCK_EXIT,
        LUCK_SELECT,
        JACK_BEAUTIFUL_MIND_SELECT,
        SHERLOCK_HOLMES_BEAUTIFUL_MIND_SELECT,
        PROTECTOR,
        BOMB_DEFUSE,
        BLACK_NIGHT,
        NIGHT_LIKE_DAY,
        BAD_CHANCE,
        BAD_CHANCE_SELECT,
        LAST_VENOM,
    }

    /**
     * Only ON_VERTIGO, INS_MAYOR, INS_SALVATION_ANGEL, EXERCISE_GUN and WAR_GUN change the shared
     * prefix. Every other value matters only when paired with the matching Action, and is ignored
     * under any other Action.
     */
    enum class Explain {
        /**
         * Default qualifier; it adds nothing to the prefix. Under PROTECTOR, INTERROGATE_REQUEST,
         * the mind-guess actions, BOMB_DEFUSE and TRUTH, it leaves the sentence as the bare
         * prefix.
         */
        NONE,
        ON_VERTIGO,
        INS_MAYOR,
        INS_SALVATION_ANGEL,
        EXERCISE_GUN,
        WAR_GUN,
        DECIDE_TO_DEFUSE,
        DECIDE_TO_NOT_DEFUSE,
        PROTECTOR_BLOCKED,
        BOMB_DEFUSED,
        BOMB_NOT_DEFUSED,
        INTERROGATE_CONTINUE,
        INTERROGATE_CANCEL,
        INTERROGATE_CANT_DO,
        NOSTRADAMUS_BEAUTIFUL_MIND_GUESS_CORRECT,
        NOSTRADAMUS_BEAUTIFUL_MIND_GUESS_WRONG,
        NOSTRADAMUS_BEAUTIFUL_MIND_GUESS_OWN,
        JACK_BEAUTIFUL_MIND_GUESS_CORRECT,
        JACK_BEAUTIFUL_MIND_GUESS_WRONG,
        SHERLOCK_HOLMES_BEAUTIFUL_MIND_GUESS_CORRECT,
        SHERLOCK_HOLMES_BEAUTIFUL_MIND_GUESS_WRONG,
        INTELLIGENCE_GUESS_CORRECT,
        INTELLIGENCE_GUESS_WRONG,
        INTELLIGENCE_PLAYER_SILENT,
        TRUTH_CORRECT,
        TRUTH_WRONG,
    }

    /**
     * translate is stateless and reads only the passed trace, so it can be called on any stored
     * trace in any order.
     */
    companion object {
        /**
         * Builds the sentence in three steps: the actor prefix, then an optional Explain phrase,
         * then an Action-specific part. Some branches append to the text and some reassign it.
         * Reassigning branches either wrap the existing prefix inside a larger sentence or throw
         * it away, which also drops any Explain phrase.
         */
        fun translate(dayGameTrace: DayGameTrace): String {
            // Prefix is the actor's name, the role in parentheses, and a Persian comma followed by
            // a space. Every appended phrase relies on this trailing space.
            var text = dayGameTrace.fromPlayer.userName + " (" + dayGameTrace.fromPlayer.userRoleName + ")، "
            // Unmatched Explain values add an empty string, so the prefix is unchanged and the
            // later action branches can still look at explain.
            text += when (dayGameTrace.explain) {
                Explain.ON_VERTIGO -> "در سرگیجه "
                Explain.INS_MAYOR -> "به جای شهردار "
                Explain.INS_SALVATION_ANGEL -> "به جای فرشته نجات "
                Explain.EXERCISE_GUN -> "با تیر مشقی "
                Explain.WAR_GUN -> "با تیر جنگی "
                else -> ""
            }
            // Used as a statement, so a branch that matches no inner case just leaves the text as
            // it was.
            when (dayGameTrace.action) {
                // PROTECTOR with any explain other than the three listed yields only the prefix.
                Action.PROTECTOR -> {
                    when (dayGameTrace.explain) {
                        Explain.DECIDE_TO_DEFUSE -> text += " برای خنثی سازی بمب اقدام کرد"
                        Explain.DECIDE_TO_NOT_DEFUSE -> text += "برای خنثی سازی بمب کاری انجام نداد"
                        Explain.PROTECTOR_BLOCKED -> text += "به دلیل بسته شدن نقش نتوانست کاری انحام دهد"
                        else -> {}
                    }
                }
                // BOMB_DEFUSE appends nothing unless explain is BOMB_DEFUSED or BOMB_NOT_DEFUSED.
                Action.BOMB_DEFUSE -> {
                    if (dayGameTrace.explain == Explain.BOMB_DEFUSED) {
                        text += "بمب را خنثی کرد و در بازی خواهد ماند"
                    } else if (dayGameTrace.explain == Explain.BOMB_NOT_DEFUSED) {
                        text += "بمب را نتوانست خنثی کند و از بازی خارج خواهد شد"
                    }
                }
                Action.GUARDIAN_EXIT -> text += "از این پس با نقش f1 ایفای نقش میکند و در بازی میماند "
                Action.MAKE_SILENT -> text += "به دلیل انضباطی ساکت شد "
                Action.SEND_OUT -> text += "به دلیل انضباطی از بازی خارج شد "
                Action.JOIN_GAME -> text += "که به دلیل انضباطی از بازی خارج شده بود به بازی بازگشت "
                Action.REMOVE_SILENT -> text += "که به دلیل انضباطی ساکت شده بود بخشیده شد"
                // TERROR, SACRIFICE, SALVATION_ANGEL_SAVE, MAYOR_EXIT and GUNMAN_SHOT append the
                // target's name and role after the actor's. This is where toPlayer must already be
                // set.
                Action.TERROR -> text += dayGameTrace.toPlayer.userName + " (" + dayGameTrace.toPlayer.userRoleName + ")،را ترور کرد "
                Action.SACRIFICE -> text += "خود را فدا کرد و به جای " + dayGameTrace.toPlayer.userName + " (" + dayGameTrace.toPlayer.userRoleName + ")،از بازی خارج شد "
                Action.NO_LAST_CARD -> text += "بدون هیچ کارت حرکت آخری مجبور به خروج از بازی می شود "
                // Wraps the prefix between an opening and a closing phrase, so fromPlayer ends up
                // as the object of the sentence. The same pattern is used for the RED_CARPET,
                // GREEN_MILE and HAND_CUFF selections and BAD_CHANCE_SELECT.
                Action.CHOSE_BY_CITIZEN -> text = "شهروند انتخابی " + text + "را انتخاب کرد"
                Action.CHOSE_AS_CITIZEN -> text += "به عنوان شهروند انتخاب شد"
                // Discards the prefix completely; the text is a fixed sentence mentioning three
                // remaining players, so fromPlayer does not appear in it.
                Action.SHAKE_HAND_TIME -> text = "تعداد بازیکنان به 3 نفر رسید و کار به دست دادن کشید"
                Action.SALVATION_ANGEL_SAVE -> text += dayGameTrace.toPlayer.userName + " (" + dayGameTrace.toPlayer.userRoleName + ")، را از بین مردگان زنده کرد "
                Action.MAYOR_EXIT -> text += "رای خروج مستقیم به " + dayGameTrace.toPlayer.userName + " (" + dayGameTrace.toPlayer.userRoleName + ")، داد "
                Action.VOTE_CANCEL -> text += "رای گیری را ملغی کرد و امروز کسی از بازی بیرون نمی رود"
                Action.INTERROGATE_REQUEST -> {
                    when (dayGameTrace.explain) {
                        Explain.INTERROGATE_CONTINUE -> text += "تصمیم به رای گیری برای ادامه بازپرسی گرفت"
                        Explain.INTERROGATE_CANCEL -> text += "ادمه روند بازپرسی را لغو کرد و تصمیم به ادامه بازی گرفت"
                        Explain.INTERROGATE_CANT_DO -> text += "قادر به تصمیم گیری در این خصوص نیست و روند بازپرسی ادامه پیدا خواهد کرد"
                        else -> {}
                    }
                }
                // The prefix, including any Explain phrase, is embedded after the card's opening
                // phrase. For example, an actor "Ali" with role "Doctor" becomes the card name,
                // then "Ali (Doctor)، ", then the closing verb.
                Action.RED_CARPET_SELECT -> text = "بازیکن دارای کارت فرش قرمز " + text + "را انتخاب کرد "
                Action.GREEN_MILE_SELECT -> text = "بازیکن دارای کارت مسیر سبز " + text + "را انتخاب کرد "
                Action.HAND_CUFF_SELECT -> text = "بازیکن دارای کارت دستبند " + text + "را انتخاب کرد "
                // The Nostradamus, Jack and Sherlock Holmes mind-guess branches all wrap the
                // prefix, except GUESS_OWN. GUESS_OWN replaces the text with a fixed sentence
                // naming no player.
                Action.BEAUTIFUL_MIND_SELECT -> {
                    when (dayGameTrace.explain) {
                        Explain.NOSTRADAMUS_BEAUTIFUL_MIND_GUESS_CORRECT -> text = "بازیکن دارای کارت ذهن زیبا " + text + "را انتخاب کرد و با حدس درست در بازی می ماند و به جای او نوستراداموس از بازی خارج خواهد شد "
                        Explain.NOSTRADAMUS_BEAUTIFUL_MIND_GUESS_WRONG -> text = "بازیکن دارای کارت ذهن زیبا " + text + "را انتخاب کرد و با حدس اشتباه از بازی خارج میشود "
                        Explain.NOSTRADAMUS_BEAUTIFUL_MIND_GUESS_OWN -> text = "نوستراداموس با انتخاب کارت ذهن زیبا در بازی خواهد ماند و قدرت نامیرایی خود را از دست خواهد داد"
                        else -> {}
                    }
                }
                Action.JACK_BEAUTIFUL_MIND_SELECT -> {
                    if (dayGameTrace.explain == Explain.JACK_BEAUTIFUL_MIND_GUESS_CORRECT) {
                        text = "بازیکن دارای کارت ذهن زیبا " + text + "را انتخاب کرد و با حدس درست در بازی می ماند و به جای او جک اسپارو از بازی خارج خواهد شد "
                    } else if (dayGameTrace.explain == Explain.JACK_BEAUTIFUL_MIND_GUESS_WRONG) {
                        text = "بازیکن دارای کارت ذهن زیبا " + text + "را انتخاب کرد و با حدس اشتباه از بازی خارج میشود "
                    }
                }
                Action.SHERLOCK_HOLMES_BEAUTIFUL_MIND_SELECT -> {
                    if (dayGameTrace.explain == Explain.SHERLOCK_HOLMES_BEAUTIFUL_MIND_GUESS_CORRECT) {
                        // The removed role's name comes from the imported SHERLOCK_HOLMES constant
                        // instead of a literal, unlike the Nostradamus and Jack branches.
                        text = "بازیکن دارای کارت ذهن زیبا " + text + "را انتخاب کرد و با حدس درست در بازی می ماند و به جای او " + SHERLOCK_HOLMES + " از بازی خارج خواهد شد "
                    } else if (dayGameTrace.explain == Explain.SHERLOCK_HOLMES_BEAUTIFUL_MIND_GUESS_WRONG) {
                        text = "بازیکن دارای کارت ذهن زیبا " + text + "را انتخاب کرد و با حدس اشتباه از بازی خارج میشود "
                    }
                }
                // INTELLIGENCE_PLAYER_SILENT drops the prefix and names no player; the two guess
                // outcomes wrap it.
                Action.INTELLIGENCE_SELECT -> {
                    when (dayGameTrace.explain) {
                        Explain.INTELLIGENCE_GUESS_CORRECT -> text = "بازیکن دارای کارت هوش و ذکاوت " + text + "را انتخاب کرد و با حدس درست در بازی می ماند "
                        Explain.INTELLIGENCE_GUESS_WRONG -> text = "بازیکن دارای کارت هوش و ذکاوت " + text + "را انتخاب کرد و با حدس اشتباه از بازی خارج میشود "
                        Explain.INTELLIGENCE_PLAYER_SILENT -> text = "بازیکن دارای کارت هوش و ذکاوت به دلیل سکوت قابلیت استفاده از کارت را ندارد و از بازی بدون هیچ وصیتی خارج میشود "
                        else -> {}
                    }
                }
                // Rebuilds from scratch using only fromPlayer's name, with no role and no Explain
                // phrase.
                Action.SILENCE_OF_LAMBS_SELECT -> {
                    text = "بازیکن دارای کارت حرکت آخر سکوت بره ها " + dayGameTrace.fromPlayer.userName
                    // A toPlayer whose userId is -1 counts as no second pick, giving the
                    // single-player form; any other id appends "and" plus toPlayer's name.
                    text += if (dayGameTrace.toPlayer.userId != -1) " و " + dayGameTrace.toPlayer.userName + " را انتخاب کرد" else " را انتخاب کرد"
                }
                Action.SECOND_CHANCE -> text += "در کارت حرکت آخر فرصت دوباره را انتخاب کرد و در بازی می ماند "
                Action.THIRTEEN_LIE -> text += "در کارت حرکت آخر دروغ 13 را انتخاب کرد "
                Action.RED_CARPET -> text += "در کارت حرکت آخر فرش قرمز را انتخاب کرد "
                Action.LUCK -> text += "در کارت حرکت آخر بخت و اقبال را انتخاب کرد "
                Action.BEAUTIFUL_MIND -> text += "در کارت حرکت آخر ذهن زیبا را انتخاب کرد "
                Action.SHOW_IDENTITY -> text += "در کارت حرکت آخر افشای هویت را انتخاب کرد و نقشش فاش شد "
                Action.GREEN_MILE -> text += "در کارت حرکت آخر مسیر سبز را انتخاب کرد "
                Action.INSOMNIA -> text += "در کارت حرکت آخر بی خوابی را انتخاب کرد "
                Action.INTELLIGENCE -> text += "در کارت حرکت آخر هوش و ذکاوت را انتخاب کرد "
                Action.SILENCE_OF_LAMBS -> text += "در کارت حرکت آخر سکوت بره ها را انتخاب کرد "
                Action.HAND_CUFF -> text += "در کارت حرکت آخر دستبند را انتخاب کرد "
                Action.FINAL_SHOT -> text += "در کارت حرکت آخر شلیک نهایی را انتخاب کرد "
                Action.VERTIGO -> text += "در کارت حرکت آخر سرگیجه را انتخاب کرد "
                Action.EXHUMATION -> text += "در کارت حرکت آخر نبش قبر را انتخاب کرد "
                // EXHUMATION_SELECT, DARE_OR_TRUTH_SELECTED, LUCK_SELECT and LUCK_EXIT rebuild the
                // text from fromPlayer's name and role. This discards any Explain phrase that the
                // prefix had added.
                Action.EXHUMATION_SELECT -> text = "بازیکن دارای کارت نبش قبر " + dayGameTrace.fromPlayer.userName + "(" + dayGameTrace.fromPlayer.userRoleName + ") را انتخاب کرد"
                Action.GOD_FATHER_PRESENT -> text += "در کارت حرکت آخر اعلام حضور را انتخاب کرد "
                Action.CENSUS -> text += "در کارت حرکت آخر سر شماری را انتخاب کرد "
                Action.FACE_OFF -> text += "در کارت حرکت آخر تغییر چهره را انتخاب کرد "
                // DOUBLE_VOTE and KILL append fixed phrases; neither reads toPlayer or vote.
                Action.DOUBLE_VOTE -> text += "در قرعه مرگ برای خروج انتخاب شد "
                Action.KILL -> text += "از بازی بیرون رفت "
                // Puts the count straight into the text, e.g. vote 3 gives the prefix followed by
                // "تعداد 3 رای…". The default -1 would print as -1 if a caller forgets to pass a
                // count.
                Action.FIRST_VOTE -> text += "تعداد " + dayGameTrace.vote + " رای، در رای گیری اول کسب کرد "
                Action.SECOND_VOTE -> text += "تعداد " + dayGameTrace.vote + " رای، در رای گیری دوم کسب کرد "
                Action.INTERROGATE_VOTE -> text += "تعداد " + dayGameTrace.vote + " رای، در رای گیری بازپرسی دریافت کرد "
                Action.GUNMAN_SHOT -> text += "به " + dayGameTrace.toPlayer.userName + " (" + dayGameTrace.toPlayer.userRoleName + ")، شلیک کرد"
                Action.EXCHANGE_CARD -> text += "در کارت حرکت آخر کارت به کارت را انتخاب کرد"
                Action.DARE_OR_TRUTH -> text += "در کارت حرکت آخر جرات یا حقیقت را انتخاب کرد"
                Action.GOODBYE -> text += "در کارت حرکت آخر خداحافظی را انتخاب کرد"
                Action.DARE_OR_TRUTH_SELECTED -> text = "بازیکن دارای کارت حرکت آخر جرات یا حقیقت " + dayGameTrace.fromPlayer.userName + " (" + dayGameTrace.fromPlayer.userRoleName + ") را انتخاب کرد"
                Action.DARE -> text = "بازیکن انتخابی جرات را انتخاب کرد و از بازی خارج شد"
                Action.LUCK_EXIT -> text = dayGameTrace.fromPlayer.userName + " (" + dayGameTrace.fromPlayer.userRoleName + ") در قرعه مرگ بخت و اقبال از بازی خارج میشود"
                Action.LUCK_SELECT -> text = "بازیکن دارای کارت بخت و اقبال " + dayGameTrace.fromPlayer.userName + " (" + dayGameTrace.fromPlayer.userRoleName + ") را انتخاب کرد"
                // TRUTH replaces the text with a fixed sentence naming no player, and only for
                // TRUTH_CORRECT or TRUTH_WRONG. Any other explain keeps the bare prefix.
                Action.TRUTH -> if (dayGameTrace.explain == Explain.TRUTH_CORRECT) {
                    text = "بازیکن انتخابی حقیقت را انتخاب کرد و به سوال بازیکن پاسخ درست داد و در بازی خواهد ماند"
                } else if (dayGameTrace.explain == Explain.TRUTH_WRONG) {
                    text = "بازیکن انتخابی حقیقت را انتخاب کرد و به سوال بازیکن پاسخ اشتباه داد و از بازی خارج خواهد شد"
                }
                Action.BLACK_NIGHT -> text += "در کارت حرکت آخر شب سیاه را انتخاب کرد"
                Action.NIGHT_LIKE_DAY -> text += "در کارت حرکت آخر شب مثل روز روشن را انتخاب کرد"
                Action.BAD_CHANCE -> text += "در کارت حرکت آخر بد شانس را انتخاب کرد"
                // Wraps the prefix like the other selections, so fromPlayer is the player chosen
                // to leave alongside the card holder.
                Action.BAD_CHANCE_SELECT -> text = "در کارت بد شانس " + text + "برای خروج همراه بازیکن انتخاب شد "
                Action.LAST_VENOM -> text += "در کارت حرکت آخر زهر اخر را انتخاب کرد"
            }
            // Always returns a non-empty string, because every path either keeps the prefix or
            // assigns a literal.
            return text
        }
    }

}
