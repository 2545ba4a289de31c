/*
 * Maps a role id to Android drawable resource ids for role cards: a background chosen by team, and
 * a sample picture for each role. getBackground builds a fresh role table through
 * RoleInsert.insert and classifies the entry it finds there. getJboBackGround classifies through
 * the shared AllRoles.instance instead and tests the teams in a different order, so the two can
 * return different backgrounds for the same id. getSampleRolePicture is a fixed lookup, except for
 * MAFIA_GROUP. For that id it asks AllUsers.instance for the top mafia player and reuses that
 * player's picture, so the result depends on the game state in place at call time.
 */
package com.weltenia.mafia.clases

import com.weltenia.mafia.R
import com.weltenia.mafia.shared.RoleID

/**
 * Holds no fields, so each method works only from its argument and whatever the shared singletons
 * hold at call time.
 */
object Pictures {

    // to get background image based on roles
    fun getBackground(roleID: RoleID): Int {
        // The role table is rebuilt on every call: insert clears this new list and refills it, so
        // nothing is cached and each lookup pays for building the whole table.
        val allRoles = arrayListOf<Roles>()
        RoleInsert.insert(allRoles)
        // lastOrNull keeps the last entry whose id matches, so a repeated id would resolve to its
        // later entry. An id absent from the table, such as MAFIA_GROUP, SIX_SENSE or TRADER, gets
        // a placeholder Roles built from RoleID.NULL instead of a null.
        val role = allRoles.lastOrNull { it.roleId == roleID } ?: Roles(RoleID.NULL, "")
        // Branches are tried top to bottom, so a role that passes more than one team check takes
        // the first match: citizen, then mafia, then independent.
        return when {
            role.isCitizen() -> R.drawable.citizen_background
            role.isMafia() -> R.drawable.mafia_background
            role.isIndependent() -> R.drawable.independent_background
            // This branch tests the requested id, not the looked-up role, and is reached only when
            // none of the three team checks accepted the role. These three ids then get the mafia
            // background, and every other unclassified id falls to the citizen background.
            roleID == RoleID.MAFIA_GROUP || roleID == RoleID.SIX_SENSE || roleID == RoleID.TRADER -> R.drawable.mafia_background
            else -> R.drawable.citizen_background
        }
    }

