/*
 * Immutable holder of a week label plus display and use date strings; showDate has no getter and
 * is read through its public field.
 */
package com.misadex;

public class DateInfo {
    public final String week;
    public final String showDate;
    public final String useDate;

    public DateInfo(String week, String showDate, String useDate) {
        this.week = week;
        this.showDate = showDate;
        this.useDate = useDate;
    }

    public String getWeek() {
        return week;
    }

    public String getUseDate() {
        return useDate;
    }
}
