/*
 * Holds three integer day counts, each starting at zero.
 */
package com.norrinix.cloudvehiclenew.utils;

class DateInfo {
    public int onDay = 0;

    // 前X天

    public int onLastDay = 0;

    // 上个星期前X天
    public int onLastWeekDay = 0;
}
