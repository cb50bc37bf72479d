/*
 * Immutable protobuf message carrying a room's identifiers, RTC credentials, a free-form extra
 * string and a RoomScreenType, with a Builder and a ProtoAdapter for the wire format. The known
 * tags are 1 to 4 and 7 to 9; any other tag, 5 and 6 included, is kept as unknown bytes and
 * written back after the known fields. The Builder, and therefore decode, starts every field at
 * its DEFAULT_ constant, while the constructors accept nulls. An enum number that
 * RoomScreenType.ADAPTER does not recognise is stored as an unknown varint field instead of
 * failing the decode.
 */
package edu.drariza.common;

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

public final class PreloadRoomInfo extends AndroidMessage<PreloadRoomInfo, PreloadRoomInfo.Builder> {
  /**
   * CREATOR is built from ADAPTER during static initialisation, so ADAPTER must be declared before
   * it.
   */
  public static final ProtoAdapter<PreloadRoomInfo> ADAPTER = new ProtoAdapter_PreloadRoomInfo();

  private static final long serialVersionUID = 0L;

  public static final Parcelable.Creator<PreloadRoomInfo> CREATOR = AndroidMessage.newCreator(ADAPTER);

  public static final String DEFAULT_ROOM_ID = "";

  public static final String DEFAULT_COURSEWARE_ID = "";

  public static final String DEFAULT_RTC_APP_ID = "";

  public static final String DEFAULT_RTC_TOKEN = "";

  public static final String DEFAULT_EXTRA = "";

  public static final String DEFAULT_RTC_BID = "";

  /**
   * The Builder starts from this value, so a decode that sees no tag 9, or only unrecognised tag-9
   * numbers, ends with this screen type.
   */
  public static final RoomScreenType DEFAULT_ROOM_SCREEN_TYPE = RoomScreenType.RoomScreenTypeUnknown;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String room_id;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String courseware_id;

  /**
   * RTC 的 appid
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String rtc_app_id;

  /**
   * RTC 的 token
   */
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String rtc_token;

  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String extra;

