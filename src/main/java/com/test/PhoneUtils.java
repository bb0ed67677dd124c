/*
 * Validates mainland mobile numbers with one pattern, compiled once and reused.
 */
package com.test;

import java.util.regex.Pattern;

/**
 * 手机号校验
 */
public class PhoneUtils {

    /**
     * The whole string must match, so "12" followed by nine digits fails on the second digit.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * 是否为大陆手机号：11 位数字，1 开头，第二位 3-9
     */
    public static boolean isMobileNumber(String phone) {
        return phone != null && MOBILE.matcher(phone).matches();
    }
}
