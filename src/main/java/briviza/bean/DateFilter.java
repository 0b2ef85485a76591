package briviza.bean;

/**
 * One day of the booking date strip: weekday label and day label.
 */
public class DateFilter {
    private String week;
    private String day;

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }
}
