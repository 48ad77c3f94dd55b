// Stand-in for the Bukkit API: the colour and format codes, and their translation.
package org.bukkit;

public enum ChatColor {
    BLACK('0'), DARK_BLUE('1'), DARK_GREEN('2'), DARK_AQUA('3'), DARK_RED('4'), DARK_PURPLE('5'),
    GOLD('6'), GRAY('7'), DARK_GRAY('8'), BLUE('9'), GREEN('a'), AQUA('b'), RED('c'),
    LIGHT_PURPLE('d'), YELLOW('e'), WHITE('f'), MAGIC('k'), BOLD('l'), STRIKETHROUGH('m'),
    UNDERLINE('n'), ITALIC('o'), RESET('r');

    /** The character that starts a code in the text that players are sent. */
    public static final char COLOR_CHAR = '\u00A7';

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    /**
     * Replaces altColorChar with COLOR_CHAR wherever it stands before a known code (either case).
     */
    public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
        char[] chars = textToTranslate.toCharArray();
        for (int i = 0; i + 1 < chars.length; i++) {
            char next = Character.toLowerCase(chars[i + 1]);
            if (chars[i] == altColorChar && isCode(next)) {
                chars[i] = COLOR_CHAR;
                chars[i + 1] = next;
            }
        }
        return new String(chars);
    }

    private static boolean isCode(char c) {
        for (ChatColor color : values()) {
            if (color.code == c) {
                return true;
            }
        }
        return false;
    }
}
