/*
 * Wraps a single date value as an unparsed string.
 */
package com.norrinix.cloudvehiclenew.models.query;

public class WeekendForQueryDateInfoEntity {
    private String Date;

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }

}