    // get the sample picture according to the role id
    fun getSampleRolePicture(roleID: RoleID): Int {
        // Each listed id maps to its own sample drawable. Ids with no branch, including
        // RoleID.NULL, fall through to the citizen sample at the end.
        return when (roleID) {

            RoleID.CITIZEN -> {
                R.drawable.citizen_sample
            }
            RoleID.DOCTOR -> {
                R.drawable.doctor_sample
            }
            RoleID.PSYCHOLOGIST -> {
                R.drawable.psychologist_sample
            }
            RoleID.DETECTIVE -> {
                R.drawable.detective_sample
            }
            RoleID.SPECIAL_DETECTIVE -> {
                R.drawable.special_detective_sample
            }
            RoleID.INTERROGATOR -> {
                R.drawable.interrogator_sample
            }
            RoleID.SPY -> {
                R.drawable.spy_sample
            }
            RoleID.HERO -> {
                R.drawable.hero_sample
            }
            RoleID.RESEARCHER -> {
                R.drawable.researcher_sample
            }

            RoleID.PROFESSIONAL -> {
                R.drawable.proffesional_sample
            }
            RoleID.DIE_HARD -> {
                R.drawable.die_hard_sample
            }
            RoleID.MAYOR -> {
                R.drawable.mayor_sample
            }
            RoleID.LOVER -> {
                R.drawable.lover_sample
            }
            RoleID.MASON -> {
                R.drawable.mason_sample
            }
            RoleID.BODYGUARD -> {
                R.drawable.bodyguard_sample
            }

            RoleID.GUNMAN -> {
                R.drawable.gunman_sample
            }
            RoleID.NATO -> {
                R.drawable.nato_sample
            }
            RoleID.GUARD -> {
                R.drawable.guard_sample
            }
            RoleID.THIEF -> {
                R.drawable.thief_sample
            }
            RoleID.REPORTER -> {
                R.drawable.reporter_sample
            }
            RoleID.CLEVER -> {
                R.drawable.clever_sample
            }

            RoleID.COMMANDO -> {
                R.drawable.commando_sample
            }
            RoleID.WRECKER -> {
                R.drawable.wrecker_sample
            }
            RoleID.YAKUZA -> {
                R.drawable.yakuza_sample
            }
            RoleID.TERRORIST -> {
                R.drawable.terrorist_sample
            }
            RoleID.ILLUSIONIST -> {
                R.drawable.illusionist_sample
            }
            RoleID.KILLER -> {
                R.drawable.killer_sample
            }

            RoleID.FELON -> {
                R.drawable.felon_sample
            }
            RoleID.CORONA -> {
                R.drawable.corona_sample
            }
            RoleID.SLEEP_WALKER -> {
                R.drawable.sleep_walker_sample
            }
            RoleID.POISON_MAKER -> {
                R.drawable.poison_maker_sample
            }
            RoleID.MATADOR -> {
                R.drawable.matador_sample
            }

            RoleID.INVESTIGATOR -> {
                // INVESTIGATOR is served by the interrogation_sample drawable, not by a resource
                // named after the role.
                R.drawable.interrogation_sample
            }

            RoleID.CHARLATAN -> {
                R.drawable.charlatan_sample
            }


            RoleID.MAFIA -> {
                R.drawable.mafia_sample
            }
            RoleID.DOCTOR_LECTOR -> {
                R.drawable.doctor_lector_sample
            }
            RoleID.GODFATHER -> {
                R.drawable.godfather_sample
            }
            RoleID.HACKER -> {
                R.drawable.hacker_sample
            }
            RoleID.BOMBER -> {
                R.drawable.bomber_sample
            }
            RoleID.SALESMAN -> {
                R.drawable.salesman_sample
            }
            RoleID.FRAUD -> {
                R.drawable.fraud_sample
            }

            RoleID.JOKER -> {
                R.drawable.joker_sample
            }
            RoleID.GUARDIAN -> {
                R.drawable.guardian_sample
            }
            RoleID.CITIZEN_KANE -> {
                R.drawable.citizen_kane_sample
            }
            RoleID.NOSTRADAMUS -> {
                R.drawable.nostradamous_sample
            }
            RoleID.JUPITER -> {
                R.drawable.jupiter_sample
            }
            RoleID.JACK_SPARROW -> {
                R.drawable.jack_sparrow_sample
            }


            RoleID.OCEAN -> {
                R.drawable.ocean_sample
            }

            RoleID.PROTECTOR -> {
                R.drawable.protector_sample
            }

            RoleID.STRONG_MAN -> {
                R.drawable.strong_man_smaple
            }

            RoleID.SALVATION_ANGEL -> {
                R.drawable.salvation_angel_sample
            }

            RoleID.SMITH -> {
                R.drawable.smith_sample
            }

            RoleID.PABLO -> {
                R.drawable.pablo_sample
            }
            RoleID.ZODIAC -> {
                R.drawable.zodiac_sample
            }

            RoleID.JIGSAW -> {
                R.drawable.jigsaw_sample
            }

            RoleID.SACRIFICE -> {
                R.drawable.sacrifice_sample
            }
            RoleID.TYLER -> {
                R.drawable.tyler_sample
            }
            RoleID.SUICIDE_BOMBER -> {
                R.drawable.suicide_bomber_sample
            }

            RoleID.CAST_AWAY -> {
                R.drawable.cast_away_sample
            }
            RoleID.NATASHA -> {
                R.drawable.natasha_sample
            }

            RoleID.CONSTANTINE -> {
                R.drawable.constantine_sample
            }

            RoleID.RUSSIAN_ROULETTE -> {
                R.drawable.russian_roulette_sample
            }

            RoleID.ATTAR -> {
                R.drawable.attar_sample
            }

            RoleID.SPIDER -> {
                R.drawable.spider_sample
            }

            RoleID.SNIPER -> {
                R.drawable.sniper_sample
            }

            RoleID.PRIEST -> {
                R.drawable.priest_sample
            }

            RoleID.COMMANDER -> {
                R.drawable.commander_sample
            }

            RoleID.COWBOY -> {
                R.drawable.cowboy_sample
            }

            RoleID.VOODOO -> {
                R.drawable.voodoo_sample
            }

            RoleID.SAINT -> {
                R.drawable.saint_sample
            }

            RoleID.SABA -> {
                R.drawable.saba_sample
            }

            RoleID.GOOD_MAN -> {
                R.drawable.goodman_sample
            }

            RoleID.SHERLOCK_HOLMES -> {
                R.drawable.sherlock_holmes_sample
            }

            RoleID.SNOWMAN -> {
                R.drawable.snowman_sample
            }

            // the mafia group uses the picture of its highest-ranking member's role
            RoleID.MAFIA_GROUP -> {
                // The value from getMafiaHighLevel is passed as a user id to getPlayerByUserID, so
                // the chosen player reflects whatever AllUsers.instance holds when this runs.
                val user = AllUsers.instance.getPlayerByUserID(AllUsers.instance.getMafiaHighLevel())
                // Recurses with that player's role id, so a group whose top member is a GODFATHER
                // shows the godfather sample. The recursion stops after one step unless that
                // player's role id is MAFIA_GROUP again.
                getSampleRolePicture(roleID = user.getUserRoleId())
            }

            RoleID.SIX_SENSE -> {
                // SIX_SENSE and TRADER both reuse the godfather sample, which fits the mafia
                // background getBackground gives them.
                R.drawable.godfather_sample
            }

            RoleID.TRADER -> {
                R.drawable.godfather_sample
            }

            else -> R.drawable.citizen_sample
        }
    }

    // get jbo card background
    fun getJboBackGround(roleID: RoleID): Int {
        // Tests mafia first and citizen second, the reverse of getBackground's order, and the role
        // comes from AllRoles.instance rather than from a freshly built table. A role that passes
        // neither check gets the independent background, whereas getBackground falls back to the
        // citizen background.
        return if (AllRoles.instance.getRoleByRoleId(roleID).isMafia()) {
            R.drawable.mafia_background
        } else if (AllRoles.instance.getRoleByRoleId(roleID).isCitizen()) {
            R.drawable.citizen_background
        } else {
            R.drawable.independent_background
        }
    }
}
