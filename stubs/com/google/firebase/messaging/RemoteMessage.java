// Stand-in for Firebase Cloud Messaging: a received push message, its data as a string map (stubs/, not the real library).
package com.google.firebase.messaging;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {
    private final Map<String, String> data;
    RemoteMessage(Map<String, String> data) { this.data = Collections.unmodifiableMap(new HashMap<>(data)); }
    public Map<String, String> getData() { return data; }
}
