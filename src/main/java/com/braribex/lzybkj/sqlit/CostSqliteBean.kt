/*
 * Maps one cost entry to a row of Data_table, storing its timestamp both as epoch milliseconds and
 * as a day string.
 */
package com.braribex.lzybkj.sqlit

import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter

// 数据表 Data_table 的实体
@DatabaseTable(tableName = "Data_table")
class CostSqliteBean {
    /**
     * Assigned by the database on insert; leave 0 for new rows.
     */
    @DatabaseField(generatedId = true)
    var id: Int = 0

    @DatabaseField(columnName = "addDateStr")
    var addDateStr: String = ""

    @DatabaseField(columnName = "type")
    var type: Int = 0

    @DatabaseField(columnName = "costMonet")
    var costMonet: Float = 0.0f

    @DatabaseField(columnName = "addDate")
    var addDate: Long = 0

    @DatabaseField(columnName = "bz")
    var bz: String? = null

    /**
     * ORMLite needs a no-argument constructor to build objects from query rows.
     */
    constructor()

    constructor(type: Int,costMonet: Float,addDate: Long,bz: String? = null){
        this.type = type
        this.costMonet = costMonet
        this.addDate = addDate
        this.bz = bz

        // The day is taken in the device's default zone, e.g. addDate 0 gives 1970-01-01 in UTC
        // but 1969-12-31 at UTC-5.
        val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd")
        val instant = Instant.ofEpochMilli(addDate)
        val zoneId = ZoneId.systemDefault()
        val zonedDateTime = LocalDateTime.ofInstant(instant, zoneId)
        this.addDateStr = zonedDateTime.format(formatter)
    }
}
