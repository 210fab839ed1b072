package com.telvolor.shangfu.bean;

import java.util.List;

/**
 * The projects that can be applied for (projects).
 */
public class ProjectListBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One project.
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
