/*
 * Seeds and loads the app's settings and role names at startup and checks whether this device's
 * phone belongs to a developer. During construction it registers the role definitions. It then
 * launches a coroutine that inserts a default row for every missing setting key and copies all
 * stored settings into both allSettings and the AllSettings singleton. The same coroutine adds any
 * default role name whose role id is absent and reloads the singleton's role name list from the
 * database. onCreate separately fetches the developer list through apiService and saves the result
 * in preferences through editor. The launched blocks use db, allSettings, apiService, phone and
 * editor, so these lateinit fields must be assigned before each block reaches them.
 */
package com.weltenia.mafia

import android.content.SharedPreferences
import com.weltenia.mafia.clases.AllRoles
import com.weltenia.mafia.clases.RoleInsert
import com.weltenia.mafia.repository.ApiService
import com.weltenia.mafia.repository.database.MafiaDataBase
import com.weltenia.mafia.repository.database.entitties.RoleName
import com.weltenia.mafia.repository.database.entitties.Settings
import com.weltenia.mafia.shared.AllSettings
import com.weltenia.mafia.shared.AppParameter
import com.weltenia.mafia.shared.RoleID
import dagger.hilt.android.HiltAndroidApp
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * Hilt generates the Hilt_MyApplication base class from this annotation, and the class must extend
 * it.
 */
@HiltAndroidApp
class MyApplication : Hilt_MyApplication() {

    /**
     * Written only by the developer check in onCreate, which stores the isDeveloper flag through
     * it.
     */
    lateinit var editor: SharedPreferences.Editor
    /**
     * Compared for equality with each developer's phone returned by apiService.
     */
    lateinit var phone: String
    lateinit var apiService: ApiService

    /**
     * Runs during construction. MainScope dispatches the launched block to the main thread, so the
     * block runs later, not inline, and db and allSettings must be set by the time it does.
     */
    init {
        // Runs synchronously, before any of the database work in the coroutine below.
        RoleInsert.insert(AllRoles.getInstance().allRoleArray)
        MainScope().launch {

            // All ten keys are read before any insert, and a null result means that key has no
            // stored row yet.
            val storedChallengeTime = db.settingDao.getSettings(AppParameter.CHALLENGE_TIME.toString())
            val storedSpeakTime = db.settingDao.getSettings(AppParameter.SPEAK_TIME.toString())
            val storedDefenceTime = db.settingDao.getSettings(AppParameter.DEFENCE_TIME.toString())
            val storedScreenOn = db.settingDao.getSettings(AppParameter.SCREEN_ON.toString())
            val storedSoundEffect = db.settingDao.getSettings(AppParameter.SOUND_EFFECT.toString())
            val storedVibrate = db.settingDao.getSettings(AppParameter.VIBRATE.toString())
            val storedSelfKill = db.settingDao.getSettings(AppParameter.SELF_KILL.toString())
            val storedQueryCount = db.settingDao.getSettings(AppParameter.QUERY_COUNT.toString())
            val storedUri = db.settingDao.getSettings(AppParameter.URI.toString())
            val storedFileName = db.settingDao.getSettings(AppParameter.FILE_NAME.toString())

            // Store default values for settings that are not in the database yet
            if (storedChallengeTime == null)
                // Defaults are stored as strings. Numbers are written as decimal text and flags as
                // "true", so readers must parse them back.
                db.settingDao.insertSetting(
                    Settings(
                        AppParameter.CHALLENGE_TIME.toString(),
                        "30"
                    )
                )
            if (storedSpeakTime == null)
                db.settingDao.insertSetting(Settings(AppParameter.SPEAK_TIME.toString(), "60"))
            if (storedDefenceTime == null)
                db.settingDao.insertSetting(Settings(AppParameter.DEFENCE_TIME.toString(), "60"))
            if (storedSoundEffect == null)
                db.settingDao.insertSetting(Settings(AppParameter.SOUND_EFFECT.toString(), "true"))
            if (storedVibrate == null)
                db.settingDao.insertSetting(Settings(AppParameter.VIBRATE.toString(), "true"))
            if (storedScreenOn == null)
                db.settingDao.insertSetting(Settings(AppParameter.SCREEN_ON.toString(), "true"))
            if (storedSelfKill == null)
                db.settingDao.insertSetting(Settings(AppParameter.SELF_KILL.toString(), "true"))
            if (storedQueryCount == null)
                db.settingDao.insertSetting(Settings(AppParameter.QUERY_COUNT.toString(), "2"))
            // URI and FILE_NAME get an empty value as their default.
            if (storedUri == null)
                db.settingDao.insertSetting(Settings(AppParameter.URI.toString(), ""))
            if (storedFileName == null)
                db.settingDao.insertSetting(Settings(AppParameter.FILE_NAME.toString(), ""))

            // Re-read after the inserts, so the list also holds the defaults just added. Clearing
            // first replaces the old contents rather than appending duplicates.
            val tempSetting = db.settingDao.getAllSettings()
            allSettings.clear()
            allSettings.addAll(tempSetting)
            // The singleton is filled from the same fetched list, so it holds the same Settings
            // objects as allSettings.
            AllSettings.getInstance().settings.clear()
            tempSetting.forEach {
                AllSettings.getInstance().settings.add(it)
            }


            // Add default role names whose role id is missing from the database
            val allRoleName = db.roleNameDao.getAllRoleName()
            // For each default name, scan every stored row for a matching roleId. Only ids with no
            // match are inserted, so a stored name is never overwritten, and changing a default
            // text here does not change rows that already exist.
            getDefaultRoleName().forEach {
                var flag = false
                allRoleName.forEach { fromDb ->
                    if (fromDb.roleId == it.roleId) {
                        // Set once any stored row matches. The scan still visits the remaining
                        // rows, but the result is the same.
                        flag = true
                    }
                }
                if (!flag) {
                    db.roleNameDao.insertRoleName(RoleName(it.roleId, it.roleName))
                }
            }

            // Read again after the inserts, so the singleton's list includes the newly added names
            // together with the existing ones.
            val instance = AllSettings.getInstance()
            val allFromDb = db.roleNameDao.getAllRoleName()
            instance.roleName.clear()
            instance.roleName.addAll(allFromDb)
        }
    }

