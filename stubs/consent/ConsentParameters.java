// Stands in for the consent service's request parameters and their builder.
package consent;

public final class ConsentParameters {
    public final boolean tagForUnderAgeOfConsent;

    public ConsentParameters(Builder builder) {
        tagForUnderAgeOfConsent = builder.tagForUnderAgeOfConsent;
    }

    public static final class Builder {
        public boolean tagForUnderAgeOfConsent;
    }
}
