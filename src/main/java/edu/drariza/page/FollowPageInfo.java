/*
 * Wraps one optional string, content_id, as a protobuf message under tag 1 that can also pass
 * between Android components as a Parcelable through CREATOR. Builder collects the field, build
 * makes the message, and the nested adapter encodes, decodes, sizes and redacts it. Tags the
 * adapter does not know are kept as unknownFields bytes, so a decode followed by an encode writes
 * them out again.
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

public final class FollowPageInfo extends AndroidMessage<FollowPageInfo, FollowPageInfo.Builder> {
  public static final ProtoAdapter<FollowPageInfo> ADAPTER = new ProtoAdapter_FollowPageInfo();

  public static final Parcelable.Creator<FollowPageInfo> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * Builder starts from this empty string, while the constructors accept null, so content_id may
   * be either.
   */
  public static final String DEFAULT_CONTENT_ID = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String content_id;

  public FollowPageInfo(String content_id) {
    this(content_id, ByteString.EMPTY);
  }

  public FollowPageInfo(String content_id, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.content_id = content_id;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.content_id = content_id;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof FollowPageInfo)) return false;
    FollowPageInfo o = (FollowPageInfo) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(content_id, o.content_id);
  }

  @Override
  public int hashCode() {
    // The result is cached in the inherited hashCode field, with 0 meaning not yet computed.
    // Because content_id is final, the cached value stays valid.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (content_id != null ? content_id.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (content_id != null) builder.append(", content_id=").append(content_id);
    // Each present field adds a leading comma and space, which replace(0, 2, ...) swaps for the
    // class name. With content_id null the buffer is empty and the result is FollowPageInfo{}.
    return builder.replace(0, 2, "FollowPageInfo{").append('}').toString();
  }

  private static final class ProtoAdapter_FollowPageInfo extends ProtoAdapter<FollowPageInfo> {
    public ProtoAdapter_FollowPageInfo() {
      super(FieldEncoding.LENGTH_DELIMITED, FollowPageInfo.class);
    }

    @Override
    public FollowPageInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 once the message's bytes are exhausted, which ends the loop.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.content_id(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Unrecognised tags are skipped here and gathered by endMessageAndGetUnknownFields
            // after the loop.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public void encode(ProtoWriter writer, FollowPageInfo value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.content_id);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public int encodedSize(FollowPageInfo value) {
      // Must match the bytes encode writes: the tag-1 string plus the raw unknown-field bytes.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.content_id)
          + value.unknownFields().size();
    }

    @Override
    public FollowPageInfo redact(FollowPageInfo value) {
      // Redaction only drops unknown fields; content_id is kept as is.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<FollowPageInfo, Builder> {
    public String content_id;

    public Builder() {
      content_id = DEFAULT_CONTENT_ID;
    }

    public Builder content_id(String content_id) {
      this.content_id = content_id;
      return this;
    }

    @Override
    public FollowPageInfo build() {
      return new FollowPageInfo(content_id, super.buildUnknownFields());
    }
  }
}
