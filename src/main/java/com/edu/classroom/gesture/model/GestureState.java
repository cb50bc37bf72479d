/*
 * Holds the room's gesture round as one mutable object; copyState() yields a snapshot whose own
 * fields stay put when the holder is set again later.
 */
package com.edu.classroom.gesture.model;

import edu.drariza.common.GestureType;
import edu.drariza.gesture.GestureBannerInfo;
import edu.drariza.gesture.GestureFsmData;

/**
 * The gesture round the room is in, published whole on every change.
 */
public final class GestureState {
   private boolean on;
   private GestureFsmData fsmData;
   private GestureConfig config;
   private GestureType groupType;
   /**
    * Starts true, so a state built before any camera report reads as camera on.
    */
   private boolean cameraOn = true;
   private GestureInfo baseInfo;
   /**
    * Starts as an empty record, so getResult() on a new state is non-null and its isInvalid() is
    * true.
    */
   private GestureRecord2 result = new GestureRecord2();
   private StateCode stateCode;
   private GestureBannerInfo bannerInfo;

   /**
    * The copy is shallow: fsmData, config, baseInfo, bannerInfo and the mutable result are shared,
    * so calling setMatched on one state's result shows in the other's too.
    */
   public final GestureState copyState() {
      GestureState copy = new GestureState();
      copy.on = this.on;
      copy.fsmData = this.fsmData;
      copy.config = this.config;
      copy.groupType = this.groupType;
      copy.cameraOn = this.cameraOn;
      copy.baseInfo = this.baseInfo;
      copy.result = this.result;
      // The change reason is copied as well, so a snapshot keeps the code it was made with.
      copy.stateCode = this.stateCode;
      copy.bannerInfo = this.bannerInfo;
      return copy;
   }

   public final boolean isOn() {
      return this.on;
   }

   public final void setOn(boolean on) {
      this.on = on;
   }

   public final GestureFsmData getFsmData() {
      return this.fsmData;
   }

   public final void setFsmData(GestureFsmData fsmData) {
      this.fsmData = fsmData;
   }

   public final GestureConfig getConfig() {
      return this.config;
   }

   public final void setConfig(GestureConfig config) {
      this.config = config;
   }

   public final GestureType getGroupType() {
      return this.groupType;
   }

   public final void setGroupType(GestureType groupType) {
      this.groupType = groupType;
   }

   public final boolean isCameraOn() {
      return this.cameraOn;
   }

   public final void setCameraOn(boolean cameraOn) {
      this.cameraOn = cameraOn;
   }

   public final GestureInfo getBaseInfo() {
      return this.baseInfo;
   }

   public final void setBaseInfo(GestureInfo baseInfo) {
      this.baseInfo = baseInfo;
   }

   public final GestureRecord2 getResult() {
      return this.result;
   }

   public final void setResult(GestureRecord2 result) {
      this.result = result;
   }

   public final StateCode getStateCode() {
      return this.stateCode;
   }

   public final void setStateCode(StateCode stateCode) {
      this.stateCode = stateCode;
   }

   public final GestureBannerInfo getBannerInfo() {
      return this.bannerInfo;
   }

   public final void setBannerInfo(GestureBannerInfo bannerInfo) {
      this.bannerInfo = bannerInfo;
   }
}
