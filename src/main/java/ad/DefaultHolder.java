/*
 * Exposes one shared Utf8Util instance as a constant for any implementor.
 */
package ad;

public interface DefaultHolder {
    Utf8Util INSTANCE = new Utf8Util();
}
