/*
 * Keeps one shared set of flags recording which steps of the current day have finished, reached
 * through a lazily created instance in the companion. Callers set individual flags as steps
 * complete, clearFlags resets them for a new day, and renewDayStatus swaps in a different instance
 * as the shared one. canDayEnd reads these flags to decide whether the day may end, picking which
 * single flag matters from ShakeHand's button state and Status's night count.
 */
package com.weltenia.mafia.shared

import com.weltenia.mafia.jobs.day.ShakeHand

class DayStatus private constructor() {
    var isNightReportDone: Boolean = false
    var isDeadReportDone: Boolean = false
    var isDieHardReportDone: Boolean = false
    var isSpeakingDone: Boolean = false
    var isFirstVoteDone: Boolean = false
    var isSecondVoteDone: Boolean = false
    var isMayorJobDone: Boolean = false
    var isVoteResultDone: Boolean = false
    var isDefenceDone: Boolean = false
    var isShakeHandDone: Boolean = false
    var isInterrogationSpeakingDone: Boolean = false
    var isBombDefusingDone: Boolean = false
    var isProtectorJobDone: Boolean = false
    var isNightLikeDayReportDone: Boolean = false
    var isJigsawExitDone: Boolean = false
    var isAttarDefenceDone: Boolean = false
    /**
     * Kotlin already emits a JVM setter named setNightReportDone for the property, so this
     * explicit function needs a different JVM name to avoid a signature clash; from Kotlin it does
     * the same as assigning the property.
     */
    @JvmName("nightReportDoneOf") fun setNightReportDone(done: Boolean) { isNightReportDone = done }
    /**
     * Resets all sixteen flags to false, but only on the instance it is called on, which need not
     * be the shared one.
     */
    fun clearFlags() {
        isJigsawExitDone = false
        isNightReportDone = false
        isDeadReportDone = false
        isSpeakingDone = false
        isFirstVoteDone = false
        isSecondVoteDone = false
        isMayorJobDone = false
        isDieHardReportDone = false
        isVoteResultDone = false
        isDefenceDone = false
        isShakeHandDone = false
        isBombDefusingDone = false
        isProtectorJobDone = false
        isInterrogationSpeakingDone = false
        isAttarDefenceDone = false
        isNightLikeDayReportDone = false
    }

    /**
     * The receiver is ignored: the argument becomes the shared instance, and later getInstance
     * calls return it.
     */
    fun renewDayStatus(dayStatus: DayStatus) {
        current = dayStatus
    }

    companion object {
        /**
         * Null until the first getInstance call or renewDayStatus.
         */
        private var current: DayStatus? = null
        /**
         * The getter's JVM name would otherwise be getInstance and clash with the function below.
         */
        @get:JvmName("instanceOf") val instance: DayStatus get() = getInstance()
        /**
         * Creates the instance on first use, then keeps returning the same object until
         * renewDayStatus replaces it.
         */
        fun getInstance(): DayStatus {
            if (current == null) {
                current = DayStatus()
            }
            return current!!
        }

        /**
         * Only one flag decides the result: isShakeHandDone while ShakeHand's button is shown,
         * else isVoteResultDone once nightCount is non-zero, else isSpeakingDone. For example,
         * with the button hidden and nightCount 2, only the vote result flag counts.
         */
        fun canDayEnd(): Boolean {
            return if (!ShakeHand().hideButton()) {
                getInstance().isShakeHandDone
            } else if (Status.getInstance().nightCount != 0) {
                getInstance().isVoteResultDone
            } else {
                getInstance().isSpeakingDone
            }
        }
    }
}
