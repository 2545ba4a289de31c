/*
 * Lists the causes a death can be recorded under, with NO_DEATH for the case where none applies.
 */
package com.weltenia.mafia.offline.classes

enum class DeathType {
    INTERROGATOR,
    VOTE,
    TERROR,
    GUNMAN_ARROW_SHOT,
    SACRIFICE,
    DARE_OR_TRUTH,
    SEND_OUT,
    NIGHT_KILL,
    CORONA,
    POISONED,
    BEAUTIFUL_MIND_GUESS,
    TALISMAN_EXIT,
    BOMB,
    NO_GUN_SHOT,
    NO_DEATH
}
