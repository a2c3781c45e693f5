/*
 * Receives the outcome of a payment flow as either success or failure.
 */
package com.brimelin.common.pay;

public interface PayCallback {

    void onSuccess();

    void onFailed();
}
