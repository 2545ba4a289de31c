/*
 * Shares the accumulated game trace text through the system share chooser, whose title is the
 * ShareReport string.
 */
package com.weltenia.mafia.ui.activities.dayAndNightManagerActivity

import android.app.Activity
import android.content.Intent
import com.weltenia.mafia.R
import com.weltenia.mafia.base.BaseViewModel
import com.weltenia.mafia.shared.GameTrace

class GameReportViewModel : BaseViewModel() {

    fun share(activity: Activity) {
        // ACTION_SEND with type text/plain lets any app that accepts plain text receive the whole
        // report as EXTRA_TEXT.
        val intent = Intent(Intent.ACTION_SEND)
        val shareBody = GameTrace.getInstance().trace
        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_TEXT, shareBody)
        activity.startActivity(
            Intent.createChooser(
                intent, activity.getString(
                    R.string.ShareReport
                )
            )
        )
    }
}
