/*
 * Enumerates three gun kinds: war gun, exercise gun, or none.
 */
package com.weltenia.mafia.clases

enum class Gun {
    WAR_GUN,
    EXERCISE_GUN,
    NO_GUN
}
