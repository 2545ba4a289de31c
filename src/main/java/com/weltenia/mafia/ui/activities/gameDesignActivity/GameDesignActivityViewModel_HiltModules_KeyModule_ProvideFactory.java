/*
 * Returns the GameDesignActivityViewModel key by delegating to its key module from a static
 * provide(), passing the result through Dagger's provides null check, which a literal always
 * passes.
 */
package com.weltenia.mafia.ui.activities.gameDesignActivity;

import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public abstract class GameDesignActivityViewModel_HiltModules_KeyModule_ProvideFactory implements Provider {
  public static String provide() {
    return Preconditions.checkNotNullFromProvides(GameDesignActivityViewModel_HiltModules$KeyModule.provide());
  }
}
