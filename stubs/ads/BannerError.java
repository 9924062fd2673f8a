// Stands in for the ad service's load error.
package ads;

public final class BannerError {
    public final String message;

    public BannerError(String message) {
        this.message = message;
    }
}
