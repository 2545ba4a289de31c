package com.weltenia.mafia.helper

import com.google.gson.reflect.TypeToken

/**
 * The anonymous subclass keeps T in its superclass signature, so the full generic type survives
 * erasure.
 */
object GenericType {
    // Captures the reified type argument for Gson deserialization
    inline fun <reified T> getGenericType() = object : TypeToken<T>() {}.type
}
