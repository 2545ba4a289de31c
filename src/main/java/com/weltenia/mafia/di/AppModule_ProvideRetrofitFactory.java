/*
 * Builds Retrofit with no inputs through AppModule.INSTANCE.provideRetrofit. The ApiService
 * factory then takes this result, and a null result throws NullPointerException.
 */
package com.weltenia.mafia.di;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public abstract class AppModule_ProvideRetrofitFactory implements Provider {
  public static Retrofit provideRetrofit() {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideRetrofit());
  }
}
