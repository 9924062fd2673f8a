package data;

/** Builds a file name: prefix, id, suffix. */
public final class FileNameBuilder {
    public static String build(StringBuilder prefix, int id, String suffix) {
        return prefix.append(id).append(suffix).toString();
    }
}
