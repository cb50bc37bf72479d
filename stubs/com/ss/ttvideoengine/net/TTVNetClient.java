// Stand-in for the video engine SDK's network client type (outside code): the classroom config only
// holds a factory of it; the video engine stand-in's owner fills in its members.
package com.ss.ttvideoengine.net;

public abstract class TTVNetClient {
}
