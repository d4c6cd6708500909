// Stand-in for Firebase Cloud Messaging: topic subscription is a no-op (stubs/, not the real library).
package com.google.firebase.messaging;

public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();
    private FirebaseMessaging() { }
    public static FirebaseMessaging getInstance() { return INSTANCE; }
    public void subscribeToTopic(String topic) { }
}
