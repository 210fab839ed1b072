package com.telvolor.shangfu;

import android.text.TextUtils;

/**
 * App-wide settings and the input checks of the login screens. Each isLawful* returns "" when the
 * value is valid, else the message to show.
 */
public class AppConfig {

    /**
     * Base URL of the backend. BaseApplication sets it from R.string.DEFAULT_URL at start.
     */
    public static String serverUrl;

    public static String isLawfulPhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return "请输入手机号";
        }
        if (!phone.matches("1\\d{10}")) {
            return "请输入正确的手机号";
        }
        return "";
    }

    public static String isLawfulPwd(String pwd) {
        if (TextUtils.isEmpty(pwd)) {
            return "请输入密码";
        }
        if (pwd.length() < 6 || pwd.length() > 16) {
            return "密码长度为6-16位";
        }
        return "";
    }

    public static String isLawfulVerifyCode(String code) {
        if (TextUtils.isEmpty(code)) {
            return "请输入验证码";
        }
        if (!code.matches("\\d{6}")) {
            return "请输入6位数字验证码";
        }
        return "";
    }
}
