// Stand-in for Firebase Realtime Database's DatabaseReference: a path in the in-memory tree of
// FirebaseDatabase. Writes change the tree at once; listeners are called on the main thread.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.AbstractMap;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

public class DatabaseReference {
    private static long lastPushTime;
    private final FirebaseDatabase db;
    private final String path; // "" for the root, else "a/b"

    DatabaseReference(FirebaseDatabase db, String path) {
        this.db = db;
        this.path = path;
    }

    public DatabaseReference getRoot() {
        return db.getReference();
    }

    public DatabaseReference child(String name) {
        return new DatabaseReference(db, path.isEmpty() ? name : path + "/" + name);
    }

    // The key is the creation time in ms, zero-padded so that keys sort by time; a push in the
    // same ms as the last one (or earlier) takes the next ms, so keys stay unique and ordered.
    public DatabaseReference push() {
        return child(String.format(Locale.ROOT, "%015d", nextPushTime()));
    }

    private static synchronized long nextPushTime() {
        return lastPushTime = Math.max(System.currentTimeMillis(), lastPushTime + 1);
    }

    // Writes every entry as one change, then tells each child listener once per direct child
    // of its node that appeared or changed.
    public void updateChildren(Map<String, Object> update) {
        Object before = db.root;
        Object after = before;
        for (Map.Entry<String, Object> e : update.entrySet()) {
            after = put(after, child(e.getKey()).path.split("/"), 0, e.getValue());
        }
        db.root = after;
        for (Map.Entry<ChildEventListener, DatabaseReference> l : db.childListeners) {
            l.getValue().fire(l.getKey(), l.getValue().get(before), l.getValue().get(after));
        }
    }

    public ChildEventListener addChildEventListener(ChildEventListener listener) {
        db.childListeners.add(new AbstractMap.SimpleEntry<>(listener, this));
        fire(listener, null, get(db.root));
        return listener;
    }

    public void removeEventListener(ChildEventListener listener) {
        db.childListeners.removeIf(l -> l.getKey() == listener);
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        DataSnapshot snapshot = new DataSnapshot(
                path.isEmpty() ? null : path.substring(path.lastIndexOf('/') + 1), get(db.root));
        new Handler(Looper.getMainLooper()).post(() -> listener.onDataChange(snapshot));
    }

    private Object get(Object node) {
        if (path.isEmpty()) {
            return node;
        }
        for (String part : path.split("/")) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(part) : null;
        }
        return node;
    }

    // Copy-on-write: new maps along the path, a leaf on the way becomes a node.
    @SuppressWarnings("unchecked")
    private static Object put(Object node, String[] parts, int i, Object value) {
        if (i == parts.length) {
            return value;
        }
        TreeMap<String, Object> copy = node instanceof Map
                ? new TreeMap<>((Map<String, Object>) node) : new TreeMap<String, Object>();
        copy.put(parts[i], put(copy.get(parts[i]), parts, i + 1, value));
        return copy;
    }

    @SuppressWarnings("unchecked")
    private void fire(ChildEventListener listener, Object before, Object after) {
        if (!(after instanceof TreeMap)) {
            return;
        }
        TreeMap<String, Object> children = (TreeMap<String, Object>) after;
        for (Map.Entry<String, Object> e : children.entrySet()) {
            Object was = before instanceof Map ? ((Map<?, ?>) before).get(e.getKey()) : null;
            if (e.getValue().equals(was)) {
                continue;
            }
            DataSnapshot snapshot = new DataSnapshot(e.getKey(), e.getValue());
            String previous = children.lowerKey(e.getKey());
            new Handler(Looper.getMainLooper()).post(() -> {
                if (was == null) {
                    listener.onChildAdded(snapshot, previous);
                } else {
                    listener.onChildChanged(snapshot, previous);
                }
            });
        }
    }
}
