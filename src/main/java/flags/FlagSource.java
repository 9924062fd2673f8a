/*
 * Supplies one value, returned untyped as an Object by read.
 */
package flags;

public interface FlagSource {
    Object read();
}
