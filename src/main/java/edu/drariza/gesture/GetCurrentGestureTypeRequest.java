/*
 * Holds two string identifiers, room_id in tag 1 and unique_id in tag 2, as an immutable protobuf
 * message that also keeps unrecognised bytes. The Builder starts both strings at "", and
 * ADAPTER.decode fills a Builder from the wire and builds it. ADAPTER also works out the encoded
 * size and writes the fields in tag order, and CREATOR moves instances through an Android Parcel.
 * Both fields are plain strings, so decoding has no unknown-enum path.
 */
package edu.drariza.gesture;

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

public final class GetCurrentGestureTypeRequest extends AndroidMessage<GetCurrentGestureTypeRequest, GetCurrentGestureTypeRequest.Builder> {
  /**
   * Codec used by the constructors, by CREATOR and by anything that encodes or decodes this type.
   */
  public static final ProtoAdapter<GetCurrentGestureTypeRequest> ADAPTER = new ProtoAdapter_GetCurrentGestureTypeRequest();

  public static final Parcelable.Creator<GetCurrentGestureTypeRequest> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_ROOM_ID = "";

  public static final String DEFAULT_UNIQUE_ID = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String room_id;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String unique_id;

  /**
   * Same as the three-argument form with no unknown bytes. Nulls are kept, not replaced by "".
   */
  public GetCurrentGestureTypeRequest(String room_id, String unique_id) {
    this(room_id, unique_id, ByteString.EMPTY);
  }

  public GetCurrentGestureTypeRequest(String room_id, String unique_id, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.room_id = room_id;
    this.unique_id = unique_id;
  }

  @Override
  public Builder newBuilder() {
    // Copying the unknown bytes too makes a rebuilt request encode to the same bytes as this one.
    Builder builder = new Builder();
    builder.room_id = room_id;
    builder.unique_id = unique_id;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GetCurrentGestureTypeRequest)) return false;
    GetCurrentGestureTypeRequest o = (GetCurrentGestureTypeRequest) other;
    // Compares unknown bytes first, then each string with a null-aware check. A null room_id
    // equals only another null, not "".
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(room_id, o.room_id)
        && Internal.equals(unique_id, o.unique_id);
  }

  @Override
  public int hashCode() {
    // A result of 0 is taken as "not computed", so that case is recomputed each time.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (room_id != null ? room_id.hashCode() : 0);
      result = result * 37 + (unique_id != null ? unique_id.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (room_id != null) builder.append(", room_id=").append(room_id);
    if (unique_id != null) builder.append(", unique_id=").append(unique_id);
    // Null fields are left out. For example, room_id "r1" with unique_id null gives
    // GetCurrentGestureTypeRequest{room_id=r1}, and both null gives
    // GetCurrentGestureTypeRequest{}.
    return builder.replace(0, 2, "GetCurrentGestureTypeRequest{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<GetCurrentGestureTypeRequest, Builder> {
    public String room_id;

    public String unique_id;

    /**
     * Starting at "" means decoding empty input yields two empty strings, not nulls.
     */
    public Builder() {
      room_id = "";
      unique_id = "";
    }

    public Builder room_id(String room_id) {
      this.room_id = room_id;
      return this;
    }

    public Builder unique_id(String unique_id) {
      this.unique_id = unique_id;
      return this;
    }

    @Override
    public GetCurrentGestureTypeRequest build() {
      return new GetCurrentGestureTypeRequest(room_id, unique_id, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_GetCurrentGestureTypeRequest extends ProtoAdapter<GetCurrentGestureTypeRequest> {
    public ProtoAdapter_GetCurrentGestureTypeRequest() {
      super(FieldEncoding.LENGTH_DELIMITED, GetCurrentGestureTypeRequest.class);
    }

    @Override
    public int encodedSize(GetCurrentGestureTypeRequest value) {
      // Kept in step with encode: both sum field 1, field 2 and the unknown bytes.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.room_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.unique_id)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, GetCurrentGestureTypeRequest value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.room_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.unique_id);
      // Unknown bytes are written last, after tags 1 and 2.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public GetCurrentGestureTypeRequest decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // A repeated tag overwrites the earlier value, so the last room_id or unique_id on the wire
      // wins.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            builder.room_id(ProtoAdapter.STRING.decode(reader));
            break;
          }
          case 2: {
            builder.unique_id(ProtoAdapter.STRING.decode(reader));
            break;
          }
          default: {
            // Other tags are recorded by the reader and attached to the Builder after the loop.
            reader.readUnknownField(tag);
          }
        }
      }
      // The token from beginMessage closes this message and yields the bytes collected by
      // readUnknownField.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public GetCurrentGestureTypeRequest redact(GetCurrentGestureTypeRequest value) {
      Builder builder = value.newBuilder();
      // Keeps room_id and unique_id and drops only the unknown bytes.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
