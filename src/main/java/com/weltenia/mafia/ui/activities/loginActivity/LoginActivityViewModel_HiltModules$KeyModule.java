/*
 * Returns LoginActivityViewModel's fully qualified name as a string, stale if that class moves.
 */
package com.weltenia.mafia.ui.activities.loginActivity;

public abstract class LoginActivityViewModel_HiltModules$KeyModule {
  public static String provide() {
    return "com.weltenia.mafia.ui.activities.loginActivity.LoginActivityViewModel";
  }
}
