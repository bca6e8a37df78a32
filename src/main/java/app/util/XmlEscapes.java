/*
 * Holds XML entity character arrays and a null-or-empty check for character sequences.
 */
package app.util;

public class XmlEscapes {

    private static final char[] QUOTE_ENCODE = "&quot;".toCharArray();
    private static final char[] APOS_ENCODE = "&apos;".toCharArray();
    private static final char[] AMP_ENCODE = "&amp;".toCharArray();
    private static final char[] LT_ENCODE = "&lt;".toCharArray();
    private static final char[] GT_ENCODE = "&gt;".toCharArray();

    /**
     * Returns false for null or zero length, true otherwise.
     */
    public static boolean isNotEmpty(final CharSequence cs) {
        return !(cs == null || cs.length() == 0);
    }
}
