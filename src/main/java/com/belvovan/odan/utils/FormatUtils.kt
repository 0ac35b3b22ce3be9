package com.belvovan.odan.utils

import java.math.BigDecimal
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object FormatUtils {

    /**
     * Mode 16 turns a timestamp in milliseconds into "yyyy-MM-dd HH:mm", mode 10 into "yyyy-MM-dd";
     * mode 3 groups an amount's digits in threes.
     */
    fun format(value: String, mode: Int): String = when (mode) {
        16 -> SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(Date(value.toLong()))
        10 -> SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date(value.toLong()))
        3 -> DecimalFormat("#,##0.##").format(BigDecimal(value))
        else -> value
    }
}
