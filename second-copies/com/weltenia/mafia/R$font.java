/*
 * Holds the single int resource identifier for the koodak font resource.
 */
package com.weltenia.mafia;

public abstract class R$font {
    public static int koodak = 2131230720;
}
