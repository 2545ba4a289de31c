package com.weltenia.mafia.jobs.day

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.weltenia.mafia.shared.DayJobID
import com.weltenia.mafia.ui.activities.dayAndNightManagerActivity.ExitProgressViewmodel
import com.weltenia.mafia.ui.theme.darkGreen
import com.weltenia.mafia.ui.theme.mafiaRed

/**
 * Subclasses override whichever Screen overload they use. Both defaults draw nothing.
 */
abstract class DayJob(val dayJobID: DayJobID) {

    abstract fun onFinishClicked()

    open fun deFaultColor(): Color {
        // Green once the job reports done, red until then.
        return if (jobDoneStatus()) darkGreen else mafiaRed
    }

    abstract fun jobDoneStatus(): Boolean

    // A job's button shows unless it hides it; canDo starts it unless the job denies; resetJob undoes a done job.
    open fun hideButton(): Boolean = false
    open fun canDo(listener: JobStartListener) = listener.onStart()
    open fun resetJob() {}

    /**
     * Null: default
     * dead: its not alive
     * message: other error message
     * VOTE_RESULT_SHOWN: after show vot result
     * jobDone: after job done
     * jobDone_not_cancel: after job done and cant cancel it
     * illusionist: if number connected to is illusionist
     * handCuffed: block
     * noAbility: remove ability
     * allSilent: all roles will not talk
     */
    enum class Deny {
        NULL,DEAD,VOTE_RESULT_SHOWN,MESSAGE,JOB_DONE,JOB_DONE_NOT_CANCEL,ILLUSIONIST_BLOCK,HAND_CUFFED,HAS_NO_ABILITY,ALL_SILENT,MAYOR_IN_DEFENCE,NO_ABILITY,SABA_TAKE_ROLE,REMOVE_ACTION,ILLUSIONIST,HAND_CUFF,SABA_IN_DEFENCE
    }

    interface JobStartListener{
         fun onStart()
         /**
          * deny gives the reason. message carries any extra text to show.
          */
         fun onDeny(deny: Deny,message:String)
    }
    @Composable
    open fun Screen(exitProgressViewmodel : ExitProgressViewmodel,
                    onJobFinish:(DayJobID)-> Unit, onStartAnotherJob:(DayJobID)-> Unit){

    }
    @Composable
    open fun Screen(onJobFinish:(DayJobID)-> Unit, onStartAnotherJob:(DayJobID)-> Unit){

    }


}
