/*
 * Supplies BaseViewModel's fully qualified class name as a string key.
 */
package com.weltenia.mafia.base;

public abstract class BaseViewModel_HiltModules$KeyModule {
  public static String provide() {
    return "com.weltenia.mafia.base.BaseViewModel";
  }
}
