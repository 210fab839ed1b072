package com.telvolor.shangfu.bean;

import java.util.List;

/**
 * The hotels bound to the operator (bindedHotels).
 */
public class BindedHotelListModel {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One bound hotel. status 0 shows the status line (not yet approved).
     */
    public static class ListBean {
        private int hotel_id;
        private String hotel;
        private String address;
        private String thumb;
        private int status;

        public int getHotel_id() {
            return hotel_id;
        }

        public String getHotel() {
            return hotel;
        }

        public String getAddress() {
            return address;
        }

        public String getThumb() {
            return thumb;
        }

        public int getStatus() {
            return status;
        }
    }
}
