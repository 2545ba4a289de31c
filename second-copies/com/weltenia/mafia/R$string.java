/*
 * Holds int resource identifiers for three string resources: About, GameRules and ShareReport.
 */
package com.weltenia.mafia;

public abstract class R$string {
    public static int About = 2131689472;
    public static int GameRules = 2131689473;
    public static int ShareReport = 2131689474;
}
