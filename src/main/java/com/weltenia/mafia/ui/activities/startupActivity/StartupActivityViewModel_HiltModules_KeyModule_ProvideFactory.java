/*
 * Returns the matching KeyModule key through Dagger's null check, which throws
 * NullPointerException on null; the constant never is.
 */
package com.weltenia.mafia.ui.activities.startupActivity;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public abstract class StartupActivityViewModel_HiltModules_KeyModule_ProvideFactory implements Provider {
  public static String provide() {
    return Preconditions.checkNotNullFromProvides(StartupActivityViewModel_HiltModules$KeyModule.provide());
  }
}
