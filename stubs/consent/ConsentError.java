// Stands in for the consent service's form error.
package consent;

public final class ConsentError {
    public final int code;

    public ConsentError(int code) {
        this.code = code;
    }
}
