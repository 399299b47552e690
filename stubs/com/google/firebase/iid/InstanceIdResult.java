// Stand-in for Firebase's InstanceIdResult (push service, not rebuilt): what
// FirebaseInstanceId.getInstanceId() completes with.
package com.google.firebase.iid;

public interface InstanceIdResult {

    String getToken();
}
