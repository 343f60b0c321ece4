/*
 * Holds one IP lookup result: return code, region, city, country and address.
 */
package com.braribex.lzybkj.net

data class WWIPResultBean(
    var ret_code: String,
    var region: String,
    var city: String,
    var country: String,
    var ip: String
)
