package com.telvolor.shangfu.bean;

/**
 * The result of verifyTicketCode. status 0 means the code was verified; otherwise
 * list.msg says why not.
 */
public class TicketVerifyResultBean {
    private int status;
    private ListBean list;

    public int getStatus() {
        return status;
    }

    public ListBean getList() {
        return list;
    }

    /**
     * The ticket order the code belongs to, and the message.
     */
    public static class ListBean {
        private String order_sn;
        private String tour_name;
        private String term_name;
        private int num;
        private String price;
        private String msg;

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

        public String getMsg() {
            return msg;
        }
    }
}
