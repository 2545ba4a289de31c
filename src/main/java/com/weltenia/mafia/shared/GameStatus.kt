/*
 * A single process-wide mutable flag that starts false and is set elsewhere.
 */
package com.weltenia.mafia.shared

object GameStatus {
    var isSplashLoaded = false
}
