// Stand-in for push messaging: the app.
package com.google.firebase;

public class FirebaseApp {

    private static final FirebaseApp APP = new FirebaseApp();

    public static FirebaseApp getInstance() {
        return APP;
    }
}
