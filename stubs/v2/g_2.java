// Stand-in for in-app updates (app store): k provides the manager.
package v2;

import f6.r_2;

import z5.l_2;

public class g_2 {

    public final Object k = new r_2();

    public g_2(l_2 module) {
    }
}
