/*
 * Callback that receives either a Candidate2 result or an exception.
 */
package app.callback;

public interface ResultCallback {
    void onResult(Candidate2 candidate);

    void onError(Exception e);
}
