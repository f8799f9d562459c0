// Stand-in for Firebase Realtime Database's entry point. No server can be reached, so the data
// is one in-memory tree for the process, kept copy-on-write: a node is a TreeMap (children in
// key order), anything else is a leaf, and a write builds new maps along its path, so snapshots
// already handed out never change.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class FirebaseDatabase {
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    Object root = new TreeMap<String, Object>();
    final List<Map.Entry<ChildEventListener, DatabaseReference>> childListeners = new ArrayList<>();

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }
}
