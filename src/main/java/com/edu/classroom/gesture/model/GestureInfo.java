/*
 * An immutable record of the room id, user name and room name that a gesture submission is tied
 * to.
 */
package com.edu.classroom.gesture.model;

/**
 * The room and user a gesture result is submitted for, set once sign-in has finished.
 */
public final class GestureInfo {
   private final String roomId;
   private final String userName;
   private final String roomName;

   /**
    * Nothing is validated, so null values reach the getters unchanged.
    */
   public GestureInfo(String roomId, String userName, String roomName) {
      this.roomId = roomId;
      this.userName = userName;
      this.roomName = roomName;
   }

   public final String getRoomId() {
      return this.roomId;
   }

   public final String getUserName() {
      return this.userName;
   }

   public final String getRoomName() {
      return this.roomName;
   }

   /**
    * Only toString is overridden, so equals and hashCode stay identity-based.
    */
   @Override
   public String toString() {
      return "GestureInfo(roomId=" + this.roomId + ", userName=" + this.userName + ", roomName=" + this.roomName + ")";
   }
}
