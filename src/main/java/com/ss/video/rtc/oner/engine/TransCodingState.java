/*
 * Tracks a transcoding state machine in which a requested state is accepted only from allowed
 * prior states. A rejected request leaves the state unchanged and returns false, and reset returns
 * it to IDLE.
 */
package com.ss.video.rtc.oner.engine;

import com.ss.video.rtc.oner.utils.OnerLogUtil;

public class TransCodingState {
    private static final String TAG=TransCodingState.class.getSimpleName();
    private State mState;
    public enum State {
        IDLE,
        ENABLE,
        UPDATE_LAYOUT
    }
    public TransCodingState(){
        this.mState=State.IDLE;
    }
    /**
     * Example: from IDLE, UPDATE_LAYOUT is refused, while ENABLE and then UPDATE_LAYOUT both
     * succeed. ENABLE from UPDATE_LAYOUT is then refused until IDLE is set. A null state throws
     * NullPointerException at the switch.
     */
    public boolean updateTransCodingState(State state){
        boolean rst=true;
        switch (state){
            case IDLE:
                this.mState=state;
                break;
            case ENABLE:
                if(this.mState==State.IDLE||this.mState==State.ENABLE){
                    this.mState=state;
                }else{
                    rst=false;
                }
                break;
            case UPDATE_LAYOUT:
                if(this.mState==State.ENABLE||this.mState==State.UPDATE_LAYOUT){
                    this.mState=state;
                }else{
                    rst=false;
                }
                break;
            default:
                OnerLogUtil.e(TAG,"update state error state:"+state);
                rst=false;
                break;
        }
        return rst;
    }

    public State getTransCodingState(){
        return this.mState;
    }

    public void reset() {
        this.mState = State.IDLE;
    }
}
