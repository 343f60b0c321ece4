/*
 * Inserts, lists, updates and deletes CostSqliteBean rows through the ORMLite helper held by App.
 * Each function resolves the helper from the activity's application object, runs one DAO operation
 * synchronously on the caller's thread and reports the outcome only through its complete callback,
 * giving false or an empty list on SQLException.
 */
package com.braribex.lzybkj.sqlit

import android.app.Activity

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper
import com.j256.ormlite.dao.Dao
import com.j256.ormlite.stmt.QueryBuilder
import com.braribex.lzybkj.App

import java.sql.SQLException

// 添加数据库数据
fun CostAddSqlite(
    activity: Activity,
    data: CostSqliteBean,
    complete: (success: Boolean) -> Unit
) {
    // Failure is reported through complete, never thrown: false when the application object is not
    // App or databaseHelper() returns null.
    val helper: OrmLiteSqliteOpenHelper = if (activity.applicationContext is App){
        val context: App = activity.applicationContext as App
        // The return inside run leaves CostAddSqlite itself, so complete is not called a second
        // time.
        context.databaseHelper() ?: run { complete(false); return }
    } else {
        complete(false); return
    }

    try {
        val dao: Dao<CostSqliteBean, Int> = helper.getDao(CostSqliteBean::class.java)
        // create returns the number of rows inserted, so one inserted row gives true; ORMLite also
        // writes the generated id back into data.
        complete(dao.create(data) > 0)
    }catch (e: SQLException){
        complete(false)
    }
}

// 根据类型查询数据库
fun CostLookSqliteType(
    activity: Activity,
    type:Int,
    complete: (lookDatas: List<CostSqliteBean>) -> Unit
) {
    val helper: OrmLiteSqliteOpenHelper = if (activity.applicationContext is App){
        val context: App = activity.applicationContext as App
        context.databaseHelper() ?: run { complete(emptyList()); return }
    } else {
        complete(emptyList()); return
    }

    try {
        val dao: Dao<CostSqliteBean, Int> = helper.getDao(CostSqliteBean::class.java)
        val queryBuilder: QueryBuilder<CostSqliteBean, Int> = dao.queryBuilder()
        if (type == 0){
            queryBuilder.query()
        }else{
            // A nonzero type filters on the type column, e.g. type 2 returns only rows whose type
            // is 2; type 0 adds no filter and returns all rows.
            queryBuilder.where().eq("type", type)
        }
        // false sorts descending, so the newest addDate comes first.
        queryBuilder.orderBy("addDate", false)
        val query = queryBuilder.query()
        complete(query)
    }catch (e: SQLException){
        complete(emptyList())
    }
}

// 更新数据
fun CostUpdateSqlite(activity: Activity,data: CostSqliteBean, complete: (success: Boolean) -> Unit) {
    val helper: OrmLiteSqliteOpenHelper = if (activity.applicationContext is App){
        val context: App = activity.applicationContext as App
        context.databaseHelper() ?: run { complete(false); return }
    } else {
        complete(false); return
    }

    try {
        val dao: Dao<CostSqliteBean, Int> = helper.getDao(CostSqliteBean::class.java)
        complete(dao.update(data) > 0)
    }catch (e: SQLException){
        complete(false)
    }
}

// 根据id删除数据
fun CostDelete(activity: Activity,id: Int, complete: (success: Boolean) -> Unit) {
    val helper: OrmLiteSqliteOpenHelper = if (activity.applicationContext is App){
        val context: App = activity.applicationContext as App
        context.databaseHelper() ?: run { complete(false); return }
    } else {
        complete(false); return
    }

    try {
        val dao: Dao<CostSqliteBean, Int> = helper.getDao(CostSqliteBean::class.java)
        // queryForId returns null for an unknown id, e.g. an id with no row gives del 0 and
        // complete(false).
        val obj: CostSqliteBean? = dao.queryForId(id)
        val del  = if (obj != null) {
            dao.delete(obj)
        }else{
            0
        }
        complete(del > 0)
    }catch (e: SQLException){
        complete(false)
    }
}
