/*
 * Returns the LoginViewModel key by delegating to its key module from a static provide(), passing
 * the result through Dagger's provides null check, which a string literal always passes.
 */
package com.weltenia.mafia.ui.activities.loginActivity;

import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public abstract class LoginViewModel_HiltModules_KeyModule_ProvideFactory implements Provider {
  public static String provide() {
    return Preconditions.checkNotNullFromProvides(LoginViewModel_HiltModules$KeyModule.provide());
  }
}
