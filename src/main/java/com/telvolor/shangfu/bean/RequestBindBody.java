package com.telvolor.shangfu.bean;

/**
 * The JSON body of bindHotel: {"hotel_id":[..]}, the ids of the hotels to bind.
 */
public class RequestBindBody {
    private int[] hotel_id;

    public void setHotel_id(int[] hotel_id) {
        this.hotel_id = hotel_id;
    }
}
