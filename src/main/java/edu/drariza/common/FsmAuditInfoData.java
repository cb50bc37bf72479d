/*
 * Holds the tips, audit room type, media type and extra string of one audit event as an immutable
 * Wire protobuf message that can also be passed through an Android Parcel. Instances come from the
 * constructors, from a Builder, or from ADAPTER.decode, which fills a fresh Builder tag by tag and
 * then calls build. newBuilder copies an instance back into a Builder for edits. ADAPTER's
 * encodedSize and encode walk the same six fields in tag order and then append the retained
 * unknown-field bytes, so the two must change together. Enum numbers this code does not know are
 * kept as unknown fields rather than dropped.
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

public final class FsmAuditInfoData extends AndroidMessage<FsmAuditInfoData, FsmAuditInfoData.Builder> {
  /**
   * One shared codec, used by the superclass constructor and by CREATOR. It is declared before
   * CREATOR because static fields initialize in text order, and newCreator would otherwise receive
   * null.
   */
  public static final ProtoAdapter<FsmAuditInfoData> ADAPTER = new ProtoAdapter_FsmAuditInfoData();

  /**
   * Lets Android rebuild instances from a Parcel through ADAPTER.
   */
  public static final Parcelable.Creator<FsmAuditInfoData> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * These DEFAULT_ values equal what a new Builder starts from, but the Builder assigns its own
   * literals and does not read these constants.
   */
  public static final String DEFAULT_STU_TIPS = "";

  public static final String DEFAULT_TEA_TIPS = "";

  public static final String DEFAULT_ASS_TIPS = "";

  public static final FsmAuditRoomType DEFAULT_AUDIT_ROOM_TYPE = FsmAuditRoomType.FsmAuditRoomTypeUnknown;

  public static final MediaType DEFAULT_MEDIA_TYPE = MediaType.MediaTypeUnknown;

  public static final String DEFAULT_EXTRA = "";

  /**
   * 学生提示
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String stu_tips;

  /**
   * 老师提示
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String tea_tips;

  /**
   * 助教提示
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String ass_tips;

  /**
   * 审查房间的类型
   */
  @WireField(
      tag = 4,
      adapter = "edu.drariza.common.FsmAuditRoomType#ADAPTER"
  )
  public final FsmAuditRoomType audit_room_type;

  @WireField(
      tag = 5,
      adapter = "edu.drariza.common.MediaType#ADAPTER"
  )
  public final MediaType media_type;

  /**
   * Tag 1001 sits far past the 1–5 block. Its key is 1001*8+2 = 8010, which is above 127, so it
   * takes two varint bytes on the wire, against one byte for tags 1–5.
   */
  @WireField(
      tag = 1001,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String extra;

  /**
   * Builds an instance with no unknown fields. Nulls are stored as given, unlike the Builder,
   * which starts every field at an empty string or an Unknown constant.
   */
  public FsmAuditInfoData(String stu_tips, String tea_tips, String ass_tips,
      FsmAuditRoomType audit_room_type, MediaType media_type, String extra) {
    this(stu_tips, tea_tips, ass_tips, audit_room_type, media_type, extra, ByteString.EMPTY);
  }

  /**
   * The superclass keeps unknownFields. encode writes those bytes back verbatim, and equals and
   * hashCode include them.
   */
  public FsmAuditInfoData(String stu_tips, String tea_tips, String ass_tips,
      FsmAuditRoomType audit_room_type, MediaType media_type, String extra, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.stu_tips = stu_tips;
    this.tea_tips = tea_tips;
    this.ass_tips = ass_tips;
    this.audit_room_type = audit_room_type;
    this.media_type = media_type;
    this.extra = extra;
  }

  /**
   * Copies every field plus the unknown bytes, so building an unchanged copy gives an instance
   * equal to this one.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.stu_tips = stu_tips;
    builder.tea_tips = tea_tips;
    builder.ass_tips = ass_tips;
    builder.audit_room_type = audit_room_type;
    builder.media_type = media_type;
    builder.extra = extra;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof FsmAuditInfoData)) return false;
    FsmAuditInfoData o = (FsmAuditInfoData) other;
    // Unknown fields count here. Two messages with the same known fields but different retained
    // bytes, such as an unrecognized enum number, are not equal. Internal.equals treats two nulls
    // as equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(stu_tips, o.stu_tips)
        && Internal.equals(tea_tips, o.tea_tips)
        && Internal.equals(ass_tips, o.ass_tips)
        && Internal.equals(audit_room_type, o.audit_room_type)
        && Internal.equals(media_type, o.media_type)
        && Internal.equals(extra, o.extra);
  }

  @Override
  public int hashCode() {
    // The inherited hashCode field caches the result, and 0 means not yet computed, so a hash that
    // really comes out as 0 is recomputed on every call. Each field folds in as result*37 + its
    // hash, with null counting as 0.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (stu_tips != null ? stu_tips.hashCode() : 0);
      result = result * 37 + (tea_tips != null ? tea_tips.hashCode() : 0);
      result = result * 37 + (ass_tips != null ? ass_tips.hashCode() : 0);
      result = result * 37 + (audit_room_type != null ? audit_room_type.hashCode() : 0);
      result = result * 37 + (media_type != null ? media_type.hashCode() : 0);
      result = result * 37 + (extra != null ? extra.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Each present field is appended after a leading ", ", and replace(0, 2, ...) swaps that first
    // separator for the class name. With only stu_tips = "a" the result is
    // "FsmAuditInfoData{stu_tips=a}". With every field null the buffer is empty, replace clamps
    // its end to 0, and the result is "FsmAuditInfoData{}".
    if (stu_tips != null) builder.append(", stu_tips=").append(stu_tips);
    if (tea_tips != null) builder.append(", tea_tips=").append(tea_tips);
    if (ass_tips != null) builder.append(", ass_tips=").append(ass_tips);
    if (audit_room_type != null) builder.append(", audit_room_type=").append(audit_room_type);
    if (media_type != null) builder.append(", media_type=").append(media_type);
    if (extra != null) builder.append(", extra=").append(extra);
    return builder.replace(0, 2, "FsmAuditInfoData{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<FsmAuditInfoData, Builder> {
    public String stu_tips;

    public String tea_tips;

    public String ass_tips;

    public FsmAuditRoomType audit_room_type;

    public MediaType media_type;

    public String extra;

    /**
     * Because every field starts at an empty string or an Unknown constant, a decoded message that
     * lacks a tag gets these values, not null.
     */
    public Builder() {
      stu_tips = "";
      tea_tips = "";
      ass_tips = "";
      audit_room_type = FsmAuditRoomType.FsmAuditRoomTypeUnknown;
      media_type = MediaType.MediaTypeUnknown;
      extra = "";
    }

    /**
     * 学生提示
     */
    public Builder stu_tips(String stu_tips) {
      this.stu_tips = stu_tips;
      return this;
    }

    /**
     * 老师提示
     */
    public Builder tea_tips(String tea_tips) {
      this.tea_tips = tea_tips;
      return this;
    }

    /**
     * 助教提示
     */
    public Builder ass_tips(String ass_tips) {
      this.ass_tips = ass_tips;
      return this;
    }

    /**
     * 审查房间的类型
     */
    public Builder audit_room_type(FsmAuditRoomType audit_room_type) {
      this.audit_room_type = audit_room_type;
      return this;
    }

    public Builder media_type(MediaType media_type) {
      this.media_type = media_type;
      return this;
    }

    public Builder extra(String extra) {
      this.extra = extra;
      return this;
    }

    @Override
    public FsmAuditInfoData build() {
      // The unknown bytes gathered through addUnknownField and addUnknownFields carry into the new
      // instance.
      return new FsmAuditInfoData(stu_tips, tea_tips, ass_tips, audit_room_type, media_type, extra, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_FsmAuditInfoData extends ProtoAdapter<FsmAuditInfoData> {
    public ProtoAdapter_FsmAuditInfoData() {
      // LENGTH_DELIMITED means this message is written with a length prefix when it is nested as a
      // field of another message.
      super(FieldEncoding.LENGTH_DELIMITED, FsmAuditInfoData.class);
    }

    @Override
    public int encodedSize(FsmAuditInfoData value) {
      // Must add up to exactly what encode writes, field for field plus the raw unknown bytes,
      // because a length prefix computed from this total has to match the bytes that follow it.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.stu_tips)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.tea_tips)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.ass_tips)
          + FsmAuditRoomType.ADAPTER.encodedSizeWithTag(4, value.audit_room_type)
          + MediaType.ADAPTER.encodedSizeWithTag(5, value.media_type)
          + ProtoAdapter.STRING.encodedSizeWithTag(1001, value.extra)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, FsmAuditInfoData value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.stu_tips);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.tea_tips);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.ass_tips);
      FsmAuditRoomType.ADAPTER.encodeWithTag(writer, 4, value.audit_room_type);
      MediaType.ADAPTER.encodeWithTag(writer, 5, value.media_type);
      ProtoAdapter.STRING.encodeWithTag(writer, 1001, value.extra);
      // Retained unknown fields are written last, after every known tag.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public FsmAuditInfoData decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // beginMessage returns a token that endMessageAndGetUnknownFields needs in order to close
      // this same message and return what readUnknownField collected.
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message. Tags may arrive in any order, and a
      // repeated tag overwrites the earlier value through its setter.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.stu_tips(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.tea_tips(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.ass_tips(ProtoAdapter.STRING.decode(reader)); break;
          case 4: {
            // If the number has no FsmAuditRoomType constant, the adapter throws and the raw
            // number is stored as a varint unknown field under tag 4. Re-encoding then keeps it,
            // while audit_room_type stays at its Unknown default.
            try {
              builder.audit_room_type(FsmAuditRoomType.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 5: {
            try {
              builder.media_type(MediaType.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 1001: builder.extra(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Skips tags outside this message's schema, but the reader still records them, and
            // endMessageAndGetUnknownFields returns them below.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public FsmAuditInfoData redact(FsmAuditInfoData value) {
      // Keeps every known field and drops only the unknown bytes.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
