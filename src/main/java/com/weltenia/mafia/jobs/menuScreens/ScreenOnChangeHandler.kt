/*
 * Adapts a single-value change callback so each value is reported under SCREEN_ON as a string.
 */
package com.weltenia.mafia.jobs.menuScreens

import com.weltenia.mafia.shared.AppParameter

class ScreenOnChangeHandler(val onChange: (AppParameter, String) -> Unit) : (Any) -> Unit {
    override fun invoke(value: Any) {
        // A Boolean true is passed on as "true", which lets this share the String-based onChange
        // used for QUERY_COUNT.
        onChange(AppParameter.SCREEN_ON, value.toString())
    }
}
