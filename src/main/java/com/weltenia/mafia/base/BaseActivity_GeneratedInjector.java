/*
 * Declares the injection entry point that the generated component implements;
 * Hilt_BaseActivity.inject calls it through a cast.
 */
package com.weltenia.mafia.base;

public interface BaseActivity_GeneratedInjector {
  void injectBaseActivity(BaseActivity baseActivity);
}
