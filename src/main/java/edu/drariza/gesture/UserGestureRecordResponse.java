/*
 * Defines an immutable protobuf message holding an ErrNo status (tag 1), an error tip string (tag
 * 2), a submitted flag (tag 3) and an optional nested GestureBannerInfo message (tag 4), plus
 * preserved unknown fields. A Builder accumulates values, and ADAPTER.decode fills that Builder
 * from the wire and builds it. encode writes the fields in tag order followed by the unknown
 * bytes, and CREATOR reuses ADAPTER for Parcel transport. All work on the nested banner, including
 * sizing, encoding, decoding and redaction, is delegated to GestureBannerInfo.ADAPTER.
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

import edu.drariza.common.ErrNo;

import java.io.IOException;

import okio.ByteString;

public final class UserGestureRecordResponse extends AndroidMessage<UserGestureRecordResponse, UserGestureRecordResponse.Builder> {
  public static final ProtoAdapter<UserGestureRecordResponse> ADAPTER = new ProtoAdapter_UserGestureRecordResponse();

  public static final Parcelable.Creator<UserGestureRecordResponse> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * A fresh Builder starts with this value, so a decoded message with no tag 1 reports SUCCESS.
   */
  public static final ErrNo DEFAULT_ERR_NO = ErrNo.SUCCESS;

  public static final String DEFAULT_ERR_TIPS = "";

  /**
   * has_submitted is a boxed Boolean, so it can be null when set through the constructor; only the
   * Builder starts it at false.
   */
  public static final Boolean DEFAULT_HAS_SUBMITTED = false;

  @WireField(
      tag = 1,
      adapter = "edu.drariza.common.ErrNo#ADAPTER"
  )
  public final ErrNo err_no;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String err_tips;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean has_submitted;

  @WireField(
      tag = 4,
      adapter = "edu.drariza.gesture.GestureBannerInfo#ADAPTER"
  )
  public final GestureBannerInfo gesture_banner_info;

  /**
   * No defaults are applied here; a null argument, such as a missing banner, means that tag is
   * omitted on encode.
   */
  public UserGestureRecordResponse(ErrNo err_no, String err_tips, Boolean has_submitted, GestureBannerInfo gesture_banner_info) {
    this(err_no, err_tips, has_submitted, gesture_banner_info, ByteString.EMPTY);
  }

  public UserGestureRecordResponse(ErrNo err_no, String err_tips, Boolean has_submitted, GestureBannerInfo gesture_banner_info, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.err_no = err_no;
    this.err_tips = err_tips;
    this.has_submitted = has_submitted;
    this.gesture_banner_info = gesture_banner_info;
  }

  @Override
  public Builder newBuilder() {
    // Copies every field and the unknown bytes, so build() on an untouched copy yields an equal
    // message.
    Builder builder = new Builder();
    builder.err_no = err_no;
    builder.err_tips = err_tips;
    builder.has_submitted = has_submitted;
    builder.gesture_banner_info = gesture_banner_info;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof UserGestureRecordResponse)) return false;
    UserGestureRecordResponse o = (UserGestureRecordResponse) other;
    // Unknown fields take part in equality, so two messages whose known fields match but whose
    // preserved bytes differ are not equal; the banner is compared through its own equals.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(err_no, o.err_no)
        && Internal.equals(err_tips, o.err_tips)
        && Internal.equals(has_submitted, o.has_submitted)
        && Internal.equals(gesture_banner_info, o.gesture_banner_info);
  }

  @Override
  public int hashCode() {
    // Uses the same caching as the request, folding with 37 over the unknown fields and then tags
    // 1 to 4, with a null field adding 0; a result of 0 cannot be told apart from not yet
    // computed, so it is recomputed on each call.
    int result = super.hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (err_no != null ? err_no.hashCode() : 0);
      result = result * 37 + (err_tips != null ? err_tips.hashCode() : 0);
      result = result * 37 + (has_submitted != null ? has_submitted.hashCode() : 0);
      result = result * 37 + (gesture_banner_info != null ? gesture_banner_info.hashCode() : 0);
      super.hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (err_no != null) builder.append(", err_no=").append(err_no);
    if (err_tips != null) builder.append(", err_tips=").append(err_tips);
    if (has_submitted != null) builder.append(", has_submitted=").append(has_submitted);
    if (gesture_banner_info != null) builder.append(", gesture_banner_info=").append(gesture_banner_info);
    // Drops the leading ", " of the first present field: err_no null, err_tips "busy",
    // has_submitted true and no banner give UserGestureRecordResponse{err_tips=busy,
    // has_submitted=true}.
    return builder.replace(0, 2, "UserGestureRecordResponse{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<UserGestureRecordResponse, Builder> {
    public ErrNo err_no;

    public String err_tips;

    public Boolean has_submitted;

    public GestureBannerInfo gesture_banner_info;

    /**
     * gesture_banner_info is left null, so a message without tag 4 has no banner rather than an
     * empty one.
     */
    public Builder() {
      err_no = DEFAULT_ERR_NO;
      err_tips = DEFAULT_ERR_TIPS;
      has_submitted = DEFAULT_HAS_SUBMITTED;
    }

    public Builder err_no(ErrNo err_no) {
      this.err_no = err_no;
      return this;
    }

    public Builder err_tips(String err_tips) {
      this.err_tips = err_tips;
      return this;
    }

    public Builder has_submitted(Boolean has_submitted) {
      this.has_submitted = has_submitted;
      return this;
    }

    public Builder gesture_banner_info(GestureBannerInfo gesture_banner_info) {
      this.gesture_banner_info = gesture_banner_info;
      return this;
    }

    @Override
    public UserGestureRecordResponse build() {
      return new UserGestureRecordResponse(err_no, err_tips, has_submitted, gesture_banner_info, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_UserGestureRecordResponse extends ProtoAdapter<UserGestureRecordResponse> {
    public ProtoAdapter_UserGestureRecordResponse() {
      super(FieldEncoding.LENGTH_DELIMITED, UserGestureRecordResponse.class);
    }

    @Override
    public int encodedSize(UserGestureRecordResponse value) {
      // Must match encode exactly: a null field contributes 0, and the nested banner's size
      // includes its own length prefix.
      return ErrNo.ADAPTER.encodedSizeWithTag(1, value.err_no)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.err_tips)
          + ProtoAdapter.BOOL.encodedSizeWithTag(3, value.has_submitted)
          + GestureBannerInfo.ADAPTER.encodedSizeWithTag(4, value.gesture_banner_info)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, UserGestureRecordResponse value) throws IOException {
      ErrNo.ADAPTER.encodeWithTag(writer, 1, value.err_no);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.err_tips);
      ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.has_submitted);
      GestureBannerInfo.ADAPTER.encodeWithTag(writer, 4, value.gesture_banner_info);
      // Unknown fields are written last, after tag 4.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public UserGestureRecordResponse decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Tags are handled in whatever order they arrive, and a later duplicate overwrites the
      // earlier value.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            try {
              builder.err_no(ErrNo.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // A number with no ErrNo constant is kept as an unknown varint under tag 1 so it
              // survives re-encoding; err_no itself keeps its builder default, SUCCESS.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 2: builder.err_tips(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.has_submitted(ProtoAdapter.BOOL.decode(reader)); break;
          // Decodes the nested message from its length-delimited bytes; a repeated tag 4 replaces
          // the earlier banner.
          case 4: builder.gesture_banner_info(GestureBannerInfo.ADAPTER.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      // The reader's buffered unknown fields are added after any kept from an unrecognized err_no.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public UserGestureRecordResponse redact(UserGestureRecordResponse value) {
      Builder builder = value.newBuilder();
      // Redaction recurses into the nested banner, so any redaction rules of GestureBannerInfo
      // apply; this message's own four fields are kept.
      if (builder.gesture_banner_info != null) builder.gesture_banner_info = GestureBannerInfo.ADAPTER.redact(builder.gesture_banner_info);
      // This also drops an unrecognized err_no value that was preserved as an unknown field during
      // decode.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
