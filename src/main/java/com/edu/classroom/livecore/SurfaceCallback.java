/*
 * Marker interface with no methods; TextureVideoPlayer.setSurfaceCallback accepts it.
 */
package com.edu.classroom.livecore;

public interface SurfaceCallback {

}
