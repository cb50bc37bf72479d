/*
 * Receives vendor-side engine callbacks and routes them by thread: frame renders go straight to
 * the shared render manager on the calling thread, render start and stop are queued on the report
 * thread pool, and remote video state changes are queued on the worker pool and forwarded to the
 * wrapper's handler. The wrapper passed to the constructor is held only for that handler lookup.
 */
package com.ss.video.rtc.oner.engine;

import com.ss.video.rtc.oner.handler.OnerEngineHandlerProxy;
import com.ss.video.rtc.oner.rtcvendor.RtcVendorInternalEventHandler;
import com.ss.video.rtc.oner.utils.OnerThreadpool;
import com.ss.video.rtc.oner.video.VideoRenderManager;

class RtcEngineWrapperClosure extends RtcVendorInternalEventHandler
    {

        final RtcEngineWrapper wrapper;

        /**
         * Media server updates are accepted and ignored.
         */
        public void onMediaServerUpdate(String server)
        {
        }

        public void onVideoFrameRender(String roomId, String uid, boolean isScreen)
        {
            VideoRenderManager.getVideoRenderManager().renderFrame(roomId, uid, isScreen);
        }

        public void onVideoRenderStart(final String roomId, final String uid, final boolean isScreen)
        {
            OnerThreadpool.postToReport(new Runnable() {
                @Override
                public void run() {
                    VideoRenderManager.getVideoRenderManager().start(roomId, uid, isScreen);
                }
            });
        }

        public void onVideoRenderStop(final String roomId, final String uid, final boolean isScreen)
        {
            OnerThreadpool.postToReport(new Runnable() {
                @Override
                public void run() {
                    VideoRenderManager.getVideoRenderManager().stop(roomId, uid, isScreen);
                }
            });
        }

        /**
         * roomId and isScreen are not forwarded. The handler is fetched when the task runs, not
         * when the callback arrives, so a handler cleared in between means the change is dropped.
         * The third argument passed on is always 0.
         */
        public void onVideoStateChanged(String roomId, final String uid, boolean isScreen, final int status, final int reason)
        {
            OnerThreadpool.postToWorker(new Runnable() {
                @Override
                public void run() {
                    if (wrapper.mOnerHandler != null && ((OnerEngineHandlerProxy)wrapper.mOnerHandler.get()) != null)
                    {
                        ((OnerEngineHandlerProxy)wrapper.mOnerHandler.get()).onRemoteVideoStateChanged(uid, status, 0, reason);
                    }
                }
            });
        }

        RtcEngineWrapperClosure(RtcEngineWrapper wrapper)
        {
            super();
            this.wrapper = wrapper;
        }
    }
