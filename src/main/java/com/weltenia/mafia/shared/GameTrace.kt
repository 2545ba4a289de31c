/*
 * Collects day and night event records in two lists on a lazily created shared instance and
 * renders them as text. getTranslateAtDay and getTranslateAtNight turn the records for one number
 * into bullet lines, getAllTranslate uses them to append GameReport entries for numbers 0 through
 * Status's nightCount, and the trace property builds one string with headings for the same range.
 * Both paths add an end-of-game block when Checker.isWin returns true for either argument.
 * renewGameTrace replaces the shared instance.
 */
package com.weltenia.mafia.shared

import com.weltenia.mafia.clases.AllUsers
import com.weltenia.mafia.clases.GetString

/**
 * The private constructor means instances come only from getInstance.
 */
class GameTrace private constructor() {
    /**
     * Records are appended elsewhere; every reader here filters them by their night or dayCount
     * field.
     */
    val nightGameTraces: ArrayList<NightGameTrace> = ArrayList()
    val dayGameTraces: ArrayList<DayGameTrace> = ArrayList()
    /**
     * Each matching record adds a newline, a bullet and its translated text, so a non-empty result
     * starts with a newline.
     */
    private fun getTranslateAtDay(dayNumber: Int): String {
        val trace = StringBuilder()
        for (dayGameTrace in dayGameTraces) {
            if (dayGameTrace.dayCount == dayNumber) {
                trace.append("\n")
                trace.append("■ ")
                trace.append(DayGameTrace.translate(dayGameTrace))
            }
        }
        // The placeholder is added only for a past day; the day equal to nightCount stays empty.
        // With nightCount 3, an empty day 2 gets the placeholder but an empty day 3 returns "".
        if (dayNumber != Status.getInstance().nightCount) if (trace.toString() == "") {
            trace.append("\n")
            trace.append("■ ")
            trace.append("در این روز اتفاقی رخ نداده است")
        }
        return trace.toString()
    }

    /**
     * Same scheme as getTranslateAtDay, applied to night records.
     */
    fun getTranslateAtNight(nightNumber: Int): String {
        val trace = StringBuilder()
        for (nightGameTrace in nightGameTraces) {
            if (nightGameTrace.night == nightNumber) {
                trace.append("\n")
                trace.append("■ ")
                trace.append(NightGameTrace.translate(nightGameTrace))
            }
        }
        if (nightNumber != Status.getInstance().nightCount) if (trace.toString() == "") {
            trace.append("\n")
            trace.append("■ ")
            trace.append("در این شب اتفاقی رخ نداده است")
        }
        return trace.toString()
    }

    /**
     * Appends to the caller's list without clearing it, in the order day i then night i. Day 0 is
     * never added, and night 0 only if CORONA, NOSTRADAMUS or JACK_SPARROW exists. With nightCount
     * 2 and none of those roles: day 1, night 1, day 2, night 2, then any end entry.
     */
    fun getAllTranslate(reports: ArrayList<GameReport>) {
        for (i in 0..Status.getInstance().nightCount) {
            if (i != 0) reports.add(GameReport(i , getTranslateAtDay(i ) , true))
            if (i == 0) {
                if (AllUsers.getInstance().roleExistAtAll(RoleID.CORONA) || AllUsers.getInstance()
                        .roleExistAtAll(RoleID.NOSTRADAMUS)
                    || AllUsers.getInstance().roleExistAtAll(RoleID.JACK_SPARROW)
                ) {
                    reports.add(GameReport( i , getTranslateAtNight(i) , false ))
                }
            } else {
                reports.add(GameReport( i, getTranslateAtNight(i) , false))
            }
            if (i == Status.getInstance().nightCount) break
        }
        // Both branches add the same entry, so it appears once when either call returns true.
        if (Checker.isWin(true)) {
            reports.add(GameReport(
                -1,
                "********پایان بازی*******\n" + Checker.getMessage(),
                true
            ))
        } else if (Checker.isWin(false)) {
            reports.add(GameReport(-1 , "********پایان بازی*******\n" + Checker.getMessage() , true))
        }
    }

