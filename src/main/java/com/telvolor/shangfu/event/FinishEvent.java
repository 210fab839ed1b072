/*
 * Field-free event; ApplyConsumptionVerifyActivity finishes itself on receiving one.
 */
package com.telvolor.shangfu.event;

/**
 * 关闭ApplyConsumptionVerifyActivity 的event
 */

public class FinishEvent {
    public FinishEvent() {
        super();
    }
}
