// Stand-in for in-app updates (app store): the module.
package z5;

import android.content.Context;

public class l_2 {

    public l_2(Context context, int unused) {
    }
}