    /**
     * Rebuilt from the lists on every read; headings pair a label with GetString's ordinal of the
     * number and bullets are indented.
     */
    val trace: String
        get() {
            val trace = StringBuilder()
            for (i in 0..Status.getInstance().nightCount) {
                // Each day before nightCount, except day 0, always gets a heading, with the
                // placeholder when it has no records.
                if (i != Status.getInstance().nightCount) {
                    if (i != 0) {
                        run {
                            trace.append("روز : ")
                            trace.append(GetString.getOrdinalNumber(i))
                            trace.append("\n")
                            var counter = 0
                            for (j in dayGameTraces.indices) {
                                if (dayGameTraces[j].dayCount == i) {
                                    trace.append("      ■ ")
                                    trace.append(DayGameTrace.translate(dayGameTraces[j]))
                                    trace.append("\n")
                                    counter++
                                }
                            }
                            if (counter == 0) {
                                trace.append("      ■ ")
                                trace.append("در این روز اتفاقی رخ نداده است")
                                trace.append("\n")
                            }
                        }
                    }
                } else {
                    // The day equal to nightCount gets a heading only if it already has records.
                    // When nightCount is 0, this branch handles day 0.
                    if (getCounterAtDay(i) > 0) {
                        trace.append("روز : ")
                        trace.append(GetString.getOrdinalNumber(i))
                        trace.append("\n")
                        var counter = 0
                        for (j in dayGameTraces.indices) {
                            if (dayGameTraces[j].dayCount == i) {
                                trace.append("      ■ ")
                                trace.append(DayGameTrace.translate(dayGameTraces[j]))
                                trace.append("\n")
                                counter++
                            }
                        }
                        if (counter == 0) {
                            trace.append("      ■ ")
                            trace.append("در این روز اتفاقی رخ نداده است")
                            trace.append("\n")
                        }
                    }
                }
                // Past nights and night 0 go through this branch; for night 0 with nightCount 0
                // the else is never reached.
                if (i != Status.getInstance().nightCount || i == 0) {
                    if (i == 0) {
                        // Night 0 needs CORONA or NOSTRADAMUS, unlike getAllTranslate, which also
                        // accepts JACK_SPARROW, and it needs at least one record.
                        if (AllUsers.getInstance().roleExistAtAll(RoleID.CORONA) || AllUsers.getInstance()
                                .roleExistAtAll(RoleID.NOSTRADAMUS)
                        ) {
                            if (getCounterAtNight(i) > 0) {
                                trace.append("شب : ")
                                trace.append(GetString.getOrdinalNumber(i))
                                trace.append("\n")
                                var counter = 0
                                for (j in nightGameTraces.indices) {
                                    if (nightGameTraces[j].night == i) {
                                        trace.append("      ■ ")
                                        trace.append(NightGameTrace.translate(nightGameTraces[j]))
                                        trace.append("\n")
                                        counter++
                                    }
                                }
                                if (counter == 0) {
                                    trace.append("      ■ ")
                                    trace.append("در این شب اتفاقی رخ نداده است")
                                    trace.append("\n")
                                }
                            }
                        }
                    } else {
                        // Each past night from 1 on always gets a heading, with the placeholder
                        // when empty.
                        trace.append("شب : ")
                        trace.append(GetString.getOrdinalNumber(i))
                        trace.append("\n")
                        var counter = 0
                        for (j in nightGameTraces.indices) {
                            if (nightGameTraces[j].night == i) {
                                trace.append("      ■ ")
                                trace.append(NightGameTrace.translate(nightGameTraces[j]))
                                trace.append("\n")
                                counter++
                            }
                        }
                        if (counter == 0) {
                            trace.append("      ■ ")
                            trace.append("در این شب اتفاقی رخ نداده است")
                            trace.append("\n")
                        }
                    }
                } else {
                    // The night equal to nightCount, when above 0, appears only if it has records.
                    run {
                        if (getCounterAtNight(i) > 0) {
                            trace.append("شب : ")
                            trace.append(GetString.getOrdinalNumber(i))
                            trace.append("\n")
                            var counter = 0
                            for (j in nightGameTraces.indices) {
                                if (nightGameTraces[j].night == i) {
                                    trace.append("      ■ ")
                                    trace.append(NightGameTrace.translate(nightGameTraces[j]))
                                    trace.append("\n")
                                    counter++
                                }
                            }
                            if (counter == 0) {
                                trace.append("      ■ ")
                                trace.append("در این شب اتفاقی رخ نداده است")
                                trace.append("\n")
                            }
                        }
                    }
                }
                if (i == Status.getInstance().nightCount) break
            }
            // Appended right after the last line, which already ends in a newline.
            if (Checker.isWin(true)) {
                trace.append("********پایان بازی*******")
                trace.append("\n")
                trace.append(Checker.getMessage())
            } else if (Checker.isWin(false)) {
                trace.append("********پایان بازی*******")
                trace.append("\n")
                trace.append(Checker.getMessage())
            }
            return trace.toString()
        }

    /**
     * Number of night records whose night equals the argument; 0 when none match.
     */
    private fun getCounterAtNight(night: Int): Int {
        var counter = 0
        for (i in nightGameTraces.indices) {
            if (nightGameTraces[i].night == night) counter++
        }
        return counter
    }

    /**
     * Number of day records whose dayCount equals the argument.
     */
    private fun getCounterAtDay(day: Int): Int {
        var counter = 0
        for (i in dayGameTraces.indices) {
            if (dayGameTraces[i].dayCount == day) counter++
        }
        return counter
    }

    /**
     * The receiver is ignored: the argument becomes the shared instance returned by later
     * getInstance calls.
     */
    fun renewGameTrace(gameTrace: GameTrace) {
        current = gameTrace
    }

    companion object {
        private var current: GameTrace? = null
        /**
         * Renamed so its JVM getter does not clash with getInstance below.
         */
        @get:JvmName("instanceOf") val instance: GameTrace get() = getInstance()
        /**
         * Creates the instance on first use and returns that same object until renewGameTrace
         * replaces it.
         */
        fun getInstance(): GameTrace {
            if (current == null) {
                current = GameTrace()
            }
            return current!!
        }
    }
}
