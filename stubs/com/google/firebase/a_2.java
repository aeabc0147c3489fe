// Stand-in for the push messaging service's app object.
package com.google.firebase;

public class a_2 {

    private static final a_2 DEFAULT_APP = new a_2();

    public static a_2 b() {
        return DEFAULT_APP;
    }
}
