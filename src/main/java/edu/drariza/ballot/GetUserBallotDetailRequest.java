/*
 * Carries a request naming a room and a ballot by two string IDs as an immutable Wire protobuf
 * message under tags 1 and 2. It is built through the Builder or a constructor, turned into bytes
 * and read back by ADAPTER, and passed through Android parcels by CREATOR using the same encoding.
 * Unrecognised tags met while decoding are retained as unknown bytes and written again after the
 * two known fields.
 */
package edu.drariza.ballot;

import android.os.Parcelable;

import com.squareup.wire.AndroidMessage;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;

import okio.ByteString;

public final class GetUserBallotDetailRequest extends AndroidMessage<GetUserBallotDetailRequest, GetUserBallotDetailRequest.Builder> {
  /**
   * Declared before CREATOR because CREATOR is initialised from it and static fields initialise in
   * textual order.
   */
  public static final ProtoAdapter<GetUserBallotDetailRequest> ADAPTER = new ProtoAdapter_GetUserBallotDetailRequest();

  public static final Parcelable.Creator<GetUserBallotDetailRequest> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * Empty strings are only the Builder's starting values; the constructors accept and keep null.
   */
  public static final String DEFAULT_ROOM_ID = "";

  public static final String DEFAULT_BALLOT_ID = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String room_id;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String ballot_id;

  public GetUserBallotDetailRequest(String room_id, String ballot_id) {
    // Supplies empty unknown fields, so the message encodes just room_id and ballot_id.
    this(room_id, ballot_id, ByteString.EMPTY);
  }

  public GetUserBallotDetailRequest(String room_id, String ballot_id, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.room_id = room_id;
    this.ballot_id = ballot_id;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.room_id = room_id;
    builder.ballot_id = ballot_id;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GetUserBallotDetailRequest)) return false;
    GetUserBallotDetailRequest o = (GetUserBallotDetailRequest) other;
    // Unknown bytes count toward equality, so equal IDs alone do not make two requests equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(room_id, o.room_id)
        && Internal.equals(ballot_id, o.ballot_id);
  }

  @Override
  public int hashCode() {
    // Cached in the inherited hashCode field, with 0 meaning not yet computed; both fields are
    // final, so the cache never goes stale.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (room_id != null ? room_id.hashCode() : 0);
      result = result * 37 + (ballot_id != null ? ballot_id.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (room_id != null) builder.append(", room_id=").append(room_id);
    if (ballot_id != null) builder.append(", ballot_id=").append(ballot_id);
    // Each part opens with ", ", which replace(0, 2, ...) turns into the class name, giving
    // "GetUserBallotDetailRequest{room_id=r1}" when only room_id is "r1".
    return builder.replace(0, 2, "GetUserBallotDetailRequest{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<GetUserBallotDetailRequest, Builder> {
    public String room_id;

    public String ballot_id;

    /**
     * A request left at these values still encodes both IDs as empty strings.
     */
    public Builder() {
      room_id = "";
      ballot_id = "";
    }

    public Builder room_id(String room_id) {
      this.room_id = room_id;
      return this;
    }

    public Builder ballot_id(String ballot_id) {
      this.ballot_id = ballot_id;
      return this;
    }

    @Override
    public GetUserBallotDetailRequest build() {
      return new GetUserBallotDetailRequest(room_id, ballot_id, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_GetUserBallotDetailRequest extends ProtoAdapter<GetUserBallotDetailRequest> {
    public ProtoAdapter_GetUserBallotDetailRequest() {
      super(FieldEncoding.LENGTH_DELIMITED, GetUserBallotDetailRequest.class);
    }

    @Override
    public int encodedSize(GetUserBallotDetailRequest value) {
      // Must match the bytes encode writes, since an enclosing message uses it as the length
      // prefix; null IDs add 0.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.room_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.ballot_id)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, GetUserBallotDetailRequest value) throws IOException {
      // Tag 1 is written before tag 2, then any retained unknown bytes.
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.room_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.ballot_id);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public GetUserBallotDetailRequest decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // Pairs with endMessageAndGetUnknownFields; nextTag gives -1 at the end of this message.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // A repeated tag keeps its last value.
          case 1: builder.room_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.ballot_id(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Stored by the reader and returned with the unknown bytes when the message ends.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public GetUserBallotDetailRequest redact(GetUserBallotDetailRequest value) {
      // Neither ID is hidden; only unknown bytes are cleared.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
