/*
 * Enumerates the SMS purposes (registration, password change, card activation), each holding a
 * fixed string code that getValue returns.
 */
package com.telvolor.shangfu.enums;

/**
 * <p>
 *     短信类型
 * </p>
 */

public enum SmsType {
    //注册
    REGISTER("registe"),
    //修改密码
    MODIFY_PASSWD("modifypasswd"),

    //卡激活
    CARD_ACTIVATE("cardactivate");

    private String value;

    SmsType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
