/*
 * Holds one immutable protobuf request with a room id string and a SpecifyImg enum, built on the
 * Wire runtime. The nested adapter writes the room id under tag 1 and the enum under tag 2. It
 * decodes by filling a fresh Builder that starts at the empty string and SpecifyImgUnknown.
 * Unrecognised tags and unrecognised enum numbers are kept as unknown fields, so a decode followed
 * by a re-encode keeps them.
 */
package edu.drariza.page;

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

public final class GetRoomCoursewareRequest extends AndroidMessage<GetRoomCoursewareRequest, GetRoomCoursewareRequest.Builder> {
  /**
   * Must stay above CREATOR, which is built from it during static initialization.
   */
  public static final ProtoAdapter<GetRoomCoursewareRequest> ADAPTER = new ProtoAdapter_GetRoomCoursewareRequest();

  public static final Parcelable.Creator<GetRoomCoursewareRequest> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_ROOM_ID = "";

  public static final SpecifyImg DEFAULT_SPECIFY_IMG = SpecifyImg.SpecifyImgUnknown;

  /**
   * 房间号
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String room_id;

  /**
   * Enum field sent as a varint under tag 2; a null value is not written.
   */
  @WireField(
      tag = 2,
      adapter = "edu.drariza.page.SpecifyImg#ADAPTER"
  )
  public final SpecifyImg specify_img;

  public GetRoomCoursewareRequest(String room_id, SpecifyImg specify_img) {
    this(room_id, specify_img, ByteString.EMPTY);
  }

  /**
   * Neither argument is null-checked; the unknown bytes are held by the base class.
   */
  public GetRoomCoursewareRequest(String room_id, SpecifyImg specify_img, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.room_id = room_id;
    this.specify_img = specify_img;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.room_id = room_id;
    builder.specify_img = specify_img;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GetRoomCoursewareRequest)) return false;
    GetRoomCoursewareRequest o = (GetRoomCoursewareRequest) other;
    // Equal only when the room id, the enum and the raw unknown bytes all match.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(room_id, o.room_id)
        && Internal.equals(specify_img, o.specify_img);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      // Starting from the unknown fields' hash h, the result is (h*37 + roomHash)*37 + enumHash,
      // with null fields adding 0. It is cached unless it comes out as 0.
      result = unknownFields().hashCode();
      result = result * 37 + (room_id != null ? room_id.hashCode() : 0);
      result = result * 37 + (specify_img != null ? specify_img.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (room_id != null) builder.append(", room_id=").append(room_id);
    if (specify_img != null) builder.append(", specify_img=").append(specify_img);
    // With room_id "7" and specify_img null, ", room_id=7" becomes
    // "GetRoomCoursewareRequest{room_id=7}".
    return builder.replace(0, 2, "GetRoomCoursewareRequest{").append('}').toString();
  }

  private static final class ProtoAdapter_GetRoomCoursewareRequest extends ProtoAdapter<GetRoomCoursewareRequest> {
    public ProtoAdapter_GetRoomCoursewareRequest() {
      super(FieldEncoding.LENGTH_DELIMITED, GetRoomCoursewareRequest.class);
    }

    @Override
    public int encodedSize(GetRoomCoursewareRequest value) {
      // Must match encode tag for tag; the enum's size comes from SpecifyImg's adapter.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.room_id)
          + SpecifyImg.ADAPTER.encodedSizeWithTag(2, value.specify_img)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, GetRoomCoursewareRequest value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.room_id);
      SpecifyImg.ADAPTER.encodeWithTag(writer, 2, value.specify_img);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public GetRoomCoursewareRequest decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Loops until nextTag returns -1; a later duplicate tag overwrites the earlier value.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.room_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: {
            try {
              builder.specify_img(SpecifyImg.ADAPTER.decode(reader));
            } catch (EnumConstantNotFoundException e) {
              // An enum number SpecifyImg does not define is stored as an unknown varint under tag
              // 2. specify_img keeps SpecifyImgUnknown or any value decoded earlier.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      // Must follow the loop: ends the message begun with this token and attaches the skipped
      // unknown tags.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public GetRoomCoursewareRequest redact(GetRoomCoursewareRequest value) {
      Builder builder = value.newBuilder();
      // Drops unknown fields only; room_id and specify_img pass through.
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<GetRoomCoursewareRequest, Builder> {
    public String room_id;

    public SpecifyImg specify_img;

    public Builder() {
      // A decoded message missing either field reports these defaults rather than null.
      room_id = "";
      specify_img = SpecifyImg.SpecifyImgUnknown;
    }

    /**
     * 房间号
     */
    public Builder room_id(String room_id) {
      this.room_id = room_id;
      return this;
    }

    public Builder specify_img(SpecifyImg specify_img) {
      this.specify_img = specify_img;
      return this;
    }

    @Override
    public GetRoomCoursewareRequest build() {
      // buildUnknownFields hands over the bytes gathered by addUnknownField and addUnknownFields.
      return new GetRoomCoursewareRequest(room_id, specify_img, super.buildUnknownFields());
    }
  }
}
