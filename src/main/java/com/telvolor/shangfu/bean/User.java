package com.telvolor.shangfu.bean;

/**
 * The logged-in operator, as operatorInfo sends it. SessionManager stores it as JSON and
 * only checks that it is there.
 */
public class User {
    private int id;
    private String name;
    private String phone;
}
