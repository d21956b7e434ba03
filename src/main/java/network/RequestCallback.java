/*
 * Receives a RequestTask's outcome: the body, or an error text.
 */
package network;

public interface RequestCallback {

    void onSuccess(String s);

    void onError(String error);
}
