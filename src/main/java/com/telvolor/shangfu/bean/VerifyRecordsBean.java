package com.telvolor.shangfu.bean;

import java.util.List;

/**
 * Verification summaries (verifyRecords): one row per hotel, then one per scenic-spot term.
 */
public class VerifyRecordsBean {
    private ListBean list;

    public ListBean getList() {
        return list;
    }

    /**
     * The hotel rows and the ticket rows.
     */
    public static class ListBean {
        private List<ObjectBean> hotel;
        private List<ObjectBean> ticket;

        public List<ObjectBean> getHotel() {
            return hotel;
        }

        public List<ObjectBean> getTicket() {
            return ticket;
        }
    }

    /**
     * One summary row. type 1: a hotel (extend_id = hotel id); type 2: a term of a scenic
     * spot (tour_id, term_id). num is how many verifications it has.
     */
    public static class ObjectBean {
        private int type;
        private int extend_id;
        private String hotel_name;
        private int tour_id;
        private String tour_name;
        private int term_id;
        private String term_name;
        private int num;

        public int getType() {
            return type;
        }

        public int getExtend_id() {
            return extend_id;
        }

        public String getHotel_name() {
            return hotel_name;
        }

        public int getTour_id() {
            return tour_id;
        }

        public String getTour_name() {
            return tour_name;
        }

        public int getTerm_id() {
            return term_id;
        }

        public String getTerm_name() {
            return term_name;
        }

        public int getNum() {
            return num;
        }
    }
}
