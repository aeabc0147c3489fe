// Stand-in for the ad service: a request and its builder a_2.
package a3;

public class d_2 {

    public d_2(a_2 builder) {
    }

    public static class a_2 {
    }
}
