/*
 * Returns the SilentScreenViewModel key by delegating to its key module from a static provide(),
 * passing the result through Dagger's provides null check, which a string literal always passes.
 */
package com.weltenia.mafia.ui.activities.dayAndNightManagerActivity;

import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public abstract class SilentScreenViewModel_HiltModules_KeyModule_ProvideFactory implements Provider {
  public static String provide() {
    return Preconditions.checkNotNullFromProvides(SilentScreenViewModel_HiltModules$KeyModule.provide());
  }
}
