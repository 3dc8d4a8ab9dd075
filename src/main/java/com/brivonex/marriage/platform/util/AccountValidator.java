package com.brivonex.marriage.platform.util;

import java.util.regex.Pattern;

/**
 * Checks of account names, ID card numbers and Chinese text.
 */
public class AccountValidator {

    private static final Pattern ACCOUNT = Pattern.compile("[A-Za-z0-9_]+");

    private static final Pattern CHINESE = Pattern.compile("[\u4e00-\u9fa5]");

    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};

    private static final String ID_CHECK_CODES = "10X98765432";

    /**
     * Letters, digits and underscores only; callers check the length themselves.
     */
    public static boolean isValidAccount(String account) {
        return account != null && ACCOUNT.matcher(account).matches();
    }

    /**
     * A resident ID number: 15 digits, or 17 digits and a matching check code (digit or X).
     */
    public static boolean isValidIdCard(String id) {
        if (id == null) {
            return false;
        }
        if (id.matches("\\d{15}")) {
            return true;
        }
        if (!id.matches("\\d{17}[0-9Xx]")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * ID_WEIGHTS[i];
        }
        return ID_CHECK_CODES.charAt(sum % 11) == Character.toUpperCase(id.charAt(17));
    }

    public static boolean containsChinese(String text) {
        return text != null && CHINESE.matcher(text).find();
    }
}
