/*
 * Holds one role option: its name, optional choices, defaults and index.
 */
package com.weltenia.mafia.shared

data class RoleOption(
    val optionName: String,
    val selector: ArrayList<String>? = ArrayList(),
    val defaultValue:String?="",
    val isCheck:Boolean=false,
    val defaultCheckValue:Boolean=false,
    val index:Int
)
