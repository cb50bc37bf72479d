// Stand-in for the APM SDK's network client (outside code): how the agent would send its reports;
// there is no monitor server, so it sends none.
package i.network.apm;

public class NetImpl {
}
