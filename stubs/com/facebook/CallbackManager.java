// Stand-in for the Facebook SDK's CallbackManager (it stands in for Facebook sign-in, an outside
// sign-in service that is not rebuilt). An activity forwards its onActivityResult here, and the
// manager hands the result to the callback registered for that request code (see LoginManager).
package com.facebook;

import android.content.Intent;

import com.facebook.internal.CallbackManagerImpl;

public interface CallbackManager {

    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {

        public static CallbackManager create() {
            return new CallbackManagerImpl();
        }
    }
}
