/*
 * Carries whatever a peer sends as raw unknown bytes. The adapter's decode collects every field
 * into the Builder, build wraps the bytes, and encode and encodedSize replay them as they are.
 * newBuilder followed by build yields an equal copy.
 */
package com.bytedance.im.core.proto;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;

import java.io.IOException;

import okio.ByteString;

/**
 * Wire message with no declared fields; everything it receives is kept as unknown fields so it
 * round-trips unchanged.
 */
public final class BlockUserInfo extends Message<BlockUserInfo, BlockUserInfo.Builder> {
  public static final ProtoAdapter<BlockUserInfo> ADAPTER = new ProtoAdapter_BlockUserInfo();

  private static final long serialVersionUID = 0L;

  public BlockUserInfo() {
    // An empty instance; it encodes to zero bytes.
    this(ByteString.EMPTY);
  }

  public BlockUserInfo(ByteString unknownFields) {
    super(ADAPTER, unknownFields);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof BlockUserInfo)) return false;
    BlockUserInfo o = (BlockUserInfo) other;
    // Equality is on raw bytes only, so the same fields written in a different order compare
    // unequal.
    return unknownFields().equals(o.unknownFields());
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      // Computed once into Message's hashCode field and reused; 0 doubles as "not computed", so a
      // real hash of 0 is recomputed each call.
      result = unknownFields().hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Nothing is appended before the replace, so the output is always "BlockUserInfo{}" whatever
    // bytes are held.
    return builder.replace(0, 2, "BlockUserInfo{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<BlockUserInfo, Builder> {
    @Override
    public BlockUserInfo build() {
      return new BlockUserInfo(super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_BlockUserInfo extends ProtoAdapter<BlockUserInfo> {
    public ProtoAdapter_BlockUserInfo() {
      super(FieldEncoding.LENGTH_DELIMITED, BlockUserInfo.class);
    }

    @Override
    public int encodedSize(BlockUserInfo value) {
      return value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, BlockUserInfo value) throws IOException {
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public BlockUserInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // No case matches any tag, so each one is read by readUnknownField until nextTag gives -1.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          default: reader.readUnknownField(tag); break;
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public BlockUserInfo redact(BlockUserInfo value) {
      Builder builder = value.newBuilder();
      // With the unknown bytes cleared, the redacted copy is always empty.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
