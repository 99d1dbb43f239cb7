/*
 * Callback with one method, run when an interstitial step finishes.
 */
package com.qualetia.errorlessbiology4.application;

public interface MyCallback {
    void callbackCall();
}
