package elledor.zsw.irent.util.other;

import java.io.UnsupportedEncodingException;

/**
 * Turns Chinese names into letters for sorting and the letter index: each common character (the
 * first level of GB2312, whose characters are ordered by pinyin) becomes the initial of its
 * pinyin, such as 苏州市 -> SZS; letters and digits stay, other characters stay as they are.
 */
public class CharacterParser {
    /** The first character of each initial in GB2312, in code order, and the initials. */
    private static final String ANCHORS = "啊芭擦搭蛾发噶哈击喀垃妈拿哦啪期然撒塌挖昔压匝";
    private static final String INITIALS = "ABCDEFGHJKLMNOPQRSTWXYZ";
    /** The last character of the first level (座). */
    private static final int LEVEL1_END = 0xD7F9;

    private final int[] anchorCodes = new int[ANCHORS.length()];

    public CharacterParser() {
        for (int i = 0; i < ANCHORS.length(); i++) {
            anchorCodes[i] = gbCode(ANCHORS.charAt(i));
        }
    }

    public String getSelling(String chs) {
        StringBuilder letters = new StringBuilder();
        if (chs == null) return "";
        for (int i = 0; i < chs.length(); i++) {
            char c = chs.charAt(i);
            int code = c < 0x80 ? -1 : gbCode(c);
            if (code < anchorCodes[0] || code > LEVEL1_END) {
                letters.append(c);
                continue;
            }
            int initial = 0;
            while (initial + 1 < anchorCodes.length && code >= anchorCodes[initial + 1]) initial++;
            letters.append(INITIALS.charAt(initial));
        }
        return letters.toString();
    }

    /** The two GB2312 bytes of c as one number, or -1 when GB2312 lacks it. */
    static int gbCode(char c) {
        try {
            byte[] bytes = String.valueOf(c).getBytes("GB2312");
            return bytes.length == 2 ? ((bytes[0] & 0xff) << 8) | (bytes[1] & 0xff) : -1;
        } catch (UnsupportedEncodingException e) {
            return -1;
        }
    }
}
