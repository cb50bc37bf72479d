/*
 * Keeps a registry of rooms keyed by room id, holding each room only through a weak reference, so
 * the map never keeps a room alive and get returns null once it is collected. Removing an entry
 * through remove, once the map becomes empty, calls back into the engine's lastRoomDestroy.
 */
package com.ss.video.rtc.oner.multiengine;

import java.lang.ref.WeakReference;
import java.util.Collection;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class RtcRoomManager {

    //RoomId--> OnerRtcRoom
    private ConcurrentHashMap<String, WeakReference<OnerRtcRoom>> mRoomMap = new ConcurrentHashMap<>();
    private TransitionRoomEngine mRoomEngine = null;

    public RtcRoomManager(TransitionRoomEngine engine){
        mRoomEngine = engine;
    }

    public void add(String roomId, OnerRtcRoom room) {
        mRoomMap.put(roomId, new WeakReference<>(room));
    }

    public OnerRtcRoom get(String roomId) {
        WeakReference<OnerRtcRoom> roomWeakReference = mRoomMap.get(roomId);
        if (roomWeakReference == null) {
            return null;
        }
        return roomWeakReference.get();
    }

    /**
     * Returns the live map itself, so removals made through its iterator skip
     * checkIfLastRoomDestroy, as does clearAll.
     */
    public ConcurrentHashMap<String, WeakReference<OnerRtcRoom>> getAll() {
        return mRoomMap;
    }

    public void remove(String roomId) {
        mRoomMap.remove(roomId);
        checkIfLastRoomDestroy();
    }

    public void clearAll() {
        mRoomMap.clear();
    }

    public Set<String> keySet() {
        return mRoomMap.keySet();
    }

    public Collection<WeakReference<OnerRtcRoom>> values() {
        return mRoomMap.values();
    }

    /**
     * Only remove reaches here. Entries whose room was already collected still count toward size,
     * so the callback waits until every key is gone.
     */
    private void checkIfLastRoomDestroy() {
        if (mRoomMap != null && mRoomMap.size() == 0){
            if (mRoomEngine != null){
                mRoomEngine.lastRoomDestroy();
            }
        }
    }
}
