/*
 * Delegates to AppModule.INSTANCE.provideAllSettings and returns the raw ArrayList; Dagger's
 * Preconditions check throws NullPointerException if the module returns null.
 */
package com.weltenia.mafia.di;

import dagger.internal.Preconditions;

import java.util.ArrayList;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public abstract class AppModule_ProvideAllSettingsFactory implements Provider {
  public static ArrayList provideAllSettings() {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideAllSettings());
  }
}
