/*
 * Encodes Wire messages, decodes them with the generated ADAPTER and compares by equals, which for
 * Wire messages covers all fields plus unknown ones. The cases cover nested and repeated messages,
 * nested maps, a message carried as a bytes payload, bytes read as another type, and an enum
 * number the enum lacks.
 */
package edu.drariza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoWriter;

import edu.drariza.board.Action;
import edu.drariza.board.ActionType;
import edu.drariza.board.Arrow;
import edu.drariza.board.Point;
import edu.drariza.board.PointList;
import edu.drariza.channel.ChannelMessage;
import edu.drariza.channel.Response;
import edu.drariza.channel.ResponseMessage;
import edu.drariza.chat.QuickWord;
import edu.drariza.common.AuthData;
import edu.drariza.common.AuthStatus;
import edu.drariza.common.AuthType;
import edu.drariza.common.GroupAuth;
import edu.drariza.common.UserAuth;
import edu.drariza.common.UserAuthInfo;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;

import okio.Buffer;
import okio.ByteString;

import org.junit.Test;

public class WireRoundTripTest {
  private static Point point(int x, int y) {
    return new Point.Builder().x(x).y(y).build();
  }

  /** A board action with a nested shape whose repeated points and point lists survive the trip. */
  @Test
  public void nestedAndRepeatedFieldsRoundTrip() throws IOException {
    Arrow arrow = new Arrow.Builder().color("#ff0000").width(25000)
        .lines(Arrays.asList(point(1, 2), point(3, 4)))
        .arrow_points(Collections.singletonList(new PointList.Builder().points(Arrays.asList(point(5, 6))).build()))
        .build();
    // The action field holds the enum's int value rather than the enum, so fromValue maps it back
    // after decoding.
    Action action = new Action.Builder().action(ActionType.ActionType_Arrow.getValue()).seq_id("17").ts("42")
        .arrow(arrow).build();

    Action decoded = Action.ADAPTER.decode(Action.ADAPTER.encode(action));

    assertEquals(action, decoded);
    assertEquals(ActionType.ActionType_Arrow, ActionType.fromValue(decoded.action));
    // This reaches the first point of the first point list, the most deeply nested repeated value.
    assertEquals(point(5, 6), decoded.arrow.arrow_points.get(0).points.get(0));
  }

  /** The board reads a user's board authorization through two maps and an enum. */
  @Test
  public void mapsOfMessagesWithEnumsRoundTrip() throws IOException {
    // AuthMap is keyed by AuthType's int value; AuthData nests by group, then by user id, then by
    // auth type.
    UserAuth userAuth = new UserAuth.Builder().AuthMap(Collections.singletonMap(AuthType.AuthTypeBoard.getValue(),
        new UserAuthInfo.Builder().auth_status(AuthStatus.AuthStatusFullAuth).build())).build();
    AuthData data = new AuthData.Builder().GroupAuthMap(Collections.singletonMap("room",
        new GroupAuth.Builder().UserAuthMap(Collections.singletonMap("u1", userAuth)).build())).build();

    AuthData decoded = AuthData.ADAPTER.decode(data.encode());

    assertEquals(data, decoded);
    // Each get returns null for a lost key, so a missing level ends in NullPointerException rather
    // than an assertion message.
    assertEquals(AuthStatus.AuthStatusFullAuth, decoded.GroupAuthMap.get("room").UserAuthMap.get("u1")
        .AuthMap.get(AuthType.AuthTypeBoard.getValue()).auth_status);
  }

  /** A poll response carries each channel message as bytes that decode back to the same message. */
  @Test
  public void pollResponseCarriesChannelMessages() throws IOException {
    ChannelMessage message = new ChannelMessage.Builder().msg_id("7").msg_type("board").room_id("1001")
        .payload(ByteString.encodeUtf8("packet")).send_timestamp(5L)
        .push_type(ChannelMessage.PushType.PushByRoomId).encoding_type(ChannelMessage.EncodingType.Proto)
        .received_user_id_list(Arrays.asList("u1", "u2")).need_ack(true).build();
    Response response = new Response.Builder().cursor("c2").fetch_interval(3000L).now(9L).internal_ext("ext")
        .messages(Collections.singletonList(new ResponseMessage.Builder().method("proto")
            .payload(message.encodeByteString()).build()))
        .build();

    Response decoded = Response.ADAPTER.decode(response.encode());

    assertEquals(response, decoded);
    assertEquals(message, ChannelMessage.ADAPTER.decode(decoded.messages.get(0).payload));
  }

  /** A message whose fields no user reads keeps every byte it gets and writes them back. */
  @Test
  public void unknownFieldsAreKept() throws IOException {
    byte[] bytes = new ChannelMessage.Builder().msg_id("7").msg_type("chat").need_ack(true).build().encode();

    // A ChannelMessage's bytes are read as a QuickWord, a different type; equality byte for byte
    // after re-encoding means nothing it does not declare was dropped or reordered.
    QuickWord word = QuickWord.ADAPTER.decode(bytes);

    assertEquals(ByteString.of(bytes), ByteString.of(word.encode()));
  }

  /** A push type this build does not know leaves the default and stays in the bytes. */
  @Test
  public void unknownEnumNumberIsKeptAsUnknownField() throws IOException {
    Buffer buffer = new Buffer();
    ProtoWriter writer = new ProtoWriter(buffer);
    ProtoAdapter.STRING.encodeWithTag(writer, 2, "board");
    // Fields are written by tag so that field 6 can hold 9, a number PushType does not declare; a
    // builder accepts only enum constants.
    ProtoAdapter.INT32.encodeWithTag(writer, 6, 9);

    ChannelMessage message = ChannelMessage.ADAPTER.decode(buffer.readByteArray());

    assertEquals("board", message.msg_type);
    assertEquals(ChannelMessage.PushType.PushTypeUnknown, message.push_type);
    assertTrue(message.unknownFields().size() > 0);
    // A second trip gives an equal message, so the unknown number is written back out.
    assertEquals(message, ChannelMessage.ADAPTER.decode(message.encode()));
  }
}
