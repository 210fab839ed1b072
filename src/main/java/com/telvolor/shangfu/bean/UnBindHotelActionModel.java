package com.telvolor.shangfu.bean;

/**
 * The answer to unbindHotel. The caller reads nothing from it.
 */
public class UnBindHotelActionModel {
}
