/*
 * Creates one DatabaseHelper when the process starts and hands it out through databaseHelper,
 * which returns null only before onCreate has run.
 */
package com.braribex.lzybkj

import android.app.Application

import com.braribex.lzybkj.sqlit.DatabaseHelper

class App : Application() {
    private var helper: DatabaseHelper? = null

    override fun onCreate() {
        super.onCreate()
        helper = DatabaseHelper(this)
    }

    // 数据库帮助类，供 sqlit 下的增删改查使用
    fun databaseHelper(): DatabaseHelper? = helper
}
