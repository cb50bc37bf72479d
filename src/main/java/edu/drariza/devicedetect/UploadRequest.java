/*
 * Packages a room id, an int64 timestamp and a nested DetectResult into one protobuf message for
 * upload. The nested DetectResult.ADAPTER sizes, writes, reads and redacts field 3, so this
 * message embeds that message's length-delimited bytes. Instances come from the constructors or
 * Builder.build, and newBuilder copies a message back into an editable Builder. The same adapter
 * also backs CREATOR for Parcelable transfer.
 */
package edu.drariza.devicedetect;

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

public final class UploadRequest extends AndroidMessage<UploadRequest, UploadRequest.Builder> {
  public static final ProtoAdapter<UploadRequest> ADAPTER = new ProtoAdapter_UploadRequest();

  private static final long serialVersionUID = 0L;

  public static final Parcelable.Creator<UploadRequest> CREATOR = AndroidMessage.newCreator(ADAPTER);

  /**
   * The Builder starts tags 1 and 2 at "" and 0. detect_result has no default and stays null until
   * set or decoded.
   */
  public static final String DEFAULT_ROOM_ID = "";

  public static final Long DEFAULT_TIMESTAMP = 0L;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String room_id;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long timestamp;

  @WireField(
      tag = 3,
      adapter = "edu.drariza.devicedetect.DetectResult#ADAPTER"
  )
  public final DetectResult detect_result;

  /**
   * Carries no unknown fields; use the four-argument form to keep bytes from unrecognised tags.
   */
  public UploadRequest(String room_id, Long timestamp, DetectResult detect_result) {
    this(room_id, timestamp, detect_result, ByteString.EMPTY);
  }

  public UploadRequest(String room_id, Long timestamp, DetectResult detect_result,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.room_id = room_id;
    this.timestamp = timestamp;
    this.detect_result = detect_result;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.room_id = room_id;
    builder.timestamp = timestamp;
    builder.detect_result = detect_result;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof UploadRequest)) return false;
    UploadRequest o = (UploadRequest) other;
    // Equality includes unknown fields and delegates field 3 to DetectResult.equals.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(room_id, o.room_id)
        && Internal.equals(timestamp, o.timestamp)
        && Internal.equals(detect_result, o.detect_result);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    // The hash is cached in the inherited field, with 0 meaning not yet computed, so a true hash
    // of 0 is recomputed each call.
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (room_id != null ? room_id.hashCode() : 0);
      result = result * 37 + (timestamp != null ? timestamp.hashCode() : 0);
      // Each step multiplies by 37 before adding, so the order of fields here fixes the hash
      // value.
      result = result * 37 + (detect_result != null ? detect_result.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (room_id != null) builder.append(", room_id=").append(room_id);
    if (timestamp != null) builder.append(", timestamp=").append(timestamp);
    if (detect_result != null) builder.append(", detect_result=").append(detect_result);
    // For example, room_id=r1 and timestamp=10 give UploadRequest{room_id=r1, timestamp=10}. A
    // present detect_result is printed through its own toString.
    return builder.replace(0, 2, "UploadRequest{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<UploadRequest, Builder> {
    public String room_id;

    public Long timestamp;

    public DetectResult detect_result;

    public Builder() {
      room_id = DEFAULT_ROOM_ID;
      // detect_result is left null here, so building without setting it yields a message with no
      // tag 3 on the wire.
      timestamp = DEFAULT_TIMESTAMP;
    }

    public Builder room_id(String room_id) {
      this.room_id = room_id;
      return this;
    }

    public Builder timestamp(Long timestamp) {
      this.timestamp = timestamp;
      return this;
    }

    public Builder detect_result(DetectResult detect_result) {
      this.detect_result = detect_result;
      return this;
    }

    @Override
    public UploadRequest build() {
      return new UploadRequest(room_id, timestamp, detect_result, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_UploadRequest extends ProtoAdapter<UploadRequest> {
    public ProtoAdapter_UploadRequest() {
      super(FieldEncoding.LENGTH_DELIMITED, UploadRequest.class);
    }

    @Override
    public int encodedSize(UploadRequest value) {
      // A null detect_result adds no bytes. Otherwise the nested size includes its tag and length
      // prefix, and it must match what encode writes.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.room_id)
          + ProtoAdapter.INT64.encodedSizeWithTag(2, value.timestamp)
          + DetectResult.ADAPTER.encodedSizeWithTag(3, value.detect_result)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, UploadRequest value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.room_id);
      ProtoAdapter.INT64.encodeWithTag(writer, 2, value.timestamp);
      DetectResult.ADAPTER.encodeWithTag(writer, 3, value.detect_result);
      // Unknown bytes are appended verbatim after tags 1 to 3.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public UploadRequest decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.room_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.timestamp(ProtoAdapter.INT64.decode(reader)); break;
          // The nested decode reads the whole length-delimited payload. A second tag 3 replaces
          // the earlier DetectResult rather than merging into it.
          case 3: builder.detect_result(DetectResult.ADAPTER.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      // The token ties this call to beginMessage, and the returned bytes are what readUnknownField
      // gathered in the loop.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public UploadRequest redact(UploadRequest value) {
      Builder builder = value.newBuilder();
      // Redaction recurses into the nested message so its own redaction rules apply, and then
      // drops this message's unknown fields. The original value is unchanged because newBuilder
      // copies it.
      if (builder.detect_result != null) builder.detect_result = DetectResult.ADAPTER.redact(builder.detect_result);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
