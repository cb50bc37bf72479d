// Stand-in for the classroom API server (outside service): a part's set of endpoint handlers,
// found by ServiceLoader when the server starts.
package stubserver.classroom;

public interface EndpointProvider {
    void register(ClassroomServer server);
}
