package com.telvolor.shangfu.bean;

import java.util.List;

/**
 * One page of hotel orders (hotelOrders). The list screens append later pages to
 * getList() and set a row's status locally after cancel or confirm.
 */
public class HotelOrdersListModel {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One hotel order row. order_status: 0 待支付, 1 待确认, 2 待入住, 3 已完成, 4 退款中, 5 已退款,
     * 6 已取消; status_name is its label.
     */
    public static class ListBean {
        private int id;
        private String hotel_name;
        private String house_name;
        private int order_status;
        private String status_name;
        private String created_at;
        private String check_in_time;
        private String check_out_time;
        private int in_day;
        private int person_num;
        private String total_price;

        public int getId() {
            return id;
        }

        public String getHotel_name() {
            return hotel_name;
        }

        public String getHouse_name() {
            return house_name;
        }

        public int getOrder_status() {
            return order_status;
        }

        public void setOrder_status(int order_status) {
            this.order_status = order_status;
        }

        public String getStatus_name() {
            return status_name;
        }

        public void setStatus_name(String status_name) {
            this.status_name = status_name;
        }

        public String getCreated_at() {
            return created_at;
        }

        public String getCheck_in_time() {
            return check_in_time;
        }

        public String getCheck_out_time() {
            return check_out_time;
        }

        public int getIn_day() {
            return in_day;
        }

        public int getPerson_num() {
            return person_num;
        }

        public String getTotal_price() {
            return total_price;
        }
    }
}
