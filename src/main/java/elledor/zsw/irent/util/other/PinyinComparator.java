package elledor.zsw.irent.util.other;

import java.util.Comparator;

import elledor.zsw.irent.entitys.response.AreaVo;

/**
 * Orders areas by the first of their sort letters (set from CharacterParser), those starting
 * with # last; within a letter by the GB2312 order of their names, which is pinyin order for the
 * common characters. A letter's header row, named by the letter alone, comes first.
 */
public class PinyinComparator implements Comparator<AreaVo> {

    @Override
    public int compare(AreaVo o1, AreaVo o2) {
        String s1 = o1.getSortLetters();
        String s2 = o2.getSortLetters();
        boolean other1 = s1.startsWith("#");
        boolean other2 = s2.startsWith("#");
        if (other1 != other2) return other1 ? 1 : -1;
        int byLetter = s1.charAt(0) - s2.charAt(0);
        if (byLetter != 0) return byLetter;
        return gbOrder(o1.getName(), o2.getName());
    }

    private static int gbOrder(String a, String b) {
        for (int i = 0; i < Math.min(a.length(), b.length()); i++) {
            int diff = code(a.charAt(i)) - code(b.charAt(i));
            if (diff != 0) return diff;
        }
        return a.length() - b.length();
    }

    /** Letters and digits before any Chinese character. */
    private static int code(char c) {
        return c < 0x80 ? c : CharacterParser.gbCode(c);
    }
}
