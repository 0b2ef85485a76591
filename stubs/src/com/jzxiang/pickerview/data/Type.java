// Stand-in for the time picker library's picker kinds: YEAR_MONTH_DAY shows year, month and day.
package com.jzxiang.pickerview.data;

public enum Type {
    YEAR_MONTH_DAY
}
