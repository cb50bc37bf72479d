/*
 * Maps the two wire integers to a room participant's role for protobuf encoding, with 0 as
 * broadcaster and 1 as audience.
 */
package edu.drariza.room;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum RTCRole
  implements WireEnum
{
  RTCRoleBroadcaster(0),
  
  RTCRoleAudience(1);
  
  public static final ProtoAdapter<RTCRole> ADAPTER = new ProtoAdapter_RTCRole();
  private final int value;
  
  private RTCRole(int value)
  {
    this.value = value;
  }
  
  /**
   * Any value other than 0 or 1 yields null rather than an exception, so callers must handle null.
   */
  public static RTCRole fromValue(int value)
  {
    if (value != 0)
    {
      if (value != 1) {
        return null;
      }
      return RTCRole.RTCRoleAudience;
    }
    return RTCRole.RTCRoleBroadcaster;
  }
  
  public int getValue()
  {
    return this.value;
  }
  
  private static final class ProtoAdapter_RTCRole
    extends EnumAdapter<RTCRole>
  {
    ProtoAdapter_RTCRole()
    {
      super(RTCRole.class);
    }
    
    /**
     * Defers to the public lookup, so the wire adapter and direct callers accept the same values.
     */
    protected RTCRole fromValue(int value)
    {
      return RTCRole.fromValue(value);
    }
  }
}
