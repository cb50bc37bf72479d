/*
 * Represents a protobuf message that declares no fields, so every incoming tag is kept as
 * unknown-field bytes and emitted unchanged on encode. The nested adapter handles both directions
 * and also backs CREATOR for Android Parcel transport; newBuilder and Builder only copy the stored
 * bytes into a new instance, which keeps a decode followed by an encode lossless.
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
public final class StimulateMessageToOne extends AndroidMessage<StimulateMessageToOne, StimulateMessageToOne.Builder> {
  /**
   * Must precede CREATOR because static initialisation runs in order and the creator captures this
   * adapter.
   */
  public static final ProtoAdapter<StimulateMessageToOne> ADAPTER = new ProtoAdapter_StimulateMessageToOne();

  public static final Parcelable.Creator<StimulateMessageToOne> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public StimulateMessageToOne() {
    this(ByteString.EMPTY);
  }

  public StimulateMessageToOne(ByteString unknownFields) {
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
    if (!(other instanceof StimulateMessageToOne)) return false;
    StimulateMessageToOne o = (StimulateMessageToOne) other;
    // Bytes are compared as-is, so identical tags stored in a different order compare unequal.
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
    // The empty builder makes replace clamp, so the result is always "StimulateMessageToOne{}" and
    // stored bytes are not printed.
    return builder.replace(0, 2, "StimulateMessageToOne{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<StimulateMessageToOne, Builder> {
    @Override
    public StimulateMessageToOne build() {
      return new StimulateMessageToOne(super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_StimulateMessageToOne extends ProtoAdapter<StimulateMessageToOne> {
    public ProtoAdapter_StimulateMessageToOne() {
      super(FieldEncoding.LENGTH_DELIMITED, StimulateMessageToOne.class);
    }

    @Override
    public int encodedSize(StimulateMessageToOne value) {
      // The size is the stored byte count, e.g. 3 for three bytes, matching encode exactly.
      return value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, StimulateMessageToOne value) throws IOException {
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public StimulateMessageToOne decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // No tag is declared, so each field is read here and buffered by the reader.
          default: reader.readUnknownField(tag); break;
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public StimulateMessageToOne redact(StimulateMessageToOne value) {
      Builder builder = value.newBuilder();
      // Clearing the unknown bytes leaves an empty message, so a redacted value always equals new
      // StimulateMessageToOne().
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
