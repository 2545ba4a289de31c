/*
 * Adapts a per-player content-type function into one indexed by position in items; an out-of-range
 * index throws.
 */
package com.weltenia.mafia.screens.newGameDesignScreens

import com.weltenia.mafia.clases.PlayerUser

class ContentTypeAtIndex(
    private val contentType: (PlayerUser) -> Any?,
    private val items: List<PlayerUser>,
) : (Int) -> Any? {
    override fun invoke(it: Int): Any? {
        return contentType(items[it])
    }
}
