/*
 * Empty open ViewModel base that other view models can extend.
 */
package com.weltenia.mafia.base

import androidx.lifecycle.ViewModel

open class BaseViewModel : ViewModel()
