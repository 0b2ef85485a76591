/*
 * Represents one bookable slot as a row index into a list of hourly intervals and a column index
 * into a list of field labels, with a price. The no-argument constructor fills 14 intervals from
 * 09:00 to 23:00 and 20 field labels; the other uses the caller's lists. getTimeInterval and
 * getField resolve the indices through those lists, so row 0 gives "09:00-10:00" and column 19
 * gives the last field.
 */
package briviza.view.venue.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 座位信息
 *
 */
public class Seat {
    private List<String> timeList = null;

    private List<String> fieldList = null;
    private int row_num = 0;
    private int price = 0;
    private int column_num = 0;

    public Seat() {
        initTimeData();
        initFieldData();
    }
    /**
     * The first argument becomes the field list and the second the time list, the reverse of the
     * field declaration order; both references are stored as given.
     */
    public Seat(List<String> venue, List<String> time) {
        timeList = time;
        fieldList = venue;
    }

    public int getRowNum() {
        return row_num;
    }

    public void setRowNum(int row_num) {
        this.row_num = row_num;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getColumnNum() {
        return column_num;
    }

    public void setColumnNum(int column_num) {
        this.column_num = column_num;
    }

    /**
     * Throws IndexOutOfBoundsException when row_num is outside the time list, for example 14 with
     * the default 14-entry list.
     */
    public String getTimeInterval() {
        return timeList.get(row_num);
    }
    public String getField() {
        return fieldList.get(column_num);
    }

    private void initFieldData() {
        fieldList = new ArrayList<String>();
        fieldList.add("1号场");
        fieldList.add("2号场");
        fieldList.add("3号场");
        fieldList.add("4号场");
        fieldList.add("5号场");
        fieldList.add("6号场");
        fieldList.add("7号场");
        fieldList.add("8号场");
        fieldList.add("9号场");
        fieldList.add("10号场");
        fieldList.add("11号场");
        fieldList.add("12号场");
        fieldList.add("13号场");
        fieldList.add("14号场");
        fieldList.add("15号场");
        fieldList.add("16号场");
        fieldList.add("17号场");
        fieldList.add("18号场");
        fieldList.add("19号场");
        fieldList.add("20号场");
    }
    private void initTimeData(){
        timeList = new ArrayList<>();
        timeList.add("09:00-10:00");
        timeList.add("10:00-11:00");
        timeList.add("11:00-12:00");
        timeList.add("12:00-13:00");
        timeList.add("13:00-14:00");
        timeList.add("14:00-15:00");
        timeList.add("15:00-16:00");
        timeList.add("16:00-17:00");
        timeList.add("17:00-18:00");
        timeList.add("18:00-19:00");
        timeList.add("19:00-20:00");
        timeList.add("20:00-21:00");
        timeList.add("21:00-22:00");
        timeList.add("22:00-23:00");
    }
}
