/*
 * Defines the Room database stored in the file mafia.db, with eight entity tables and one DAO
 * getter for each. getInstance keeps a single lazily built instance, and create builds a new one
 * each time it is called. At build time Room compares the version stored on disk with 11. It
 * chains the registered hand-written SQL migrations from the stored version toward 11. If no chain
 * reaches 11, the destructive fallback drops all tables and recreates them empty. The migrations
 * work only through CREATE IF NOT EXISTS, DROP and ALTER statements, so a table that already
 * exists keeps its old layout unless a migration drops it first.
 */
package com.weltenia.mafia.repository.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.weltenia.mafia.repository.database.dao.DataDao
import com.weltenia.mafia.repository.database.dao.GroupsDao
import com.weltenia.mafia.repository.database.dao.RoleDao
import com.weltenia.mafia.repository.database.dao.RoleNameDao
import com.weltenia.mafia.repository.database.dao.SaverDao
import com.weltenia.mafia.repository.database.dao.SettingDao
import com.weltenia.mafia.repository.database.dao.UserDao
import com.weltenia.mafia.repository.database.dao.VersionCodeDao
import com.weltenia.mafia.repository.database.entitties.Data
import com.weltenia.mafia.repository.database.entitties.Groups
import com.weltenia.mafia.repository.database.entitties.Role
import com.weltenia.mafia.repository.database.entitties.RoleName
import com.weltenia.mafia.repository.database.entitties.Saver
import com.weltenia.mafia.repository.database.entitties.Settings
import com.weltenia.mafia.repository.database.entitties.User
import com.weltenia.mafia.repository.database.entitties.VersionCodes

/**
 * Room validates these eight entity classes against the opened database. It uses version 11 to
 * decide whether the file on disk needs migrating.
 */
@Database(
    entities = [Groups::class, Role::class, Saver::class, Data::class, Settings::class, VersionCodes::class, RoleName::class, User::class],
    version = 11,
)
/**
 * Room generates the concrete subclass and the body of every abstract DAO getter below, so this
 * class holds no query code of its own.
 */
abstract class MafiaDataBase : RoomDatabase() {
    abstract val groupsDao: GroupsDao
    abstract val roleDao: RoleDao
    abstract val saverDao: SaverDao
    abstract val dataDao: DataDao
    abstract val settingDao: SettingDao
    abstract val versionDao: VersionCodeDao
    abstract val roleNameDao: RoleNameDao
    abstract val userDao: UserDao


