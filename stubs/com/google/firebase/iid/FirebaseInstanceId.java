// Stand-in for Firebase's FirebaseInstanceId. No server can be reached and there is no Context
// here, so the token is a random UUID made on first use and kept in a static for the life of the
// process; the app keeps it across runs itself (FirebaseIDService stores it in its preferences).
package com.google.firebase.iid;

import java.util.UUID;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();
    private static String token;

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public synchronized String getToken() {
        if (token == null) {
            token = UUID.randomUUID().toString();
        }
        return token;
    }
}
