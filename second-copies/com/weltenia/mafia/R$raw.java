/*
 * Holds int resource identifiers for nine raw resources, read by field name. Like the other
 * resource classes here, the fields are static but not final.
 */
package com.weltenia.mafia;

public abstract class R$raw {
    public static int end_timer = 2131623936;
    public static int heart_sound = 2131623939;
    public static int horror_music = 2131623940;
    public static int joker_laugh = 2131623941;
    public static int morning_sound = 2131623942;
    public static int night_sound = 2131623943;
    public static int shot_sound = 2131623944;
    public static int timer_one_tik = 2131623945;
    public static int typing_sound = 2131623946;
}
