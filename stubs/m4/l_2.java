// Stands in for the video cache library's utilities (their logger).
package m4;

public final class l_2 {
    public static final hd.b_2 a = new hd.b_2();
}
