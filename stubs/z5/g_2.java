// Stand-in for the app store's in-app update library: holds its component.
package z5;

public class g_2 {

    public static v2.g_2 a;
}
