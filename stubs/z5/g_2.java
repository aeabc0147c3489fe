// Stand-in for in-app updates (app store): holds the component.
package z5;

public class g_2 {

    public static v2.g_2 a;
}
