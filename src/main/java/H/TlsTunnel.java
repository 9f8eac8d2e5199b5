/*
 * String-building helpers that the compiler split out of the code that joins texts: an int and a
 * closing character appended to a builder, a number between two texts, and three texts in a row.
 */
package H;

public final class TlsTunnel {
    public static String appendIntAndChar(StringBuilder builder, int value, char last) {
        return builder.append(value).append(last).toString();
    }

    public static String h(int value, String prefix, String suffix) {
        return prefix + value + suffix;
    }

    public static String k(String a, String b, String c) {
        return a + b + c;
    }
}
