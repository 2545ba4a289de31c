/*
 * Derives the SharedPreferences.Editor from the given SharedPreferences through
 * AppModule.INSTANCE.provideEditor, so a SharedPreferences value is needed first. A null result
 * throws NullPointerException.
 */
package com.weltenia.mafia.di;

import android.content.SharedPreferences;

import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public abstract class AppModule_ProvideEditorFactory implements Provider {
  public static SharedPreferences.Editor provideEditor(SharedPreferences sharedPreferences) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideEditor(sharedPreferences));
  }
}
