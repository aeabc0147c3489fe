// Stand-in for push messaging: the app.
package com.google.firebase;

public class a_2 {

    private static final a_2 APP = new a_2();

    public static a_2 b() {
        return APP;
    }
}
