package data;

/** Joins a label and its extra text. */
public final class StringFormatter {
    public static String format(String text, String extra) {
        return text + extra;
    }
}
