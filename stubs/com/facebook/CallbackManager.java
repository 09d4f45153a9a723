/*
 * Stand-in for the Facebook SDK's CallbackManager (Facebook login, not to be had here): no
 * Facebook login screen is ever started, so no activity result is the SDK's; onActivityResult
 * reports it did not handle the result.
 */
package com.facebook;

import android.content.Intent;

public interface CallbackManager {

    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {

        private Factory() {
        }

        public static CallbackManager create() {
            return new CallbackManager() {
                @Override
                public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
                    return false;
                }
            };
        }
    }
}
