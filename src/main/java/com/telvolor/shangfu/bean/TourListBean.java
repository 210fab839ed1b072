/*
 * Gson model of the tours answer: a list of scenic spots, each with an id and a name, exposed
 * through getters only.
 */
package com.telvolor.shangfu.bean;

import java.util.List;

/**
 * The operator's scenic spots (tours).
 */
public class TourListBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One scenic spot.
     */
    public static class ListBean {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
