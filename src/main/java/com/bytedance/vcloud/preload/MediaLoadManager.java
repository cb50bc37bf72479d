/*
 * Wraps a native media load manager behind a long handle created from an IMediaLoadMDL. Each
 * public method forwards to a native call with that handle. When the handle is 0, which happens
 * when the native library failed to load, each one instead does nothing or returns a fixed
 * default. Tasks and media objects cross into native code, and orderMediaArray returns a list
 * built there. The handle is freed from finalize.
 */
package com.bytedance.vcloud.preload;

import android.util.Log;

import java.util.List;

public class MediaLoadManager {
    private static final String TAG = "MediaLoadManager";

    /**
     * 0 means no native object; every public method checks it before crossing into native code.
     */
    private long nativePtr = 0;
    private boolean started = false;

    public MediaLoadManager(IMediaLoadMDL mdl){
        NativeLoader.load();
        // On load failure the constructor returns with nativePtr still 0, leaving an object that
        // accepts calls but has no effect.
        if(!NativeLoader.loaded){
            Log.i(TAG,"load library fail.");
            return;
        }
        // The handle is kept for the object's lifetime; finalize calls _release.
        nativePtr = _create(mdl);
    }

    @Override
    protected void finalize() throws Throwable {
        try {
            // Resetting to 0 after release makes any later call on this object do nothing instead
            // of using a freed handle.
            if(nativePtr != 0){
                _release(nativePtr);
                nativePtr = 0;
            }
        } finally {
            super.finalize();
        }
    }

    /**
     * started follows the last start or stop that reached native code; it is left unchanged when
     * the handle is 0.
     */
    public final void start(){
        if(nativePtr == 0)
            return;
        _start(nativePtr);
        started = true;
    }

    public final void stop(){
        if(nativePtr == 0)
            return;
        _stop(nativePtr);
        started = false;
    }

    public final void setProbeType(int type){
        if(nativePtr == 0)
            return;
        _setProbeType(nativePtr,type);
    }

    /**
     * Fallbacks without a native object differ per getter: 0 here, 500 for the interval, 1.0f for
     * progress, and null for the media list and the strategy.
     */
    public final int getProbeType(){
        if(nativePtr == 0)
            return 0;
        return _getProbeType(nativePtr);
    }

    public final void setIntervalMS(int ms){
        if(nativePtr == 0)
            return;
        _setIntervalMS(nativePtr,ms);
    }

    /**
     * 500 is the value reported when there is no native object.
     */
    public final int getIntervalMS()
    {
        if (nativePtr == 0)
            return 500;
        return _getIntervalMS(nativePtr);
    }

    public final void setPlayTaskProgress(float progress){
        if(nativePtr == 0)
            return;
        _setPlayTaskProgress(nativePtr, progress);
    }

    public final float getPlayTaskProgress(){
        if(nativePtr == 0)
            return 1.0f;
        return _getPlayTaskProgress(nativePtr);
    }

    public final void addPlayTask(MediaLoadTask task){
        if(nativePtr == 0)
            return;
        _addPlayTask(nativePtr,task);
    }

    public final void stopPlayTask(MediaLoadTask task){
        if(nativePtr == 0)
            return;
        _stopPlayTask(nativePtr,task);
    }

    /**
     * Returns null, not an empty list, when there is no native object, so callers must check
     * before iterating.
     */
    public final List<IMediaLoadMedia> orderMediaArray(){
        if(nativePtr == 0)
            return null;
        return _orderMediaArray(nativePtr);
    }

    public final void addMedia(IMediaLoadMedia media){
        if(nativePtr == 0)
            return;
        _addMedia(nativePtr, media);
    }

    public final void removeMedia(IMediaLoadMedia media){
        if(nativePtr == 0)
            return;
        _removeMedia(nativePtr, media);
    }

    public final void removeAllMedia(){
        if(nativePtr == 0)
            return;
        _removeAllMedia(nativePtr);
    }

    public final void setLoadStrategy(IMediaLoadStrategy strategy){
        if(nativePtr == 0)
            return;
        _setLoadStrategy(nativePtr, strategy);
    }

    public final IMediaLoadStrategy getLoadStrategy(){
        if(nativePtr == 0)
            return null;
        return _getLoadStrategy(nativePtr);
    }

    public final void setStateSupplier(IMediaLoadStateSupplier supplier){
        if(nativePtr == 0)
            return;
        _setStateSupplier(nativePtr, supplier);
    }

    public final void playerStall(){
        if(nativePtr == 0)
            return;
        _playerStall(nativePtr);
    }

    /**
     * progress is passed as the native progressKB argument for the given file key.
     */
    public final void loadProgress(String key, int progress){
        if(nativePtr == 0)
            return;
        _loadProgress(nativePtr,key,progress);
    }

    /**
     * error is passed as the native lastError argument for the given file key.
     */
    public final void loadFail(String key, int error){
        if(nativePtr == 0)
            return;
        _loadFail(nativePtr,key,error);
    }

    /**
     * Always sends type 0 to _setIntValue; no other type can be set from this class.
     */
    public final  void setIntValue(int v){
        if(nativePtr == 0)
            return;
        _setIntValue(nativePtr,0,v);
    }

    /**
     * Each native method takes the handle returned by _create; the public wrappers never pass a 0
     * handle.
     */
    private native long _create(IMediaLoadMDL sdl);
    private native void _start(long nativePtr);
    private native void _stop(long nativePtr);
    private native void _release(long nativePtr);
    private native void _setMDL(long nativePtr, IMediaLoadMDL sdl);
    private native void _setProbeType(long nativePtr, int type);
    private native int _getProbeType(long nativePtr);
    private native void _setIntervalMS(long nativePtr, int ms);
    private native int _getIntervalMS(long nativePtr);
    private native void _setPlayTaskProgress(long nativePtr, float progress);
    private native float _getPlayTaskProgress(long nativePtr);
    private native void _addPlayTask(long nativePtr, MediaLoadTask task);
    private native void _stopPlayTask(long nativePtr, MediaLoadTask task);
    private native List<IMediaLoadMedia> _orderMediaArray(long nativePtr);
    private native void _addMedia(long nativePtr, IMediaLoadMedia media);
    private native void _removeMedia(long nativePtr, IMediaLoadMedia media);
    private native void _removeAllMedia(long nativePtr);
    private native void _setLoadStrategy(long nativePtr, IMediaLoadStrategy strategy);
    private native IMediaLoadStrategy _getLoadStrategy(long nativePtr);
    private native void _setStateSupplier(long nativePtr, IMediaLoadStateSupplier supplier);
    private native IMediaLoadStateSupplier _getStateSupplier(long nativePtr);
    private native void _playerStall(long nativePtr);
    private native void _loadProgress(long nativePtr, String fileKey, int progressKB);
    private native void _loadFail(long nativePtr, String fileKey, int lastError);
    private native void _setIntValue(long nativePtr,int type, int v);
}
