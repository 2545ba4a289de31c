package com.weltenia.mafia.repository.database

import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Mafia database holding the schema migrations from every older version to version 9.
 */
abstract class MafiaDataBaseKot : RoomDatabase() {
    /**
     * Every migration here jumps straight to 9, so Room takes one step from the installed version
     * and each object must build the full version-9 schema by itself. Room then checks the tables
     * against the entities and throws if they differ.
     */
    companion object {
        /**
         * Migration from database version 8 to version 9.
         *
         * Creates the Data table in the database.
         */
         @JvmField
         val MIGRATION_8_9 = object : Migration(8,9){
            // Room runs this inside one transaction, so if any statement throws, every change here
            // is undone and the upgrade fails.
            override fun migrate(database: SupportSQLiteDatabase) {
                // IF NOT EXISTS leaves an existing data table untouched even if its columns
                // differ, so a repeated run does not fail here.
                database.execSQL("CREATE TABLE IF NOT EXISTS `data` " +
                        "(`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
                    "`dayNumber` INTEGER NOT NULL," +
                    "`isDay` INTEGER NOT NULL," +
                    "`parameter` INTEGER NOT NUll, " +
                    "`value` TEXT)")
            }

        }
        /**
         * Migration from database version 7 to version 9.
         *
         * Creates the Data table in the database
         *  And Changes the role Table columns.
         */
         @JvmField
         val MIGRATION_7_9 = object : Migration(7,9){
            override fun migrate(database: SupportSQLiteDatabase) {
                // AUTOINCREMENT keeps ids from being reused after rows are deleted, and SQLite
                // records the highest one in sqlite_sequence.
                database.execSQL("CREATE TABLE IF NOT EXISTS `data` " +
                        "(`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
                        "`dayNumber` INTEGER NOT NULL," +
                        "`isDay` INTEGER NOT NULL," +
                        "`parameter` INTEGER NOT NUll, " +
                        "`value` TEXT)")
                // The drop is required because IF NOT EXISTS alone would leave an old roles table
                // with its old columns. Every stored roles row is lost.
                database.execSQL("DROP TABLE IF EXISTS `roles`")
                // Running this before the drop would remove the new table and leave no roles table
                // at all.
                database.execSQL("CREATE TABLE IF NOT EXISTS `roles`" +
                        " (`role_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                    "`product_id` TEXT, " +
                    "`purchased` Text)")
            }
        }
        /**
         * Migration from database version 6 to version 9.
         *
         * Creates the Data table in the database,
         *  Changes the role Table columns
         *  And Creates the Version table.
         */
         @JvmField
         val MIGRATION_6_9 = object : Migration(6,9){
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("CREATE TABLE IF NOT EXISTS `data` " +
                        "(`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
                        "`dayNumber` INTEGER NOT NULL," +
                        "`isDay` INTEGER NOT NULL," +
                        "`parameter` INTEGER NOT NUll, " +
                        "`value` TEXT)")
                database.execSQL("DROP TABLE IF EXISTS `roles`")
                database.execSQL("CREATE TABLE IF NOT EXISTS `roles`" +
                        " (`role_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                        "`product_id` TEXT, " +
                        "`purchased` Text)")
                // The 7-to-9 and 8-to-9 paths do not create versions, so 6 is the newest start
                // version that adds it here.
                database.execSQL("CREATE TABLE IF NOT EXISTS `versions` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
                    " `versionCode` INTEGER NOT NULL, `isShown` INTEGER NOT NULL )")
            }
        }
        /**
         * Migration from database version 5 to the latest version.
         *
         * Performs the following migrations:
         * - Creates the Data table in the database
         * - Drop the Saver and Settings table in the database
         * - Creates the Role table, StatusSaver table, Group Table.
         * - Creates the Setting table.
         * - Creates the Version Table (Updated to new version).
         *
         * This migration includes the creation of new tables and modifications to existing ones.
         */
         @JvmField
         val MIGRATION_5_9 = object : Migration(5,9){
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("CREATE TABLE IF NOT EXISTS `data` " +
                        "(`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
                    "`dayNumber` INTEGER NOT NULL," +
                    "`isDay` INTEGER NOT NULL," +
                    "`parameter` INTEGER NOT NUll, " +
                    "`value` TEXT)")

                // saver is dropped and never recreated, so its rows are discarded.
                database.execSQL("DROP Table IF EXISTS  `saver`")
                // settings is dropped and rebuilt below with parameter as an INTEGER primary key,
                // so all stored settings are lost.
                database.execSQL("DROP Table IF EXISTS `settings`")
                database.execSQL("DROP TABLE IF EXISTS `roles`")
                database.execSQL("CREATE TABLE IF NOT EXISTS `roles`" +
                        " (`role_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                    "`product_id` TEXT, " +
                    "`purchased` Text)")
                // `index` is an SQL keyword, so the backticks are required.
                database.execSQL("CREATE TABLE IF NOT EXISTS `statusSaver` " +
                        "(`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
                    " `parameter` INTEGER NOT NULL, `index` INTEGER NOT NULL, `value` TEXT)")
                // `groups` needs backticks because GROUPS is a keyword in newer SQLite versions.
                database.execSQL("CREATE TABLE IF NOT EXISTS `groups` " +
                        "(`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
                    " `groupNamed` TEXT , `players` TEXT , `roles` TEXT,`lastCards` TEXT)")
                // There is one row per parameter, and a second row with the same parameter
                // violates the primary key.
                database.execSQL("CREATE TABLE IF NOT EXISTS `settings`" +
                        " (`parameter` INTEGER PRIMARY KEY NOT NULL, `value` TEXT)")
                // SQLite has no boolean type, so a flag such as isShown is kept as INTEGER.
                database.execSQL("CREATE TABLE IF NOT EXISTS `versions` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
                    " `versionCode` INTEGER NOT NULL, `isShown` INTEGER NOT NULL )")
            }
        }


        /**
         * Migration from database version 4 to the latest version.
         *
         * Performs the following migrations:
         * - Creates the Data table.
         * - Replaces the existing Role table with a new definition.
         * - Adds new tables: StatusSaver and Groups.
         * - Adds the Version table (Updated to new version).
         *
         * This migration includes the creation of new tables and modifications to existing ones.
         */
         @JvmField
         val MIGRATION_4_9 = object : Migration(4,9){
            // This also runs in one transaction, so a failing statement leaves the version-4
            // schema in place.
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("CREATE TABLE IF NOT EXISTS `data` " +
                        "(`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
                    "`dayNumber` INTEGER NOT NULL," +
                    "`isDay` INTEGER NOT NULL," +
                    "`parameter` INTEGER NOT NUll, " +
                    "`value` TEXT)")
                // This drops and then creates, as the other paths do, so old roles rows are lost.
                database.execSQL("DROP TABLE IF EXISTS `roles`")
                database.execSQL("CREATE TABLE IF NOT EXISTS `roles`" +
                    " (`role_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `product_id` TEXT, `purchased` Text)")
                database.execSQL("CREATE TABLE IF NOT EXISTS `statusSaver` " +
                        "(`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `parameter` INTEGER , `index` INTEGER , `value` TEXT)")
                database.execSQL("CREATE TABLE IF NOT EXISTS `groups` " +
                        "(`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `groupNamed` TEXT , `players` TEXT , `roles` TEXT,`lastCards` TEXT)")
                database.execSQL("CREATE TABLE IF NOT EXISTS `versions` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
                    " `versionCode` INTEGER NOT NULL, `isShown` INTEGER NOT NULL )")
            }

        }
        /**
         * Migration from database version 3 to the latest version.
         *
         * Performs the following migrations:
         * - Creates the Data table.
         * - Creates the Role table.
         * - Adds new tables: StatusSaver and Groups.
         * - Adds the Version table (Updated to new version).
         *
         * This migration includes the creation of new tables.
         */
         @JvmField
         val MIGRATION_3_9 = object : Migration(3,9){
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("CREATE TABLE IF NOT EXISTS `data` " +
                        "(`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
                    "`dayNumber` INTEGER NOT NULL," +
                    "`isDay` INTEGER NOT NULL," +
                    "`parameter` INTEGER NOT NUll, " +
                    "`value` TEXT)")
                // There is no drop here, so an existing roles table keeps its own columns and
                // rows.
                database.execSQL("CREATE TABLE IF NOT EXISTS `roles`" +
                        " (`role_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                    "`product_id` TEXT, " +
                    "`purchased` Text)")
                database.execSQL("CREATE TABLE IF NOT EXISTS `statusSaver` " +
                        "(`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `parameter` INTEGER , `index` INTEGER , `value` TEXT)")
                database.execSQL("CREATE TABLE IF NOT EXISTS `groups` " +
                        "(`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `groupNamed` TEXT , `players` TEXT , `roles` TEXT,`lastCards` TEXT)")
                database.execSQL("CREATE TABLE IF NOT EXISTS `versions` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
                    " `versionCode` INTEGER NOT NULL, `isShown` INTEGER NOT NULL )")
            }

        }
        /**
         * Migration from database version 2 to the latest version.
         *
         * Performs the following migrations:
         * - Creates the Data table.
         * - Adds the phone column to the Users table.
         * - Creates the Role table.
         * - Adds new tables: StatusSaver and Groups.
         * - Adds the Version table (Updated to new version).
         *
         * This migration includes the creation of new tables and modifications to existing ones.
         */
         @JvmField
         val MIGRATION_2_9 = object : Migration(2,9){
            // A failure in any statement, including the users change, rolls back everything in
            // this method.
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("CREATE TABLE IF NOT EXISTS `data` " +
                        "(`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
                    "`dayNumber` INTEGER NOT NULL," +
                    "`isDay` INTEGER NOT NULL," +
                    "`parameter` INTEGER NOT NUll, " +
                    "`value` TEXT)")
                // ADD COLUMN has no IF NOT EXISTS form in SQLite. If users already has phone, or
                // users is absent, this throws and the whole migration rolls back.
                database.execSQL("ALTER TABLE  `users` ADD COLUMN  `phone` Text")
                database.execSQL("CREATE TABLE IF NOT EXISTS `roles`" +
                        " (`role_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
                    " `product_id` TEXT, `purchased` Text)")
                database.execSQL("CREATE TABLE IF NOT EXISTS `statusSaver` " +
                        "(`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `parameter` INTEGER , `index` INTEGER , `value` TEXT)")
                database.execSQL("CREATE TABLE IF NOT EXISTS `groups` " +
                        "(`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
                    " `groupNamed` TEXT , `players` TEXT , `roles` TEXT,`lastCards` TEXT)")
                database.execSQL("CREATE TABLE IF NOT EXISTS `versions` " +
                    "(`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
                    " `versionCode` INTEGER NOT NULL, `isShown` INTEGER NOT NULL )")
            }

        }
        /**
         * Migration from database version 1 to the latest version.
         *
         * Performs the following migrations:
         * - Adds the Data table.
         * - Creates the Setting table.
         * - Adds the phone column to the Users table.
         * - Creates the Role table.
         * - Adds new tables: StatusSaver and Groups.
         * - Adds the Version table (Updated to new version).
         *
         * This migration includes the creation of new tables and modifications to existing ones.
         */
         @JvmField
         val MIGRATION_1_9 = object : Migration(1,9){
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("CREATE TABLE IF NOT EXISTS `data`" +
                        " (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,`dayNumber` INTEGER NOT NULL," +
                    "`isDay` INTEGER NOT NULL,`parameter` INTEGER NOT NUll, `value` TEXT)")
                database.execSQL("CREATE TABLE IF NOT EXISTS `settings`" +
                        " (`parameter` INTEGER PRIMARY KEY NOT NULL, `value` TEXT)")
                // The users table must exist and must not yet have phone. Otherwise this throws
                // and nothing in this method is kept.
                database.execSQL("ALTER TABLE  `users` ADD COLUMN  `phone` Text")
                database.execSQL("CREATE TABLE IF NOT EXISTS `roles`" +
                        " (`role_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
                    " `product_id` TEXT, `purchased` Text)")
                database.execSQL("CREATE TABLE IF NOT EXISTS `statusSaver` " +
                        "(`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `parameter` INTEGER , `index` INTEGER , `value` TEXT)")
                database.execSQL("CREATE TABLE IF NOT EXISTS `groups` " +
                        "(`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
                    " `groupNamed` TEXT , `players` TEXT , `roles` TEXT,`lastCards` TEXT)")
                database.execSQL("CREATE TABLE IF NOT EXISTS `versions` " +
                    "(`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
                    " `versionCode` INTEGER NOT NULL, `isShown` INTEGER NOT NULL )")
            }

        }


    }
}
