// Stand-in for the app store's in-app update library: its module.
package z5;

import android.content.Context;

public class l_2 {

    public l_2(Context context, int unused) {
    }
}
