/*
 * Obtains SharedPreferences from the Application through
 * AppModule.INSTANCE.provideSharedPreferences. The editor and phone factories both take this
 * result as their input, and a null result throws NullPointerException.
 */
package com.weltenia.mafia.di;

import android.app.Application;
import android.content.SharedPreferences;

import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public abstract class AppModule_ProvideSharedPreferencesFactory implements Provider {
  public static SharedPreferences provideSharedPreferences(Application app) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideSharedPreferences(app));
  }
}
