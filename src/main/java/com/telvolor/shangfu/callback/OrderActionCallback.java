package com.telvolor.shangfu.callback;

/**
 * The hotel order adapters report a tap on a row's cancel or confirm button, or on the row itself,
 * with the order id.
 */
public interface OrderActionCallback {
    void cancelOrder(int orderId);

    void confirmOrder(int orderId);

    void itemClick(int orderId);
}
