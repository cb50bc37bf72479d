package app.request;

/**
 * Lifecycle hooks for a request, each given the request it concerns.
 */
public interface RequestListener {
    void onStart(Request2 request);
    void onSuccess(Request2 request);
    void onError(Request2 request);
    void onRetry(Request2 request);
    void onComplete(Request2 request);
}
