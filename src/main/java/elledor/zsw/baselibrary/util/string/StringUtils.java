package elledor.zsw.baselibrary.util.string;

/**
 * String helpers.
 */
public class StringUtils {
    /**
     * True for null, empty or only white space.
     */
    public static boolean isBlank(CharSequence str) {
        if (str == null) return true;
        for (int i = 0; i < str.length(); i++) {
            if (!Character.isWhitespace(str.charAt(i))) return false;
        }
        return true;
    }
}