    companion object {
        /**
         * Holds the database object shared by every caller of getInstance. It is null until the
         * first call and is only ever assigned there.
         */
        private var instance: MafiaDataBase? = null

        /**
         * Brings a version 1 database to version 9 by creating every table listed below that does
         * not exist yet and adding the phone column to users. In SQLite, ADD COLUMN throws if
         * users already has a phone column.
         */
        val MIGRATION_1_9: Migration = object : Migration(1, 9) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // This data table definition appears unchanged in every migration that ends at 9.
                // Because of IF NOT EXISTS, a data table that already exists keeps its current
                // columns.
                database.execSQL("CREATE TABLE IF NOT EXISTS `data` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,`dayNumber` INTEGER NOT NULL,`isDay` INTEGER NOT NULL,`parameter` INTEGER NOT NUll, `value` TEXT)")
                // This settings layout, with an autoincrement id and an INTEGER value, differs
                // from the layout that MIGRATION_10_11 later creates. That migration drops this
                // table first.
                database.execSQL("CREATE TABLE IF NOT EXISTS `settings` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `parameter` TEXT, `value` INTEGER NOT NULL)")
                database.execSQL("ALTER TABLE  `users` ADD COLUMN  `phone` Text")
                database.execSQL("CREATE TABLE IF NOT EXISTS `roles` (`role_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `product_id` TEXT, `purchased` Text)")
                database.execSQL("CREATE TABLE IF NOT EXISTS `statusSaver` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `parameter` INTEGER , `index` INTEGER , `value` TEXT)")
                database.execSQL("CREATE TABLE IF NOT EXISTS `groups` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `groupNamed` TEXT , `players` TEXT , `roles` TEXT,`lastCards` TEXT)")
                database.execSQL("CREATE TABLE IF NOT EXISTS `versions` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `versionCode` INTEGER NOT NULL, `isShown` INTEGER NOT NULL )")
            }
        }
        /**
         * Has the same steps as MIGRATION_1_9, minus the settings table.
         */
        val MIGRATION_2_9: Migration = object : Migration(2, 9) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("CREATE TABLE IF NOT EXISTS `data` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,`dayNumber` INTEGER NOT NULL,`isDay` INTEGER NOT NULL,`parameter` INTEGER NOT NUll, `value` TEXT)")
                database.execSQL("ALTER TABLE  `users` ADD COLUMN  `phone` Text")
                database.execSQL("CREATE TABLE IF NOT EXISTS `roles` (`role_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `product_id` TEXT, `purchased` Text)")
                database.execSQL("CREATE TABLE IF NOT EXISTS `statusSaver` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `parameter` INTEGER , `index` INTEGER , `value` TEXT)")
                database.execSQL("CREATE TABLE IF NOT EXISTS `groups` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `groupNamed` TEXT , `players` TEXT , `roles` TEXT,`lastCards` TEXT)")
                database.execSQL("CREATE TABLE IF NOT EXISTS `versions` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `versionCode` INTEGER NOT NULL, `isShown` INTEGER NOT NULL )")
            }
        }
        /**
         * Same as MIGRATION_2_9, but it leaves users unaltered, so a database at version 3 is
         * treated as already having the phone column.
         */
        val MIGRATION_3_9: Migration = object : Migration(3, 9) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("CREATE TABLE IF NOT EXISTS `data` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,`dayNumber` INTEGER NOT NULL,`isDay` INTEGER NOT NULL,`parameter` INTEGER NOT NUll, `value` TEXT)")
                database.execSQL("CREATE TABLE IF NOT EXISTS `roles` (`role_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `product_id` TEXT, `purchased` Text)")
                database.execSQL("CREATE TABLE IF NOT EXISTS `statusSaver` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `parameter` INTEGER , `index` INTEGER , `value` TEXT)")
                database.execSQL("CREATE TABLE IF NOT EXISTS `groups` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `groupNamed` TEXT , `players` TEXT , `roles` TEXT,`lastCards` TEXT)")
                database.execSQL("CREATE TABLE IF NOT EXISTS `versions` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `versionCode` INTEGER NOT NULL, `isShown` INTEGER NOT NULL )")
            }
        }
        /**
         * Differs from MIGRATION_3_9 by dropping roles before recreating it. Any existing roles
         * rows and columns are discarded rather than kept under IF NOT EXISTS.
         */
        val MIGRATION_4_9: Migration = object : Migration(4, 9) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("CREATE TABLE IF NOT EXISTS `data` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,`dayNumber` INTEGER NOT NULL,`isDay` INTEGER NOT NULL,`parameter` INTEGER NOT NUll, `value` TEXT)")
                database.execSQL("DROP TABLE IF EXISTS `roles`")
                database.execSQL("CREATE TABLE IF NOT EXISTS `roles` (`role_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `product_id` TEXT, `purchased` Text)")
                database.execSQL("CREATE TABLE IF NOT EXISTS `statusSaver` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `parameter` INTEGER , `index` INTEGER , `value` TEXT)")
                database.execSQL("CREATE TABLE IF NOT EXISTS `groups` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `groupNamed` TEXT , `players` TEXT , `roles` TEXT,`lastCards` TEXT)")
                database.execSQL("CREATE TABLE IF NOT EXISTS `versions` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `versionCode` INTEGER NOT NULL, `isShown` INTEGER NOT NULL )")
            }
        }

        /**
         * Drops saver, settings and roles, then recreates roles and settings. In this path
         * settings is keyed by an INTEGER parameter, and statusSaver is created with NOT NULL
         * parameter and index columns, unlike the earlier migrations.
         */
        val MIGRATION_5_9: Migration = object : Migration(5, 9) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("CREATE TABLE IF NOT EXISTS `data` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,`dayNumber` INTEGER NOT NULL,`isDay` INTEGER NOT NULL,`parameter` INTEGER NOT NUll, `value` TEXT)")
                // Only saver is dropped here. statusSaver is not dropped, so an existing
                // statusSaver table keeps its layout despite the CREATE below.
                database.execSQL("DROP Table IF EXISTS  `saver`")
                database.execSQL("DROP Table IF EXISTS `settings`")
                database.execSQL("DROP TABLE IF EXISTS `roles`")
                database.execSQL("CREATE TABLE IF NOT EXISTS `roles` (`role_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `product_id` TEXT, `purchased` Text)")
                database.execSQL("CREATE TABLE IF NOT EXISTS `statusSaver` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `parameter` INTEGER NOT NULL, `index` INTEGER NOT NULL, `value` TEXT)")
                database.execSQL("CREATE TABLE IF NOT EXISTS `groups` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `groupNamed` TEXT , `players` TEXT , `roles` TEXT,`lastCards` TEXT)")
                database.execSQL("CREATE TABLE IF NOT EXISTS `settings` (`parameter` INTEGER PRIMARY KEY NOT NULL, `value` TEXT)")
                database.execSQL("CREATE TABLE IF NOT EXISTS `versions` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `versionCode` INTEGER NOT NULL, `isShown` INTEGER NOT NULL )")
            }
        }

        /**
         * Recreates roles from scratch and creates data and versions if they are missing. It
         * leaves statusSaver, groups and settings as they are.
         */
        val MIGRATION_6_9: Migration = object : Migration(6, 9) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("CREATE TABLE IF NOT EXISTS `data` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,`dayNumber` INTEGER NOT NULL,`isDay` INTEGER NOT NULL,`parameter` INTEGER NOT NUll, `value` TEXT)")
                database.execSQL("DROP TABLE IF EXISTS `roles`")
                database.execSQL("CREATE TABLE IF NOT EXISTS `roles` (`role_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `product_id` TEXT, `purchased` Text)")
                database.execSQL("CREATE TABLE IF NOT EXISTS `versions` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `versionCode` INTEGER NOT NULL, `isShown` INTEGER NOT NULL )")
            }
        }
        /**
         * Recreates roles and adds data if it is missing. The versions table is assumed to exist
         * already.
         */
        val MIGRATION_7_9: Migration = object : Migration(7, 9) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("CREATE TABLE IF NOT EXISTS `data` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,`dayNumber` INTEGER NOT NULL,`isDay` INTEGER NOT NULL,`parameter` INTEGER NOT NUll, `value` TEXT)")
                database.execSQL("DROP TABLE IF EXISTS `roles`")
                database.execSQL("CREATE TABLE IF NOT EXISTS `roles` (`role_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `product_id` TEXT, `purchased` Text)")
            }
        }
        /**
         * Version 8 lacks only the data table, so this is the sole statement needed to reach
         * version 9.
         */
        val MIGRATION_8_9: Migration = object : Migration(8, 9) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("CREATE TABLE IF NOT EXISTS `data` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,`dayNumber` INTEGER NOT NULL,`isDay` INTEGER NOT NULL,`parameter` INTEGER NOT NUll, `value` TEXT)")
            }
        }

        /**
         * Brings version 10 to 11. It adds file_path to users, creates roleName, and replaces
         * settings with a TEXT-keyed layout.
         */
        val MIGRATION_10_11: Migration = object : Migration(10, 11) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // The DEFAULT is required because SQLite refuses to add a NOT NULL column without
                // one. Each existing user row receives an empty string.
                database.execSQL("ALTER TABLE  `users` ADD COLUMN `file_path` TEXT NOT NULL DEFAULT ''")
                database.execSQL("CREATE TABLE IF NOT EXISTS `roleName` (`roleId` TEXT PRIMARY KEY  NOT NULL,`roleName` TEXT NOT NULL)")
                // The settings table is dropped rather than altered, because its primary key
                // changes type. Every stored setting is lost in the process.
                database.execSQL("DROP TABLE IF EXISTS `settings`")
                database.execSQL("CREATE TABLE IF NOT EXISTS `settings` (`parameter` TEXT PRIMARY KEY  NOT NULL,`value` TEXT NOT NULL)")
            }
        }

        /**
         * Builds the database on the first call and returns the cached object on every later call.
         * The context passed on later calls is ignored.
         */
        fun getInstance(context: Context): MafiaDataBase {
            if (instance == null) {
                instance = create(context)
            }
            return instance!!
        }

        /**
         * Returns a new database object for mafia.db on every call, so calling it directly
         * bypasses the cache in getInstance. The migration list is passed as a set of edges from
         * which Room searches for a path. fallbackToDestructiveMigration means that when no path
         * reaches 11, opening the database wipes it instead of throwing.
         */
        fun create(context: Context): MafiaDataBase {
            return Room.databaseBuilder(
                context,
                MafiaDataBase::class.java,
                "mafia.db"
            )
                .addMigrations(
                    MIGRATION_1_9, MIGRATION_2_9, MIGRATION_3_9, MIGRATION_4_9,
                    MIGRATION_5_9, MIGRATION_6_9, MIGRATION_7_9, MIGRATION_8_9,
                    MIGRATION_10_11
                )
                .fallbackToDestructiveMigration()
                .build()
        }
    }
}
