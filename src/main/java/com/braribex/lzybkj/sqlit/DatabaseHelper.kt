/*
 * Creates and upgrades the SQLite file holding Data_table through ORMLite. Android calls onCreate
 * on the first open and onUpgrade when DATABASE_VERSION rises above the stored version.
 */
package com.braribex.lzybkj.sqlit

import android.content.Context
import android.database.sqlite.SQLiteDatabase

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper
import com.j256.ormlite.support.ConnectionSource
import com.j256.ormlite.table.TableUtils

import java.sql.SQLException

class DatabaseHelper(context: Context?) :
    OrmLiteSqliteOpenHelper(
        context,
        DATABASE_NAME, null,
        DATABASE_VERSION
    ) {
    override fun onCreate(sqLiteDatabase: SQLiteDatabase, connectionSource: ConnectionSource) {
        try {
            TableUtils.createTable(connectionSource, CostSqliteBean::class.java)
        } catch (e: SQLException) {
            // Errors are printed, not rethrown, so opening the database still goes on.
            e.printStackTrace()
        }
    }

    override fun onUpgrade(
        sqLiteDatabase: SQLiteDatabase,
        connectionSource: ConnectionSource,
        oldVer: Int,
        newVer: Int
    ) {
        try {
            // true ignores errors such as a missing table; the drop discards every stored row
            // before the table is rebuilt.
            TableUtils.dropTable<CostSqliteBean, Int>(
                connectionSource,
                CostSqliteBean::class.java, true
            )
            onCreate(sqLiteDatabase, connectionSource)
        } catch (e: SQLException) {
            e.printStackTrace()
        }
    }

    companion object {
        private const val DATABASE_NAME: String = "costbdb.db"
        /**
         * Raising this runs onUpgrade, which recreates the table empty.
         */
        private const val DATABASE_VERSION: Int = 1
    }
}
