/*
 * Declares five operations, each handed a Request2 and returning nothing.
 */
package app.request;

public interface RequestListener {
    void uploadMultipart(Request2 request);
    void downloadFile(Request2 request);
    void executeRequest(Request2 request);
    void getCommonParams(Request2 request);
    void getFilePath(Request2 request);
}
