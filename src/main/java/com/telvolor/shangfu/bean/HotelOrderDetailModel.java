/*
 * Holds the hotelOrderDetail answer: a wrapper around a single order, its guests, its price
 * breakdown and its history. The wrapper is not Serializable, but ListBean and every bean nested
 * in it are. Java serialization of a ListBean walks all its fields, so any new nested type must
 * also implement Serializable. Otherwise, putting the order into an Intent fails with
 * NotSerializableException. order_status is the only field with a setter; every other field is
 * only read once the response is parsed.
 */
package com.telvolor.shangfu.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One hotel order with guests, price detail and history (hotelOrderDetail). Its
 * ListBean travels in an Intent, so it and every bean inside it are Serializable.
 */
public class HotelOrderDetailModel {
    /**
     * Despite the name, this holds one order object, not a list.
     */
    private ListBean list;

    public ListBean getList() {
        return list;
    }

    /**
     * The order. Dates are "yyyy-MM-dd", created_at "yyyy-MM-dd HH:mm:ss".
     */
    public static class ListBean implements Serializable {
        /**
         * A fixed id keeps the serialized form's id from being computed from the class shape. Each
         * nested bean declares its own id for the same reason.
         */
        private static final long serialVersionUID = 1L;

        private int id;
        private String order_sn;
        private int order_status;
        private String hotel_name;
        private String house_name;
        private String check_in_time;
        private String check_out_time;
        private int in_day;
        private int person_num;
        private int product_count;
        /**
         * Money values here and in the nested beans are kept as strings exactly as received;
         * nothing in this model does arithmetic on them.
         */
        private String total_price;
        private String created_at;
        private DetailBean detail;
        private List<LinkManBean> link_man;
        private List<LogBean> log;

        public int getId() {
            return id;
        }

        public String getOrder_sn() {
            return order_sn;
        }

        public int getOrder_status() {
            return order_status;
        }

        /**
         * This is the one mutable field, so a screen can show a new status after an action without
         * reloading the order.
         */
        public void setOrder_status(int order_status) {
            this.order_status = order_status;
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

        public String getCheck_out_time() {
            return check_out_time;
        }

        public int getIn_day() {
            return in_day;
        }

        public int getPerson_num() {
            return person_num;
        }

        public int getProduct_count() {
            return product_count;
        }

        public String getTotal_price() {
            return total_price;
        }

        public String getCreated_at() {
            return created_at;
        }

        public DetailBean getDetail() {
            return detail;
        }

        public List<LinkManBean> getLink_man() {
            return link_man;
        }

        public List<LogBean> getLog() {
            return log;
        }

        /**
         * The price detail: prices per date, the totals and an optional discount.
         */
        public static class DetailBean implements Serializable {
            private static final long serialVersionUID = 1L;

            /**
             * Reached as getDetail().getDate_price().getList().get(block).get(night), where the
             * outer index picks the room block and the inner one picks the night.
             */
            private DatePriceBean date_price;
            private TotalBean total;
            /**
             * Named disCount, with a capital C, unlike the other fields; the getter is
             * getDisCount.
             */
            private DisCountBean disCount;

            public DatePriceBean getDate_price() {
                return date_price;
            }

            public TotalBean getTotal() {
                return total;
            }

            public DisCountBean getDisCount() {
                return disCount;
            }

            /**
             * Per-date prices, one inner list per room block.
             */
            public static class DatePriceBean implements Serializable {
                private static final long serialVersionUID = 1L;

                private List<List<ListPriceDetailBean>> list;

                public List<List<ListPriceDetailBean>> getList() {
                    return list;
                }

                /**
                 * One night: the room name, the date, the paid and the settlement price.
                 */
                public static class ListPriceDetailBean implements Serializable {
                    private static final long serialVersionUID = 1L;

                    private String name;
                    private String date;
                    private String price;
                    private String sign_price;

                    public String getName() {
                        return name;
                    }

                    public String getDate() {
                        return date;
                    }

                    public String getPrice() {
                        return price;
                    }

                    public String getSign_price() {
                        return sign_price;
                    }
                }
            }

            /**
             * The totals. refund_price is empty unless money was refunded.
             */
            public static class TotalBean implements Serializable {
                private static final long serialVersionUID = 1L;

                private String final_price;
                private String signs_price;
                private String refund_price;

                public String getFinal_price() {
                    return final_price;
                }

                public String getSigns_price() {
                    return signs_price;
                }

                public String getRefund_price() {
                    return refund_price;
                }
            }

            /**
             * A discount applied to the order.
             */
            public static class DisCountBean implements Serializable {
                private static final long serialVersionUID = 1L;

                private String name;
                private String price;

                public String getName() {
                    return name;
                }

                public String getPrice() {
                    return price;
                }
            }
        }

        /**
         * One guest.
         */
        public static class LinkManBean implements Serializable {
            private static final long serialVersionUID = 1L;

            private String name;
            private String phone;
            /**
             * Kept as a string, as received, so no digits are lost and any letters are preserved.
             */
            private String idcard;

            public String getName() {
                return name;
            }

            public String getPhone() {
                return phone;
            }

            public String getIdcard() {
                return idcard;
            }
        }

        /**
         * One history row: what happened, when and by whom.
         */
        public static class LogBean implements Serializable {
            /**
             * The history rows are kept in the order the response lists them, since getLog returns
             * that list unchanged.
             */
            private static final long serialVersionUID = 1L;

            private String remark;
            private String created_at;
            private String operator_person;

            public String getRemark() {
                return remark;
            }

            public String getCreated_at() {
                return created_at;
            }

            public String getOperator_person() {
                return operator_person;
            }
        }
    }
}