    lateinit var allSettings: ArrayList<Settings>

    lateinit var db: MafiaDataBase

    /**
     * The launched block is dispatched to the main thread, so it runs after onCreate, including
     * super.onCreate(), has returned.
     */
    override fun onCreate() {
        MainScope().launch {
            try {
                // Any exception thrown anywhere in this block is caught and ignored, which leaves
                // the stored isDeveloper value as it was before.
                val devs = apiService.getDevelopers()
                // Becomes true if any developer's phone equals phone. An empty list writes false,
                // and there is no early exit after a match.
                var isDev: Boolean = false
                devs.forEach {
                    if (it.phone == phone) isDev = true
                }
                editor.putBoolean("isDeveloper", isDev)
                // apply queues the write and returns without waiting for it to reach disk.
                editor.apply()
            }catch (e:Exception){}
        }
        super.onCreate()
    }

    companion object {
    /**
     * Builds a new list on every call that pairs each RoleID string with its default display name.
     * The startup coroutine uses it to fill in role names that are missing from the database.
     */
    fun getDefaultRoleName(): ArrayList<RoleName> {
        val array = ArrayList<RoleName>()
        array.add(RoleName(RoleID.CITIZEN.toString(), "شهروند ساده"))
        array.add(RoleName(RoleID.DOCTOR.toString(), "دکتر"))
        array.add(RoleName(RoleID.PSYCHOLOGIST.toString(), "روانپزشک"))
        array.add(RoleName(RoleID.DETECTIVE.toString(), "کارآگاه"))
        array.add(RoleName(RoleID.HERO.toString(), "رویین تن"))
        array.add(RoleName(RoleID.RESEARCHER.toString(), "محقق"))
        array.add(RoleName(RoleID.INTERROGATOR.toString(), "بازپرس"))
        array.add(RoleName(RoleID.PROFESSIONAL.toString(), "حرفه ای"))
        array.add(RoleName(RoleID.DIE_HARD.toString(), "جان سخت"))
        array.add(RoleName(RoleID.MAYOR.toString(), "شهردار"))
        array.add(RoleName(RoleID.SALESMAN.toString(), "فروشنده"))
        array.add(RoleName(RoleID.SLEEP_WALKER.toString(), "خوابگرد"))
        array.add(RoleName(RoleID.GUNMAN.toString(), "تفنگدار"))
        array.add(RoleName(RoleID.SALVATION_ANGEL.toString(), "فرشته نجات"))
        array.add(RoleName(RoleID.CONSTANTINE.toString(), "کنستانتین"))
        array.add(RoleName(RoleID.GUARD.toString(), "مراقب"))
        array.add(RoleName(RoleID.HACKER.toString(), "هکر"))
        array.add(RoleName(RoleID.CLEVER.toString(), "نخبه"))
        array.add(RoleName(RoleID.CITIZEN_KANE.toString(), "همشهری کین"))
        array.add(RoleName(RoleID.REPORTER.toString(), "خبرنگار"))
        array.add(RoleName(RoleID.SACRIFICE.toString(), "فدایی"))
        array.add(RoleName(RoleID.SABA.toString(), "صبا"))
        array.add(RoleName(RoleID.MASON.toString(), "فراماسون"))
        array.add(RoleName(RoleID.SPECIAL_DETECTIVE.toString(), "کارآگاه ویژه"))
        array.add(RoleName(RoleID.GUARDIAN.toString(), "نگهبان"))
        array.add(RoleName(RoleID.COMMANDO.toString(), "تکاور"))
        array.add(RoleName(RoleID.MAFIA.toString(), "مافیا ساده"))
        array.add(RoleName(RoleID.DOCTOR_LECTOR.toString(), "دکتر لکتر"))
        array.add(RoleName(RoleID.GODFATHER.toString(), "پدرخوانده"))
        array.add(RoleName(RoleID.LOVER.toString(), "معشوقه"))
        array.add(RoleName(RoleID.CHARLATAN.toString(), "شارلاتان"))
        array.add(RoleName(RoleID.FRAUD.toString(), "شیاد"))
        array.add(RoleName(RoleID.WRECKER.toString(), "خرابکار"))
        array.add(RoleName(RoleID.BODYGUARD.toString(), "بادیگارد"))
        array.add(RoleName(RoleID.NATO.toString(), "ناتو"))
        array.add(RoleName(RoleID.INVESTIGATOR.toString(), "بازجو"))
        array.add(RoleName(RoleID.THIEF.toString(), "دزد"))
        array.add(RoleName(RoleID.GOOD_MAN.toString(), "ساول گودمن"))
        array.add(RoleName(RoleID.POISON_MAKER.toString(), "سم ساز"))
        array.add(RoleName(RoleID.MATADOR.toString(), "ماتادور"))
        array.add(RoleName(RoleID.TERRORIST.toString(), "تروریست"))
        array.add(RoleName(RoleID.SPY.toString(), "جاسوس"))
        array.add(RoleName(RoleID.NOSTRADAMUS.toString(), "نوستراداموس"))
        array.add(RoleName(RoleID.FELON.toString(), "جانی"))
        array.add(RoleName(RoleID.CORONA.toString(), "کرونا"))
        array.add(RoleName(RoleID.KILLER.toString(), "قاتل"))
        array.add(RoleName(RoleID.JOKER.toString(), "جوکر"))
        array.add(RoleName(RoleID.CARD_EXCHANGER.toString(), "کارت به کارت"))
        array.add(RoleName(RoleID.FINAL_SHOOTER.toString(), "شلیک نهایی"))
        array.add(RoleName(RoleID.FACE_OFF.toString(), "تغییر چهره"))
        array.add(RoleName(RoleID.JUPITER.toString(), "ژوپیتر"))
        array.add(RoleName(RoleID.YAKUZA.toString(), "یاکوزا"))
        array.add(RoleName(RoleID.JACK_SPARROW.toString(), "جک اسپارو"))
        array.add(RoleName(RoleID.BOMBER.toString(), "بمب گذار"))
        array.add(RoleName(RoleID.ZODIAC.toString(), "زودیاک"))
        array.add(RoleName(RoleID.PROTECTOR.toString(), "محافظ"))
        array.add(RoleName(RoleID.OCEAN.toString(), "اوشن"))
        array.add(RoleName(RoleID.ILLUSIONIST.toString(), "شعبده باز"))
        array.add(RoleName(RoleID.MAFIA_GROUP.toString(), "گروه مافیا"))
        array.add(RoleName(RoleID.COMMANDER.toString(), "فرمانده"))
        array.add(RoleName(RoleID.COWBOY.toString(), "کابوی"))
        array.add(RoleName(RoleID.PRIEST.toString(), "کشیش"))
        array.add(RoleName(RoleID.NATASHA.toString(), "ناتاشا"))
        array.add(RoleName(RoleID.SHERLOCK_HOLMES.toString(), "شرلوک هلمز"))
        array.add(RoleName(RoleID.SNOWMAN.toString(), "آدم برفی"))
        array.add(RoleName(RoleID.RUSSIAN_ROULETTE.toString(), "رولت روسی"))
        array.add(RoleName(RoleID.TYLER.toString(), "تایلر"))
        array.add(RoleName(RoleID.SUICIDE_BOMBER.toString(), "بمبر"))
        array.add(RoleName(RoleID.STRONG_MAN.toString(), "مرد قوی"))
        array.add(RoleName(RoleID.SMITH.toString(), "آهنگر"))
        array.add(RoleName(RoleID.SNIPER.toString(), "اسنایپر"))
        array.add(RoleName(RoleID.JIGSAW.toString(), "جیگساو"))
        array.add(RoleName(RoleID.SAINT.toString(), "قدیس"))
        array.add(RoleName(RoleID.VOODOO.toString(), "افسونگر"))
        array.add(RoleName(RoleID.SPIDER.toString(), "عنکبوت"))
        array.add(RoleName(RoleID.ATTAR.toString(), "عطار"))
        array.add(RoleName(RoleID.PABLO.toString(), "پابلو"))
        array.add(RoleName(RoleID.CAST_AWAY.toString(), "دور افتاده"))
        // The list is a fresh mutable ArrayList, so callers can change it without affecting later
        // calls.
        return array

    }
    }
}
