/*
 * Holds one page of ticket orders. TicketsOrdersAdapter shows one row per entry of getList, and
 * treats a null list as no rows.
 */
package com.telvolor.shangfu.bean;

import java.util.List;

/**
 * One page of the operator's ticket orders (tickets).
 */
public class TicketListModel {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One ticket order.
     */
    public static class ListBean {
        private String order_sn;
        private String tour_name;
        private String term_name;
        /**
         * Kept as an int, num shows with a suffix, such as 3 as "3张"; price stays a string and
         * only gets "￥" in front.
         */
        private int num;
        private String price;
        private String status_name;
        private String created_at;

        public String getOrder_sn() {
            return order_sn;
        }

        public String getTour_name() {
            return tour_name;
        }

        public String getTerm_name() {
            return term_name;
        }

        public int getNum() {
            return num;
        }

        public String getPrice() {
            return price;
        }

        public String getStatus_name() {
            return status_name;
        }

        public String getCreated_at() {
            return created_at;
        }
    }
}
