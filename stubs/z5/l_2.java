// Stand-in for the app store's in-app update library: the module holding the context.
package z5;

import android.content.Context;

public class l_2 {

    public final Context context;

    public l_2(Context context, int unused) {
        this.context = context;
    }
}
