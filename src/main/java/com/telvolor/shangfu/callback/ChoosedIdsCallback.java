package com.telvolor.shangfu.callback;

import java.util.List;

/**
 * UnbindHotelAdapter reports the ids of the hotels currently chosen, after every toggle.
 */
public interface ChoosedIdsCallback {
    void getChoosedIds(List<Integer> chosens);
}