  /**
   * RTC 的 bid
   */
  @WireField(
      tag = 8,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String rtc_bid;

  @WireField(
      tag = 9,
      adapter = "edu.drariza.common.RoomScreenType#ADAPTER"
  )
  public final RoomScreenType room_screen_type;

  /**
   * Six String parameters come in a row, so passing two of them in the wrong order still compiles;
   * the Builder's named setters avoid that mistake.
   */
  public PreloadRoomInfo(String room_id, String courseware_id, String rtc_app_id, String rtc_token, String extra, String rtc_bid, RoomScreenType room_screen_type) {
    this(room_id, courseware_id, rtc_app_id, rtc_token, extra, rtc_bid, room_screen_type, ByteString.EMPTY);
  }

  public PreloadRoomInfo(String room_id, String courseware_id, String rtc_app_id, String rtc_token, String extra, String rtc_bid, RoomScreenType room_screen_type, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.room_id = room_id;
    this.courseware_id = courseware_id;
    this.rtc_app_id = rtc_app_id;
    this.rtc_token = rtc_token;
    this.extra = extra;
    this.rtc_bid = rtc_bid;
    this.room_screen_type = room_screen_type;
  }

  @Override
  public Builder newBuilder() {
    // The new Builder's defaults are overwritten by all seven fields, so any nulls carried by this
    // instance survive into the copy.
    Builder builder = new Builder();
    builder.room_id = room_id;
    builder.courseware_id = courseware_id;
    builder.rtc_app_id = rtc_app_id;
    builder.rtc_token = rtc_token;
    builder.extra = extra;
    builder.rtc_bid = rtc_bid;
    builder.room_screen_type = room_screen_type;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof PreloadRoomInfo)) return false;
    PreloadRoomInfo o = (PreloadRoomInfo) other;
    // Unknown fields are compared too, so an unrecognised screen-type number that decode stored
    // there still tells two messages apart.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(room_id, o.room_id)
        && Internal.equals(courseware_id, o.courseware_id)
        && Internal.equals(rtc_app_id, o.rtc_app_id)
        && Internal.equals(rtc_token, o.rtc_token)
        && Internal.equals(extra, o.extra)
        && Internal.equals(rtc_bid, o.rtc_bid)
        && Internal.equals(room_screen_type, o.room_screen_type);
  }

  @Override
  public int hashCode() {
    // The result starts from the unknown-field hash and folds in the seven fields in declaration
    // order with multiplier 37, a null adding 0; it is cached in the inherited hashCode field, and
    // a result of exactly 0 is recomputed on each call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (room_id != null ? room_id.hashCode() : 0);
      result = result * 37 + (courseware_id != null ? courseware_id.hashCode() : 0);
      result = result * 37 + (rtc_app_id != null ? rtc_app_id.hashCode() : 0);
      result = result * 37 + (rtc_token != null ? rtc_token.hashCode() : 0);
      result = result * 37 + (extra != null ? extra.hashCode() : 0);
      result = result * 37 + (rtc_bid != null ? rtc_bid.hashCode() : 0);
      result = result * 37 + (room_screen_type != null ? room_screen_type.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    // Only null fields are left out; the Builder's defaults are non-null, so a message built
    // without setters lists all seven fields, rtc_token among them.
    StringBuilder builder = new StringBuilder();
    if (room_id != null) builder.append(", room_id=").append(room_id);
    if (courseware_id != null) builder.append(", courseware_id=").append(courseware_id);
    if (rtc_app_id != null) builder.append(", rtc_app_id=").append(rtc_app_id);
    if (rtc_token != null) builder.append(", rtc_token=").append(rtc_token);
    if (extra != null) builder.append(", extra=").append(extra);
    if (rtc_bid != null) builder.append(", rtc_bid=").append(rtc_bid);
    if (room_screen_type != null) builder.append(", room_screen_type=").append(room_screen_type);
    return builder.replace(0, 2, "PreloadRoomInfo{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<PreloadRoomInfo, Builder> {
    public String room_id;

    public String courseware_id;

    public String rtc_app_id;

    public String rtc_token;

    public String extra;

    public String rtc_bid;

    public RoomScreenType room_screen_type;

    /**
     * Setting every field here means build() without any setter yields no nulls, though a setter
     * can still assign null afterwards.
     */
    public Builder() {
      room_id = DEFAULT_ROOM_ID;
      courseware_id = DEFAULT_COURSEWARE_ID;
      rtc_app_id = DEFAULT_RTC_APP_ID;
      rtc_token = DEFAULT_RTC_TOKEN;
      extra = DEFAULT_EXTRA;
      rtc_bid = DEFAULT_RTC_BID;
      room_screen_type = DEFAULT_ROOM_SCREEN_TYPE;
    }

    public Builder room_id(String room_id) {
      this.room_id = room_id;
      return this;
    }

    public Builder courseware_id(String courseware_id) {
      this.courseware_id = courseware_id;
      return this;
    }

    public Builder rtc_app_id(String rtc_app_id) {
      this.rtc_app_id = rtc_app_id;
      return this;
    }

    public Builder rtc_token(String rtc_token) {
      this.rtc_token = rtc_token;
      return this;
    }

    public Builder extra(String extra) {
      this.extra = extra;
      return this;
    }

    public Builder rtc_bid(String rtc_bid) {
      this.rtc_bid = rtc_bid;
      return this;
    }

    public Builder room_screen_type(RoomScreenType room_screen_type) {
      this.room_screen_type = room_screen_type;
      return this;
    }

    @Override
    public PreloadRoomInfo build() {
      // buildUnknownFields returns whatever addUnknownField and addUnknownFields gathered,
      // including a tag-9 number decode could not map.
      return new PreloadRoomInfo(room_id, courseware_id, rtc_app_id, rtc_token, extra, rtc_bid, room_screen_type, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_PreloadRoomInfo extends ProtoAdapter<PreloadRoomInfo> {
    ProtoAdapter_PreloadRoomInfo() {
      super(FieldEncoding.LENGTH_DELIMITED, PreloadRoomInfo.class);
    }

    @Override
    public int encodedSize(PreloadRoomInfo value) {
      // Must cover exactly the fields and tags that encode writes, tags 5 and 6 included in
      // neither, because this size becomes the length prefix when the message is nested; a null
      // field adds nothing.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.room_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.courseware_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.rtc_app_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(4, value.rtc_token)
          + ProtoAdapter.STRING.encodedSizeWithTag(7, value.extra)
          + ProtoAdapter.STRING.encodedSizeWithTag(8, value.rtc_bid)
          + RoomScreenType.ADAPTER.encodedSizeWithTag(9, value.room_screen_type)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, PreloadRoomInfo value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.room_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.courseware_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.rtc_app_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 4, value.rtc_token);
      ProtoAdapter.STRING.encodeWithTag(writer, 7, value.extra);
      ProtoAdapter.STRING.encodeWithTag(writer, 8, value.rtc_bid);
      // The screen type is written under tag 9 by its own adapter, after the strings and before
      // the unknown bytes.
      RoomScreenType.ADAPTER.encodeWithTag(writer, 9, value.room_screen_type);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public PreloadRoomInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token ties this loop to endMessageAndGetUnknownFields below, and nextTag returns -1
      // once this message's bytes are used up; a repeated tag overwrites the earlier value.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.room_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.courseware_id(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.rtc_app_id(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.rtc_token(ProtoAdapter.STRING.decode(reader)); break;
          case 7: builder.extra(ProtoAdapter.STRING.decode(reader)); break;
          case 8: builder.rtc_bid(ProtoAdapter.STRING.decode(reader)); break;
          // If the number has no RoomScreenType constant, the exception carries the raw value
          // e.value; it is re-added as a VARINT unknown field under tag 9 so that encode writes it
          // back, while room_screen_type keeps its prior value, the default or an earlier tag 9.
          case 9: {
            try {
              builder.room_screen_type(RoomScreenType.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          // readUnknownField buffers the skipped field inside the reader, and
          // endMessageAndGetUnknownFields below returns those bytes.
          default: reader.readUnknownField(tag); break;
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public PreloadRoomInfo redact(PreloadRoomInfo value) {
      // No field is marked for redaction, so every value is copied unchanged and only the unknown
      // fields, including any stored unrecognised screen-type number, are dropped.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
