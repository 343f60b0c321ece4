package com.braribex.lzybkj.sqlit

import android.content.Context
import android.database.sqlite.SQLiteDatabase

import c.f.a.h.c_2
import c.f.a.i.f_2

import com.j256.ormlite.android.apptools.b

import java.sql.SQLException

class DatabaseHelper(context: Context?) :
    b(
        context,
        DATABASE_NAME, null,
        DATABASE_VERSION
    ) {
    override fun onCreate(sqLiteDatabase: SQLiteDatabase, connectionSource: c_2) {
        try {
            f_2.e(connectionSource, CostSqliteBean::class.java)
        } catch (e: SQLException) {
            // Errors are only printed, so callers get no signal that the table was not created.
            e.printStackTrace()
        }
    }

    override fun onUpgrade(
        sqLiteDatabase: SQLiteDatabase,
        connectionSource: c_2,
        oldVer: Int,
        newVer: Int
    ) {
        try {
            // The true flag is passed along with the table class before the table is rebuilt.
            f_2.l(
                connectionSource,
                CostSqliteBean::class.java, true
            )
            // onCreate runs afterwards, so the table is built again once the upgrade finishes.
            onCreate(sqLiteDatabase, connectionSource)
        } catch (e: SQLException) {
            e.printStackTrace()
        }
    }

    companion object {
        private const val DATABASE_NAME: String = "costbdb.db"
        private const val DATABASE_VERSION: Int = 1
    }
}
