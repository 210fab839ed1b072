/*
 * Holds the answer to verifying a hotel code. Read getStatus first. On 0, list carries the
 * verified order's details. On any other value, only list.msg is meant to be shown. No field has a
 * setter, so the object stays as parsed.
 */
package com.telvolor.shangfu.bean;

/**
 * The result of verifyHotelCode. status 0 means the code was verified; otherwise
 * list.msg says why not.
 */
public class HotelVerifyResultBean {
    private int status;
    private ListBean list;

    public int getStatus() {
        return status;
    }

    public ListBean getList() {
        return list;
    }

    /**
     * The order the code belongs to, and the message.
     */
    public static class ListBean {
        private int id;
        private String order_sn;
        private String hotel_name;
        private String house_name;
        private String check_in_time;
        private int in_day;
        private int product_count;
        /**
         * The price is a string, kept exactly as received and not converted here.
         */
        private String price;
        private String msg;

        public int getId() {
            return id;
        }

        public String getOrder_sn() {
            return order_sn;
        }

        public String getHotel_name() {
            return hotel_name;
        }

        public String getHouse_name() {
            return house_name;
        }

        public String getCheck_in_time() {
            return check_in_time;
        }

        public int getIn_day() {
            return in_day;
        }

        public int getProduct_count() {
            return product_count;
        }

        public String getPrice() {
            return price;
        }

        public String getMsg() {
            return msg;
        }
    }
}
