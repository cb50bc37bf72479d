/*
 * Holds a protobuf message with no declared fields, so all tags read from the wire are stored as
 * unknown-field bytes and written back exactly as they came. Decoding, encoding and parceling all
 * go through the one nested adapter, with CREATOR built from it; newBuilder and Builder simply
 * carry the bytes from one instance into a new one.
 */
package edu.drariza.stimulate;

import android.os.Parcelable;

import com.squareup.wire.AndroidMessage;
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
public final class StimulateMessageToGroup extends AndroidMessage<StimulateMessageToGroup, StimulateMessageToGroup.Builder> {
  /**
   * Declared before CREATOR since static fields initialise in order and the creator captures this
   * adapter; reordering them would give the creator null.
   */
  public static final ProtoAdapter<StimulateMessageToGroup> ADAPTER = new ProtoAdapter_StimulateMessageToGroup();

  public static final Parcelable.Creator<StimulateMessageToGroup> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public StimulateMessageToGroup() {
    this(ByteString.EMPTY);
  }

  public StimulateMessageToGroup(ByteString unknownFields) {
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
    if (!(other instanceof StimulateMessageToGroup)) return false;
    StimulateMessageToGroup o = (StimulateMessageToGroup) other;
    // Two instances match only when their stored bytes match exactly, so the same tags in another
    // order are unequal.
    return unknownFields().equals(o.unknownFields());
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // With nothing appended, replace clamps its end to the empty length and the result is always
    // "StimulateMessageToGroup{}".
    return builder.replace(0, 2, "StimulateMessageToGroup{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<StimulateMessageToGroup, Builder> {
    @Override
    public StimulateMessageToGroup build() {
      return new StimulateMessageToGroup(super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_StimulateMessageToGroup extends ProtoAdapter<StimulateMessageToGroup> {
    public ProtoAdapter_StimulateMessageToGroup() {
      super(FieldEncoding.LENGTH_DELIMITED, StimulateMessageToGroup.class);
    }

    @Override
    public int encodedSize(StimulateMessageToGroup value) {
      // Only the stored bytes are counted, e.g. 15 for fifteen bytes, in step with encode.
      return value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, StimulateMessageToGroup value) throws IOException {
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public StimulateMessageToGroup decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // All tags reach this branch; the reader buffers them for endMessageAndGetUnknownFields
          // after the loop.
          default: reader.readUnknownField(tag); break;
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public StimulateMessageToGroup redact(StimulateMessageToGroup value) {
      Builder builder = value.newBuilder();
      // Dropping the unknown bytes drops everything, so a redacted value always equals new
      // StimulateMessageToGroup().
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
