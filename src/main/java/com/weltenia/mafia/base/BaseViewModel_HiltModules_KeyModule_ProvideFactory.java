/*
 * Returns the same key string after passing it through Dagger's
 * Preconditions.checkNotNullFromProvides, which throws NullPointerException rather than return
 * null.
 */
package com.weltenia.mafia.base;

import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public abstract class BaseViewModel_HiltModules_KeyModule_ProvideFactory implements Provider {
  public static String provide() {
    return Preconditions.checkNotNullFromProvides(BaseViewModel_HiltModules$KeyModule.provide());
  }
}
