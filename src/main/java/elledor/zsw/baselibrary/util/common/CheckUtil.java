package elledor.zsw.baselibrary.util.common;

import java.util.regex.Pattern;

/**
 * Checks of phone numbers, identity card numbers and digits.
 */
public class CheckUtil {
    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String ID_CHECK = "10X98765432";

    /**
     * A mainland mobile number: 11 digits starting with 13 to 19.
     */
    public static boolean isMobileNO(String mobile) {
        return mobile != null && Pattern.matches("1[3-9]\\d{9}", mobile);
    }

    /**
     * An 18-character resident identity card number whose last character is the ISO 7064
     * MOD 11-2 check character of the first 17 digits.
     */
    public static boolean validateIDCard(String id) {
        if (id == null || !Pattern.matches("\\d{17}[\\dXx]", id)) return false;
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (id.charAt(i) - '0') * ID_WEIGHTS[i];
        return Character.toUpperCase(id.charAt(17)) == ID_CHECK.charAt(sum % 11);
    }

    public static boolean isNum(String str) {
        return str != null && Pattern.matches("\\d+", str);
    }
}
