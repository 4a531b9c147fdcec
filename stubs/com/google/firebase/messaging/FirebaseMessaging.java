// Stand-in for the messaging library's entry class: l is its shared store, set once the library starts.
package com.google.firebase.messaging;

import O4.c_2;

public final class FirebaseMessaging {
    public static c_2 l;

    private FirebaseMessaging() {
    }
}
