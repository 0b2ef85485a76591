/*
 * Groups a row label and description with a list of Seat objects. The list stays null until
 * setSeatList is called, so addSeat and getSeat need it set first.
 */
package briviza.view.venue.entity;

import java.util.ArrayList;

/**
 * 座位信息
 *
 */
public class SeatInfo {
    private String row = null;
    private String desc = null;
    private ArrayList<Seat> mSeatList = null;

    private String nullToEmpty(String str) {
        if (str == null) {
            return "";
        } else {
            return str;
        }
    }

    /**
     * Out-of-range positions such as -1 return a freshly built default Seat instead of throwing.
     */
    public Seat getSeat(int position) {
        if (position < mSeatList.size() && position >= 0) {
            return mSeatList.get(position);
        } else {
            return new Seat();
        }
    }

    public String getDesc() {
        return nullToEmpty(desc);
    }

    public void addSeat(Seat seat) {
        mSeatList.add(seat);
    }


    public void setRow(String row) {
        this.row = row;
    }
    public ArrayList getSeatList() {
        return mSeatList;
    }
    public void setSeatList(ArrayList<Seat> seat_list) {
        mSeatList = seat_list;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
