package cn.velvatra.taonao.modules.mine.selectCity;

import android.icu.text.Transliterator;

public class PinyinUtil {
    /**
     * Han-Latin gives pinyin with spaces between syllables; Latin-ASCII then strips the tone
     * marks.
     */
    private static final Transliterator HAN_TO_LATIN = Transliterator.getInstance("Han-Latin; Latin-ASCII");

    /**
     * The first letter of each syllable, e.g. "重庆" gives "cq"; Latin words keep their first letter.
     */
    public static String toPinyinInitials(String text) {
        StringBuilder initials = new StringBuilder();
        // Leading whitespace yields an empty first piece, which is skipped.
        for (String syllable : HAN_TO_LATIN.transliterate(text).split("\\s+")) {
            if (syllable.length() > 0) {
                initials.append(syllable.charAt(0));
            }
        }
        return initials.toString();
    }
}
