/*
 * Immutable protobuf message carrying two 64-bit numbers, seq_id at tag 1 and yc_seq_id at tag 2.
 * Instances come from the constructors or from the Builder, whose fields start at 0L. The nested
 * ProtoAdapter turns instances into wire bytes and back, and CREATOR is built from that same
 * ADAPTER for parceling. Bytes under tags this class does not know are kept as unknownFields,
 * written back on encode and counted in equals and hashCode.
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

public final class SeqInfo extends AndroidMessage<SeqInfo, SeqInfo.Builder> {
  /**
   * Declared before CREATOR, so static initialisation has already set it when newCreator receives
   * it on the next line.
   */
  public static final ProtoAdapter<SeqInfo> ADAPTER = new ProtoAdapter_SeqInfo();

  public static final Parcelable.Creator<SeqInfo> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * The Builder constructor applies both defaults, so decoding input that lacks a tag yields 0L
   * for that field rather than null.
   */
  public static final Long DEFAULT_SEQ_ID = 0L;

  public static final Long DEFAULT_YC_SEQ_ID = 0L;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long seq_id;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long yc_seq_id;

  public SeqInfo(Long seq_id, Long yc_seq_id) {
    this(seq_id, yc_seq_id, ByteString.EMPTY);
  }

  /**
   * Unknown fields passed here are written back by encode; the shorter constructor above passes
   * empty bytes.
   */
  public SeqInfo(Long seq_id, Long yc_seq_id, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.seq_id = seq_id;
    this.yc_seq_id = yc_seq_id;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.seq_id = seq_id;
    builder.yc_seq_id = yc_seq_id;
    // Carrying the unknown fields over lets newBuilder().build() produce a message equal to this
    // one.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof SeqInfo)) return false;
    SeqInfo o = (SeqInfo) other;
    // Unknown fields take part in equality, so two messages with the same numbers but different
    // retained unknown bytes are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(seq_id, o.seq_id)
        && Internal.equals(yc_seq_id, o.yc_seq_id);
  }

  @Override
  public int hashCode() {
    // Uses the cached hashCode field from the message base, where 0 means not yet computed; a
    // result that happens to be 0 is therefore recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (seq_id != null ? seq_id.hashCode() : 0);
      result = result * 37 + (yc_seq_id != null ? yc_seq_id.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (seq_id != null) builder.append(", seq_id=").append(seq_id);
    if (yc_seq_id != null) builder.append(", yc_seq_id=").append(yc_seq_id);
    // Each present field is prefixed with ", ", and replacing the first two characters swaps that
    // separator for the class name. For example, seq_id 5 with yc_seq_id null gives
    // "SeqInfo{seq_id=5}", and with both null the empty buffer gives "SeqInfo{}".
    return builder.replace(0, 2, "SeqInfo{").append('}').toString();
  }

  private static final class ProtoAdapter_SeqInfo extends ProtoAdapter<SeqInfo> {
    public ProtoAdapter_SeqInfo() {
      super(FieldEncoding.LENGTH_DELIMITED, edu.drariza.page.SeqInfo.class);
    }

    @Override
    public int encodedSize(edu.drariza.page.SeqInfo value) {
      return ProtoAdapter.INT64.encodedSizeWithTag(1, value.seq_id)
          + ProtoAdapter.INT64.encodedSizeWithTag(2, value.yc_seq_id)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, edu.drariza.page.SeqInfo value) throws IOException {
      ProtoAdapter.INT64.encodeWithTag(writer, 1, value.seq_id);
      ProtoAdapter.INT64.encodeWithTag(writer, 2, value.yc_seq_id);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public edu.drariza.page.SeqInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token from beginMessage is handed back to endMessageAndGetUnknownFields once nextTag
      // returns -1 and the loop ends.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.seq_id(ProtoAdapter.INT64.decode(reader)); break;
          case 2: builder.yc_seq_id(ProtoAdapter.INT64.decode(reader)); break;
          default: {
            // Unrecognised tags are read so that their bytes are collected and kept in the decoded
            // message.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public edu.drariza.page.SeqInfo redact(edu.drariza.page.SeqInfo value) {
      Builder builder = value.newBuilder();
      // Both numbers are kept, and only the unknown fields are dropped.
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<SeqInfo, Builder> {
    public Long seq_id;

    public Long yc_seq_id;

    public Builder() {
      seq_id = DEFAULT_SEQ_ID;
      yc_seq_id = DEFAULT_YC_SEQ_ID;
    }

    public Builder seq_id(Long seq_id) {
      this.seq_id = seq_id;
      return this;
    }

    public Builder yc_seq_id(Long yc_seq_id) {
      this.yc_seq_id = yc_seq_id;
      return this;
    }

    @Override
    public SeqInfo build() {
      return new SeqInfo(seq_id, yc_seq_id, super.buildUnknownFields());
    }
  }
}
