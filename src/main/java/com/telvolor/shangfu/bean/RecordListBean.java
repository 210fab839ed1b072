package com.telvolor.shangfu.bean;

import java.util.List;

/**
 * One page of the verifications behind a summary row (hotelRecords, ticketRecords).
 */
public class RecordListBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One verification: the order, what was verified, how many and when.
     */
    public static class ListBean {
        private String order_sn;
        private String name;
        private int num;
        private String created_at;

        public String getOrder_sn() {
            return order_sn;
        }

        public String getName() {
            return name;
        }

        public int getNum() {
            return num;
        }

        public String getCreated_at() {
            return created_at;
        }
    }
}
