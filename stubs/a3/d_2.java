// Stand-in for the ad service's ad request, built from its builder a_2.
package a3;

public class d_2 {

    public final a_2 builder;

    public d_2(a_2 builder) {
        this.builder = builder;
    }

    public static class a_2 {
    }
}
