/*
 * An input filter that checks the text as it would look after each edit. It rejects a leading dot,
 * a leading zero followed by other digits, and more than decimalPlaces digits after the dot.
 */
package com.braribex.lzybkj.ui.cost.list

import android.text.InputFilter
import android.text.Spanned

class DecimalInputFilter(decimalPlaces: Int) : InputFilter {
    private var decimalPlaces = 2;

    init {
        this.decimalPlaces = decimalPlaces;
    }


    /**
     * Returning the replaced span leaves the field unchanged, which rejects the edit. Returning
     * source accepts it.
     */
    override fun filter(
        source: CharSequence,
        start: Int,
        end: Int,
        dest: Spanned,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        val sb = StringBuilder()
        sb.append(dest.subSequence(0, dstart))
        sb.append(source)
        sb.append(dest.subSequence(dend, dest.length))
        //校验输入后的完整字符串: 小数点位置, 前导0和小数位数
        val str = sb.toString()
        val subDest = dest.subSequence(dstart, dend)
        if (decimalPlaces == 0 && str.indexOf(".") >= 0) {
            return subDest
        }
        if (str.indexOf(".") == 0) {
            return subDest
        }
        // Rejects "05" but allows "0" and "0.5".
        if (str.startsWith("0") && !str.startsWith("0.") && "0" != str) {
            return subDest
        }
        val idx = str.indexOf(".")
        // With 2 places, "12.34" has idx 2 and length 5. Since 2+2+2=6 is greater than 5, it
        // passes. "12.345" has length 6 and is rejected.
        if (idx >= 0 && idx + decimalPlaces + 2 <= str.length) {
            return subDest
        }
        return source
    }
}
