/*
 * Builds the SaverLoader from an existing MafiaDataBase through
 * AppModule.INSTANCE.provideSaverLoader, so the database factory must supply a value first. A null
 * result throws NullPointerException.
 */
package com.weltenia.mafia.di;

import com.weltenia.mafia.helper.SaverLoader;
import com.weltenia.mafia.repository.database.MafiaDataBase;

import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public abstract class AppModule_ProvideSaverLoaderFactory implements Provider {
  public static SaverLoader provideSaverLoader(MafiaDataBase db) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideSaverLoader(db));
  }
}
