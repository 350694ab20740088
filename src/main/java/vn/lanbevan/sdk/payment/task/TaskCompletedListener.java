/*
 * MoboSDK's answer() only parses the body on state 1 and builds its reason from the exception
 * otherwise.
 */
package vn.lanbevan.sdk.payment.task;

/**
 * Hears how a PaymentHttpTask ended: state 1 is HTTP success with the answer's body, state 2 an
 * HTTP failure with its exception.
 */
public interface TaskCompletedListener {

    void onTaskCompleted(String response, Exception exception, int state);
}
