/*
 * Carries a close event's tips, extra string, teacher tips, close room type and media type as an
 * immutable Wire protobuf message that Android can also parcel. ADAPTER.decode reads tags into a
 * Builder that starts from empty strings and Unknown constants, then builds the instance.
 * encodedSize and encode walk the same five fields in tag order and then append the retained
 * unknown bytes, so the two must change together. Enum numbers outside the known constants survive
 * a decode and re-encode as unknown fields.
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

public final class FsmCloseInfoData extends AndroidMessage<FsmCloseInfoData, FsmCloseInfoData.Builder> {
  /**
   * Declared before CREATOR so that static initialization hands newCreator a non-null adapter.
   */
  public static final ProtoAdapter<FsmCloseInfoData> ADAPTER = new ProtoAdapter_FsmCloseInfoData();

  /**
   * Recreates instances from a Parcel through ADAPTER.
   */
  public static final Parcelable.Creator<FsmCloseInfoData> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * These defaults equal the Builder's starting values, though the Builder assigns literals rather
   * than reading them.
   */
  public static final String DEFAULT_TIPS = "";

  public static final String DEFAULT_EXTRA = "";

  /**
   * 老师提示
   */
  public static final String DEFAULT_TIPS_OF_TEACHER = "";

  public static final FsmCloseRoomType DEFAULT_CLOSE_ROOM_TYPE = FsmCloseRoomType.FsmCloseRoomTypeUnknown;

  public static final MediaType DEFAULT_MEDIA_TYPE = MediaType.MediaTypeUnknown;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String tips;

  /**
   * extra uses tag 2 here, not a high tag, so its key is 2*8+2 = 18 and fits in one byte.
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String extra;

  /**
   * 老师提示
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String tips_of_teacher;

  @WireField(
      tag = 4,
      adapter = "edu.drariza.common.FsmCloseRoomType#ADAPTER"
  )
  public final FsmCloseRoomType close_room_type;

  @WireField(
      tag = 5,
      adapter = "edu.drariza.common.MediaType#ADAPTER"
  )
  public final MediaType media_type;

  /**
   * Stores arguments as given, nulls included, with no unknown fields.
   */
  public FsmCloseInfoData(String tips, String extra, String tips_of_teacher,
      FsmCloseRoomType close_room_type, MediaType media_type) {
    this(tips, extra, tips_of_teacher, close_room_type, media_type, ByteString.EMPTY);
  }

  /**
   * unknownFields is kept by the superclass, written back unchanged by encode, and included in
   * equals and hashCode.
   */
  public FsmCloseInfoData(String tips, String extra, String tips_of_teacher,
      FsmCloseRoomType close_room_type, MediaType media_type, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.tips = tips;
    this.extra = extra;
    this.tips_of_teacher = tips_of_teacher;
    this.close_room_type = close_room_type;
    this.media_type = media_type;
  }

  /**
   * Copies all five fields and the unknown bytes, so an unchanged copy builds back to an equal
   * instance.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.tips = tips;
    builder.extra = extra;
    builder.tips_of_teacher = tips_of_teacher;
    builder.close_room_type = close_room_type;
    builder.media_type = media_type;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof FsmCloseInfoData)) return false;
    FsmCloseInfoData o = (FsmCloseInfoData) other;
    // Retained unknown bytes must match as well, so an unrecognized enum number makes two messages
    // differ even when their known fields agree.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(tips, o.tips)
        && Internal.equals(extra, o.extra)
        && Internal.equals(tips_of_teacher, o.tips_of_teacher)
        && Internal.equals(close_room_type, o.close_room_type)
        && Internal.equals(media_type, o.media_type);
  }

  @Override
  public int hashCode() {
    // The result is cached in the inherited hashCode field, with 0 meaning not computed, so a true
    // 0 hash is recomputed on every call. Each step computes result*37 + the field's hash, with
    // null counting as 0.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (tips != null ? tips.hashCode() : 0);
      result = result * 37 + (extra != null ? extra.hashCode() : 0);
      result = result * 37 + (tips_of_teacher != null ? tips_of_teacher.hashCode() : 0);
      result = result * 37 + (close_room_type != null ? close_room_type.hashCode() : 0);
      result = result * 37 + (media_type != null ? media_type.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    // Present fields are appended after ", ", and the first two characters are then replaced by
    // the class name. With tips = "x" and close_room_type = FsmCloseRoomTypeAudit this gives
    // "FsmCloseInfoData{tips=x, close_room_type=FsmCloseRoomTypeAudit}". With every field null it
    // gives "FsmCloseInfoData{}".
    StringBuilder builder = new StringBuilder();
    if (tips != null) builder.append(", tips=").append(tips);
    if (extra != null) builder.append(", extra=").append(extra);
    if (tips_of_teacher != null) builder.append(", tips_of_teacher=").append(tips_of_teacher);
    if (close_room_type != null) builder.append(", close_room_type=").append(close_room_type);
    if (media_type != null) builder.append(", media_type=").append(media_type);
    return builder.replace(0, 2, "FsmCloseInfoData{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<FsmCloseInfoData, Builder> {
    public String tips;

    public String extra;

    public String tips_of_teacher;

    public FsmCloseRoomType close_room_type;

    public MediaType media_type;

    /**
     * These starting values are what a decoded message shows for any tag it lacks.
     */
    public Builder() {
      tips = "";
      extra = "";
      tips_of_teacher = "";
      close_room_type = FsmCloseRoomType.FsmCloseRoomTypeUnknown;
      media_type = MediaType.MediaTypeUnknown;
    }

    public Builder tips(String tips) {
      this.tips = tips;
      return this;
    }

    public Builder extra(String extra) {
      this.extra = extra;
      return this;
    }

    /**
     * 老师提示
     */
    public Builder tips_of_teacher(String tips_of_teacher) {
      this.tips_of_teacher = tips_of_teacher;
      return this;
    }

    public Builder close_room_type(FsmCloseRoomType close_room_type) {
      this.close_room_type = close_room_type;
      return this;
    }

    public Builder media_type(MediaType media_type) {
      this.media_type = media_type;
      return this;
    }

    @Override
    public FsmCloseInfoData build() {
      // Unknown bytes collected during decode or copied by newBuilder go into the new instance.
      return new FsmCloseInfoData(tips, extra, tips_of_teacher, close_room_type, media_type, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_FsmCloseInfoData extends ProtoAdapter<FsmCloseInfoData> {
    public ProtoAdapter_FsmCloseInfoData() {
      // LENGTH_DELIMITED marks this message as length-prefixed when it is nested as a field.
      super(FieldEncoding.LENGTH_DELIMITED, FsmCloseInfoData.class);
    }

    @Override
    public int encodedSize(FsmCloseInfoData value) {
      // Must equal the byte count encode produces, since a length prefix built from it precedes
      // those bytes.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.tips)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.extra)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.tips_of_teacher)
          + FsmCloseRoomType.ADAPTER.encodedSizeWithTag(4, value.close_room_type)
          + MediaType.ADAPTER.encodedSizeWithTag(5, value.media_type)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, FsmCloseInfoData value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.tips);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.extra);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.tips_of_teacher);
      FsmCloseRoomType.ADAPTER.encodeWithTag(writer, 4, value.close_room_type);
      MediaType.ADAPTER.encodeWithTag(writer, 5, value.media_type);
      // Unknown bytes follow all known tags.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public FsmCloseInfoData decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token pairs this call with endMessageAndGetUnknownFields, which closes the message and
      // returns the skipped fields.
      long token = reader.beginMessage();
      // Loops until nextTag returns -1. A tag that appears twice keeps its last value.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.tips(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.extra(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.tips_of_teacher(ProtoAdapter.STRING.decode(reader)); break;
          case 4: {
            // An unmapped close room type number makes the adapter throw. The raw value is then
            // saved as a varint unknown field under tag 4, and close_room_type keeps its Unknown
            // default.
            try {
              builder.close_room_type(FsmCloseRoomType.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 5: {
            // The media type gets the same treatment: an unknown number is kept under tag 5 for
            // re-encoding.
            try {
              builder.media_type(MediaType.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          default: {
            // Any other tag is consumed by the reader and recorded for
            // endMessageAndGetUnknownFields.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public FsmCloseInfoData redact(FsmCloseInfoData value) {
      // Returns a copy with all known fields and no unknown bytes.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
