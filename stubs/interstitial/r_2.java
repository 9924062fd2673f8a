// Stands in for the ad service's full-screen content callback (n() = dismissed).
package interstitial;

public interface r_2 {
    void n();
}
