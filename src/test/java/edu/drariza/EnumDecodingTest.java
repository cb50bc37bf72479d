/*
 * Encodes Wire responses with their generated builders and decodes them back through ADAPTER, to
 * pin how enum fields are typed and decoded. One test checks the err_no and err_tips types by
 * reflection, one appends a raw err_no that the enum lacks, and one ties RoomFieldType's ordinals
 * to its numbers.
 */
package edu.drariza;

import static org.junit.Assert.assertEquals;

import edu.drariza.common.ErrNo;
import edu.drariza.common.GetClassroomTokenResponse;
import edu.drariza.common.RoomFieldType;
import edu.drariza.config.GetClassroomConfigByIDResponse;
import edu.drariza.config.GetClassroomConfigResponse;

import java.io.IOException;

import org.junit.Test;

public class EnumDecodingTest {
  /**
   * The network interceptor reads err_no by reflection and acts only when its type is the common
   * ErrNo, so each response must decode the code into that type.
   */
  @Test
  public void responsesDecodeTheCommonErrNo() throws Exception {
    GetClassroomConfigResponse config = GetClassroomConfigResponse.ADAPTER.decode(
        new GetClassroomConfigResponse.Builder().err_no(ErrNo.CLASSROOM_TOKEN_INVALID).err_tips("expired").build().encode());
    GetClassroomTokenResponse token = GetClassroomTokenResponse.ADAPTER.decode(
        new GetClassroomTokenResponse.Builder().err_no(ErrNo.Room_Already_Close).build().encode());

    assertEquals(ErrNo.CLASSROOM_TOKEN_INVALID, config.err_no);
    assertEquals(ErrNo.Room_Already_Close, token.err_no);
    for (Class<?> type : new Class<?>[] {GetClassroomConfigResponse.class, GetClassroomConfigByIDResponse.class}) {
      // getField sees only public fields and throws NoSuchFieldException when the name is absent.
      assertEquals(ErrNo.class, type.getField("err_no").getType());
      assertEquals(String.class, type.getField("err_tips").getType());
    }
  }

  /** An error number this build does not know decodes to the default and is kept for re-encoding. */
  @Test
  public void unknownErrNoIsKept() throws IOException {
    byte[] bytes = new GetClassroomConfigByIDResponse.Builder().err_tips("x").build().encode();
    // Protobuf lets a field follow the message's other bytes, so appending it after the encoded
    // message still gives valid input.
    byte[] withUnknownCode = new byte[bytes.length + 3];
    System.arraycopy(bytes, 0, withUnknownCode, 0, bytes.length);
    // tag 1 (err_no) as a varint: 8006 is a number ErrNo leaves out
    withUnknownCode[bytes.length] = 0x08;
    withUnknownCode[bytes.length + 1] = (byte) 0xC6;
    withUnknownCode[bytes.length + 2] = 0x3E;

    GetClassroomConfigByIDResponse decoded = GetClassroomConfigByIDResponse.ADAPTER.decode(withUnknownCode);

    assertEquals(ErrNo.SUCCESS, decoded.err_no);
    assertEquals("x", decoded.err_tips);
    // The three appended bytes are expected back whole as unknown-field bytes.
    assertEquals(3, decoded.unknownFields().size());
  }

  /** The room info screen keys the room field map by the enum's ordinal, so it must be its number. */
  @Test
  public void roomFieldTypeOrdinalIsItsNumber() {
    for (RoomFieldType type : RoomFieldType.values()) {
      // This holds only if the constants are declared in number order from 0 with no gaps; for
      // example, the constant numbered 3 must be the fourth one declared.
      assertEquals(type.getValue(), type.ordinal());
    }
  }
}
