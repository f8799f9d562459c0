// Stand-in for Firebase Realtime Database's DatabaseError. The in-memory tree never fails a
// read, so nothing creates one; the app only logs it.
package com.google.firebase.database;

public class DatabaseError {
}
