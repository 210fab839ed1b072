package com.telvolor.shangfu.callback;

/**
 * BindedHotelAdapter reports the id of the hotel whose row was long-pressed.
 */
public interface DeleteHotelCallback {
    void deleteBindedHotel(int hotelId);
}
