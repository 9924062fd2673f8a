/*
 * Throws NullPointerException naming the parameter when a value required to be non-null is null.
 */
package checks;

public final class ParameterChecks {
    public static void checkParameter(String parameterName, Object value) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + parameterName);
        }
    }
}
