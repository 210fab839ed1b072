package com.telvolor.shangfu.bean;

/**
 * The answer to bindHotel. The caller only checks that it is there; it carries no data.
 */
public class BindHotelActionModel {
}
