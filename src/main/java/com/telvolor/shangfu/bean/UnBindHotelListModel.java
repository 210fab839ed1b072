package com.telvolor.shangfu.bean;

import java.util.List;

/**
 * The hotels the operator can still bind (unbindHotels).
 */
public class UnBindHotelListModel {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One hotel not bound to the operator.
     */
    public static class ListBean {
        private int id;
        private String hotel_name;
        private String address;
        private String thumb;

        public int getId() {
            return id;
        }

        public String getHotel_name() {
            return hotel_name;
        }

        public String getAddress() {
            return address;
        }

        public String getThumb() {
            return thumb;
        }
    }
}
