/*
 * Holds a reply made of an error code (tag 1), an error text (tag 2) and a gesture type (tag 3) as
 * an immutable protobuf message that also keeps unrecognised bytes. The Builder starts at
 * ErrNo.SUCCESS, "" and GestureType.GestureTypeUnknown. ADAPTER.decode overwrites these per tag
 * and then builds. ADAPTER also sizes and writes the fields in tag order followed by the unknown
 * bytes, and CREATOR passes instances through an Android Parcel. The two enum fields share one
 * rule: a number with no matching constant is kept as an unknown field, not dropped.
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
import edu.drariza.common.GestureType;

import java.io.IOException;

import okio.ByteString;

public final class GetCurrentGestureTypeResponse extends AndroidMessage<GetCurrentGestureTypeResponse, GetCurrentGestureTypeResponse.Builder> {
  /**
   * Codec shared by the constructors, CREATOR and every encode or decode of this type.
   */
  public static final ProtoAdapter<GetCurrentGestureTypeResponse> ADAPTER = new ProtoAdapter_GetCurrentGestureTypeResponse();

  public static final Parcelable.Creator<GetCurrentGestureTypeResponse> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final ErrNo DEFAULT_ERR_NO = ErrNo.SUCCESS;

  public static final String DEFAULT_ERR_TIPS = "";

  /**
   * Same value the Builder starts gesture_type with.
   */
  public static final GestureType DEFAULT_GESTURE_TYPE = GestureType.GestureTypeUnknown;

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
      adapter = "edu.drariza.common.GestureType#ADAPTER"
  )
  public final GestureType gesture_type;

  /**
   * Builds with no unknown bytes. Any null argument stays null.
   */
  public GetCurrentGestureTypeResponse(ErrNo err_no, String err_tips, GestureType gesture_type) {
    this(err_no, err_tips, gesture_type, ByteString.EMPTY);
  }

  /**
   * unknownFields holds tags and enum numbers the decoder could not map, so re-encoding gives them
   * back.
   */
  public GetCurrentGestureTypeResponse(ErrNo err_no, String err_tips, GestureType gesture_type,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.err_no = err_no;
    this.err_tips = err_tips;
    this.gesture_type = gesture_type;
  }

  @Override
  public Builder newBuilder() {
    // Copies all three fields and the unknown bytes, so build() on the result gives an equal
    // message.
    Builder builder = new Builder();
    builder.err_no = err_no;
    builder.err_tips = err_tips;
    builder.gesture_type = gesture_type;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GetCurrentGestureTypeResponse)) return false;
    GetCurrentGestureTypeResponse o = (GetCurrentGestureTypeResponse) other;
    // Unknown bytes count: replies that match in all three fields but differ in unrecognised data
    // are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(err_no, o.err_no)
        && Internal.equals(err_tips, o.err_tips)
        && Internal.equals(gesture_type, o.gesture_type);
  }

  @Override
  public int hashCode() {
    // Cached in the base class field. A computed value of 0 is not told apart from "not yet
    // computed" and is redone on each call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Fold order is unknown bytes, err_no, err_tips, gesture_type, each step multiplying by 37
      // with null counting as 0. Reordering these lines changes every hash value.
      result = result * 37 + (err_no != null ? err_no.hashCode() : 0);
      result = result * 37 + (err_tips != null ? err_tips.hashCode() : 0);
      result = result * 37 + (gesture_type != null ? gesture_type.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (err_no != null) builder.append(", err_no=").append(err_no);
    if (err_tips != null) builder.append(", err_tips=").append(err_tips);
    if (gesture_type != null) builder.append(", gesture_type=").append(gesture_type);
    // Each present field adds ", name=value", and the first ", " is swapped for the class prefix.
    // For example, err_tips "x" alone gives GetCurrentGestureTypeResponse{err_tips=x}.
    return builder.replace(0, 2, "GetCurrentGestureTypeResponse{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<GetCurrentGestureTypeResponse, Builder> {
    public ErrNo err_no;

    public String err_tips;

    public GestureType gesture_type;

    /**
     * A field absent from decoded input keeps these values.
     */
    public Builder() {
      err_no = ErrNo.SUCCESS;
      err_tips = "";
      gesture_type = GestureType.GestureTypeUnknown;
    }

    public Builder err_no(ErrNo err_no) {
      this.err_no = err_no;
      return this;
    }

    public Builder err_tips(String err_tips) {
      this.err_tips = err_tips;
      return this;
    }

    public Builder gesture_type(GestureType gesture_type) {
      this.gesture_type = gesture_type;
      return this;
    }

    @Override
    public GetCurrentGestureTypeResponse build() {
      return new GetCurrentGestureTypeResponse(err_no, err_tips, gesture_type, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_GetCurrentGestureTypeResponse extends ProtoAdapter<GetCurrentGestureTypeResponse> {
    public ProtoAdapter_GetCurrentGestureTypeResponse() {
      super(FieldEncoding.LENGTH_DELIMITED, GetCurrentGestureTypeResponse.class);
    }

    @Override
    public int encodedSize(GetCurrentGestureTypeResponse value) {
      // Must match encode term by term, because the length-delimited framing relies on this total.
      return ErrNo.ADAPTER.encodedSizeWithTag(1, value.err_no)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.err_tips)
          + GestureType.ADAPTER.encodedSizeWithTag(3, value.gesture_type)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, GetCurrentGestureTypeResponse value) throws IOException {
      ErrNo.ADAPTER.encodeWithTag(writer, 1, value.err_no);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.err_tips);
      GestureType.ADAPTER.encodeWithTag(writer, 3, value.gesture_type);
      // Unknown bytes come after tag 3, in their original encoding.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public GetCurrentGestureTypeResponse decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // Must be paired with endMessageAndGetUnknownFields after the loop ends at -1.
      long token = reader.beginMessage();
      // A repeated tag lets its last occurrence win.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            try {
              builder.err_no(ErrNo.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 2: {
            builder.err_tips(ProtoAdapter.STRING.decode(reader));
            break;
          }
          case 3: {
            try {
              builder.gesture_type(GestureType.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          default: {
            // Any other tag is collected by the reader and handed back below.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public GetCurrentGestureTypeResponse redact(GetCurrentGestureTypeResponse value) {
      Builder builder = value.newBuilder();
      // Keeps all three fields and clears only the unknown bytes.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
