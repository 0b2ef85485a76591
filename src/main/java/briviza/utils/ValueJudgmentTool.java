package briviza.utils;

import java.util.regex.Pattern;

/**
 * Checks on what the user typed.
 */
public class ValueJudgmentTool {
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * True for a mainland mobile number: 11 digits starting with 1 and then 3 to 9.
     */
    public static boolean judgePhoneNums(String phoneNums) {
        return phoneNums != null && MOBILE.matcher(phoneNums.trim()).matches();
    }
}
