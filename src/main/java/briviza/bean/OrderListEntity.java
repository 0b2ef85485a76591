/*
 * Holds one page of orders as short rows keyed by ordersn, each with title, cover, price, date,
 * created_on and status. Unlike OrderDetail, the rows carry no orderid, so ordersn is the only
 * identifier here.
 */
package briviza.bean;

import java.util.List;

/**
 * One page of the user's venue orders.
 */
public class OrderListEntity {
    private List<ListEntity> list;

    public List<ListEntity> getList() {
        return list;
    }

    public static class ListEntity {
        private String ordersn;
        private String title;
        private String cover;
        private String price;
        private String date;
        /**
         * created_on is a long and date is a String; the two are kept separately and never
         * compared.
         */
        private long created_on;
        private int status;

        public String getOrdersn() {
            return ordersn;
        }

        public String getTitle() {
            return title;
        }

        public String getCover() {
            return cover;
        }

        public String getPrice() {
            return price;
        }

        public String getDate() {
            return date;
        }

        public long getCreated_on() {
            return created_on;
        }

        public int getStatus() {
            return status;
        }
    }
}
