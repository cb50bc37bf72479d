/*
 * Holds a protobuf message of an ErrNo err_no, an err_tips string and a gesture_id string, and
 * converts it to and from the wire format. A message is made by the constructors or the nested
 * Builder, and newBuilder() turns it back into a Builder for copy-and-change. ADAPTER routes
 * encoding, decoding, size and redaction through the private adapter, and the Parcelable CREATOR
 * is built on the same adapter. Fields this class does not know are carried in unknownFields
 * through decode and written back by encode.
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

public final class BeginGestureResponse extends AndroidMessage<BeginGestureResponse, BeginGestureResponse.Builder> {
  public static final ProtoAdapter<BeginGestureResponse> ADAPTER = new ProtoAdapter_BeginGestureResponse();

  public static final Parcelable.Creator<BeginGestureResponse> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * These are the Builder's starting values too; the constructors take arguments as given,
   * including null.
   */
  public static final ErrNo DEFAULT_ERR_NO = ErrNo.SUCCESS;

  public static final String DEFAULT_ERR_TIPS = "";

  public static final String DEFAULT_GESTURE_ID = "";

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
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String gesture_id;

  public BeginGestureResponse(ErrNo err_no, String err_tips, String gesture_id) {
    this(err_no, err_tips, gesture_id, ByteString.EMPTY);
  }

  public BeginGestureResponse(ErrNo err_no, String err_tips, String gesture_id,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.err_no = err_no;
    this.err_tips = err_tips;
    this.gesture_id = gesture_id;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.err_no = err_no;
    builder.err_tips = err_tips;
    builder.gesture_id = gesture_id;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof BeginGestureResponse)) return false;
    BeginGestureResponse o = (BeginGestureResponse) other;
    // Equality needs matching unknown-field bytes as well as equal err_no, err_tips and
    // gesture_id. Internal.equals treats two nulls as equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(err_no, o.err_no)
        && Internal.equals(err_tips, o.err_tips)
        && Internal.equals(gesture_id, o.gesture_id);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      // Uses the same 37-multiplier chain as the other messages: with hashes u, e, t and g in
      // field order the result is ((u*37 + e)*37 + t)*37 + g. It is cached in the inherited
      // hashCode field, where 0 means not yet computed.
      result = unknownFields().hashCode();
      result = result * 37 + (err_no != null ? err_no.hashCode() : 0);
      result = result * 37 + (err_tips != null ? err_tips.hashCode() : 0);
      result = result * 37 + (gesture_id != null ? gesture_id.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (err_no != null) builder.append(", err_no=").append(err_no);
    if (err_tips != null) builder.append(", err_tips=").append(err_tips);
    if (gesture_id != null) builder.append(", gesture_id=").append(gesture_id);
    // With err_no null, err_tips "busy" and gesture_id "g1", the buffer ", err_tips=busy,
    // gesture_id=g1" has its first ", " replaced, giving BeginGestureResponse{err_tips=busy,
    // gesture_id=g1}.
    return builder.replace(0, 2, "BeginGestureResponse{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<BeginGestureResponse, Builder> {
    public ErrNo err_no;

    public String err_tips;

    public String gesture_id;

    /**
     * Fields absent from decoded bytes keep these values, so a decoded response never has a null
     * field unless a setter was passed null.
     */
    public Builder() {
      err_no = ErrNo.SUCCESS;
      err_tips = "";
      gesture_id = "";
    }

    public Builder err_no(ErrNo err_no) {
      this.err_no = err_no;
      return this;
    }

    public Builder err_tips(String err_tips) {
      this.err_tips = err_tips;
      return this;
    }

    public Builder gesture_id(String gesture_id) {
      this.gesture_id = gesture_id;
      return this;
    }

    @Override
    public BeginGestureResponse build() {
      return new BeginGestureResponse(err_no, err_tips, gesture_id, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_BeginGestureResponse extends ProtoAdapter<BeginGestureResponse> {
    public ProtoAdapter_BeginGestureResponse() {
      super(FieldEncoding.LENGTH_DELIMITED, BeginGestureResponse.class);
    }

    @Override
    public int encodedSize(BeginGestureResponse value) {
      // This must add up to exactly what encode writes: the three tagged fields plus the raw
      // unknown bytes, which are counted by their length alone.
      return ErrNo.ADAPTER.encodedSizeWithTag(1, value.err_no)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.err_tips)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.gesture_id)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, BeginGestureResponse value) throws IOException {
      ErrNo.ADAPTER.encodeWithTag(writer, 1, value.err_no);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.err_tips);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.gesture_id);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public BeginGestureResponse decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            try {
              // If ErrNo.ADAPTER cannot map the number, it throws EnumConstantNotFoundException.
              // The number is then stored as an unknown varint under tag 1, so re-encoding still
              // emits it. Meanwhile err_no keeps its prior value, which is the Builder's SUCCESS
              // if tag 1 appeared only once.
              builder.err_no(ErrNo.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 2: builder.err_tips(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.gesture_id(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      // The reader's skipped fields are appended after any unmapped err_no numbers added in the
      // loop, so those numbers come first in the unknown-field bytes.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public BeginGestureResponse redact(BeginGestureResponse value) {
      Builder builder = value.newBuilder();
      // Clears only unknown fields, including any kept unmapped err_no numbers; the three known
      // fields are copied unchanged.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
