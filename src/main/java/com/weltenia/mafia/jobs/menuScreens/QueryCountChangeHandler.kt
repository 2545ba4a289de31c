/*
 * Adapts a single-value change callback so each value is reported under QUERY_COUNT as a string.
 */
package com.weltenia.mafia.jobs.menuScreens

import com.weltenia.mafia.shared.AppParameter

class QueryCountChangeHandler(val onChange: (AppParameter, String) -> Unit) : (Any) -> Unit {
    override fun invoke(value: Any) {
        // The value is stringified with toString, so 5 is passed on as "5".
        onChange(AppParameter.QUERY_COUNT, value.toString())
    }
}
