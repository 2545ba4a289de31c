/*
 * Keeps one shared AllSettings object whose settings and role-name lists live in the companion, so
 * every instance and every lookup reads the same two lists. A lookup scans the settings list for
 * an entry whose parameter string equals an AppParameter name. It then returns that entry's value,
 * either converted to an Int or as the raw string. On empty lists the lookups return their
 * fallbacks: -1 for a number and an empty string for the path.
 */
package com.weltenia.mafia.shared

import android.content.Context
import com.weltenia.mafia.repository.database.entitties.RoleName
import com.weltenia.mafia.repository.database.entitties.Settings

class AllSettings private constructor() {

    companion object{
        private var current: AllSettings? = null
        /**
         * Both instance and getInstance return the object created on the first call and reuse it
         * afterwards.
         */
        @get:JvmName("instanceOf") val instance: AllSettings get() = getInstance()
        private val allAppSettings = arrayListOf<Settings>()
        private val allRoleNames = arrayListOf<RoleName>()

        @JvmStatic
        fun getInstance(): AllSettings {
            if (current ==null)
                current = AllSettings()

            return current!!
        }
    }
    fun setValueByParameter(parameter : Int , value : Int){
    }

    fun getFilePath() : String{
        // Returns the value of the first URI entry as stored, without parsing it.
        allAppSettings.forEach {
            if (it.parameter == AppParameter.URI.toString())
                return it.value
        }

        return ""
    }
    fun getParameterValue(parameter: AppParameter) : Int{
        // Stays -1 when no entry matches; with duplicate entries the last match wins. Example:
        // "30" gives 30, and "false" gives 0.
        var returnValue = -1
        allAppSettings.forEach {
            if (it.parameter == parameter.toString())
                try {
                    returnValue = it.value.toInt()
                }catch (exception : Exception){
                    // non-numeric values are treated as booleans
                    returnValue = if (it.value=="true")
                        1
                    else
                        0
                }
        }
        return returnValue
    }


    fun firstSetting(context: Context , listener:InsertListener){
    }
    fun save(context: Context , listener:InsertListener){
    }

    /**
     * Returns the companion's own list, so any change a caller makes is seen by every later
     * lookup.
     */
    fun getSettings() : ArrayList<Settings>{
        return allAppSettings
    }
    fun getRoleName() : ArrayList<RoleName>{
        return allRoleNames
    }
    @get:JvmName("settingsOf") val settings: ArrayList<Settings> get() = getSettings()
    @get:JvmName("roleNameOf") val roleName: ArrayList<RoleName> get() = getRoleName()
    @get:JvmName("filePathOf") val filePath: String get() = getFilePath()

    interface InsertListener{

    }
}
