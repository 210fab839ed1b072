/*
 * Drives AppConfig's phone, password and verification-code checks with one empty input, one or two
 * invalid inputs and one valid input each, comparing the returned text exactly.
 */
package com.telvolor.shangfu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/**
 * The input checks of the login screens: "" when valid, else the message to show.
 */
@RunWith(RobolectricTestRunner.class)
public class AppConfigTest {

    @Test
    public void phonePasswordAndCodeChecks() {
        assertEquals("请输入手机号", AppConfig.isLawfulPhone(""));
        // A number starting with 2 and a 10-digit number are both rejected, while an 11-digit
        // number starting with 1 passes.
        assertEquals("请输入正确的手机号", AppConfig.isLawfulPhone("23800000001"));
        assertEquals("请输入正确的手机号", AppConfig.isLawfulPhone("1380000000"));
        assertEquals("", AppConfig.isLawfulPhone("13800000001"));

        assertEquals("请输入密码", AppConfig.isLawfulPwd(""));
        // 5 and 17 characters fall just outside the 6–16 range, and 6 characters pass.
        assertEquals("密码长度为6-16位", AppConfig.isLawfulPwd("12345"));
        assertEquals("密码长度为6-16位", AppConfig.isLawfulPwd("12345678901234567"));
        assertEquals("", AppConfig.isLawfulPwd("123456"));

        assertEquals("请输入验证码", AppConfig.isLawfulVerifyCode(""));
        // Six characters with a letter among them are rejected as not all digits.
        assertEquals("请输入6位数字验证码", AppConfig.isLawfulVerifyCode("12345a"));
        assertEquals("", AppConfig.isLawfulVerifyCode("123456"));
    }
}
