package com.belvovan.odan.mvp.model.bean

/**
 * One points exchange: time is a timestamp in milliseconds.
 */
class PointsHistoryItem(val time: Long, val money: String, val downStatus: Int)
