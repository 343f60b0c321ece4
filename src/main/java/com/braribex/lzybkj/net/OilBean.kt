/*
 * Response shapes for current prices, price history and WWIPResponseDataBean; every price value is
 * a String, and only the wrapper fields data and res_body are declared nullable.
 */
package com.braribex.lzybkj.net

/**
 * Field names must match the JSON keys, since the default Gson maps fields by name.
 */
data class OilBean(
    var data: OilDataBean?
)

data class OilDataBean(
    var p92: String,
    var p95: String,
    var p98: String,
    var p0: String,
    var date: String,
    var next_update_time: String
)

data class OilListBean(
    var time: String,
    var c92: String,
    var c95: String,
    var c98: String,
    var c0: String
)

data class WWIPResponseDataBean(
    var res_body: WWIPResultBean?
)
