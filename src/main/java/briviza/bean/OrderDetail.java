/*
 * Describes one order under an order field: its identity (orderid and ordersn), place and contact,
 * price, booked type and date, a list of priced detail lines, and its status and cancellation
 * fields. Prices are text, so no arithmetic happens here, and the location arrives as a list of
 * doubles. Every field is read-only through getters, and the bean has no behaviour of its own.
 */
package briviza.bean;

import java.util.List;

/**
 * Answer of the order detail call. Times are in seconds; cancel_on and canceled_on are 0 while
 * the order has no cancel request or agreement.
 */
public class OrderDetail {
    private OrderEntity order;

    public OrderEntity getOrder() {
        return order;
    }

    public static class OrderEntity {
        private int orderid;
        private String ordersn;
        private String title;
        private String cover;
        private String address;
        /**
         * baidu_lnglat is a plain list, not a pair type. Nothing here checks its size, so reading
         * index 1 of a short or null list throws.
         */
        private List<Double> baidu_lnglat;
        private String phone;
        /**
         * price is a String, so any total built from the details needs parsing by the caller.
         */
        private String price;
        private TypeEntity type;
        private String date;
        /**
         * Each detail line has its own name, time and price text, and their sum is not checked
         * against price.
         */
        private List<DetailsEntity> details;
        private long created_on;
        /**
         * status is a bare int whose codes are not defined in this class.
         */
        private int status;
        private long cancel_on;
        private long canceled_on;
        /**
         * canceled and reason are text kept beside the two cancel timestamps. Nothing ties them
         * together, so one can be set while the others are 0 or null.
         */
        private String canceled;
        private String reason;
        /**
         * assessmented defaults to false, so an order read before it is filled looks as if it has
         * no assessment.
         */
        private boolean assessmented;

        public int getOrderid() {
            return orderid;
        }

        public String getOrdersn() {
            return ordersn;
        }

        public String getTitle() {
            return title;
        }

        public String getCover() {
            return cover;
        }

        public String getAddress() {
            return address;
        }

        public List<Double> getBaidu_lnglat() {
            return baidu_lnglat;
        }

        public String getPhone() {
            return phone;
        }

        public String getPrice() {
            return price;
        }

        public TypeEntity getType() {
            return type;
        }

        public String getDate() {
            return date;
        }

        public List<DetailsEntity> getDetails() {
            return details;
        }

        public long getCreated_on() {
            return created_on;
        }

        public int getStatus() {
            return status;
        }

        public long getCancel_on() {
            return cancel_on;
        }

        public long getCanceled_on() {
            return canceled_on;
        }

        public String getCanceled() {
            return canceled;
        }

        public String getReason() {
            return reason;
        }

        public boolean isAssessmented() {
            return assessmented;
        }

        public static class TypeEntity {
            private String name;

            public String getName() {
                return name;
            }
        }

        public static class DetailsEntity {
            private String name;
            private String time;
            private String price;

            public String getName() {
                return name;
            }

            public String getTime() {
                return time;
            }

            public String getPrice() {
                return price;
            }
        }
    }
}
