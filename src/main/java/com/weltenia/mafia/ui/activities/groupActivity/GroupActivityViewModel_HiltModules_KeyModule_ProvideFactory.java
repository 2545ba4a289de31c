/*
 * Returns the GroupActivityViewModel key by delegating to its key module from a static provide(),
 * passing the result through Dagger's provides null check, which a string literal always passes.
 */
package com.weltenia.mafia.ui.activities.groupActivity;

import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public abstract class GroupActivityViewModel_HiltModules_KeyModule_ProvideFactory implements Provider {
  public static String provide() {
    return Preconditions.checkNotNullFromProvides(GroupActivityViewModel_HiltModules$KeyModule.provide());
  }
}
