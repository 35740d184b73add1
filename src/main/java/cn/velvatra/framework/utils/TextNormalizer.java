package cn.velvatra.framework.utils;

public class TextNormalizer {

    /**
     * Build values go into request parameters: null becomes "" and surrounding blanks go.
     */
    public static String normalize(String text) {
        // Example: "  abc " gives "abc".
        return text == null ? "" : text.trim();
    }
}
