// Stand-in for in-app updates (app store): the update manager's provider.
package f6;

import z5.b_2;

public class r_2 {

    private final b_2 manager = new b_2();

    public Object zza_4() {
        return manager;
    }
}
