/*
 * Field-free event; BindHotelsActivity reloads its hotel list on receiving it.
 */
package com.telvolor.shangfu.event;

/**
 * 绑定酒店后，刷新我的酒店列表
 */

public class RefreshEvent {
    public RefreshEvent() {
        super();
    }
}
