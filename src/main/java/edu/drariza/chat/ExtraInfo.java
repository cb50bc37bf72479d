/*
 * ADAPTER's decode sends every tag to readUnknownField, build stores the collected bytes, and
 * encode writes those same bytes straight back out. As a result, encodedSize is just their length,
 * and equality and hashing look only at them. Redaction empties them entirely.
 */
package edu.drariza.chat;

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
public final class ExtraInfo extends AndroidMessage<ExtraInfo, ExtraInfo.Builder> {
  public static final ProtoAdapter<ExtraInfo> ADAPTER = new ProtoAdapter_ExtraInfo();

  /**
   * Parcelling goes through ADAPTER, so a parcelled instance carries exactly its retained bytes.
   */
  public static final Parcelable.Creator<ExtraInfo> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public ExtraInfo() {
    this(ByteString.EMPTY);
  }

  public ExtraInfo(ByteString unknownFields) {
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
    if (!(other instanceof ExtraInfo)) return false;
    ExtraInfo o = (ExtraInfo) other;
    // Comparison is over raw bytes, so the same fields written in a different order are not equal.
    return unknownFields().equals(o.unknownFields());
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      // The cached hash comes from the retained bytes alone; a result of 0 is recomputed on each
      // call.
      result = unknownFields().hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Nothing is ever appended, so replace only inserts the name, and the result is always
    // "ExtraInfo{}" whatever the bytes hold.
    return builder.replace(0, 2, "ExtraInfo{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<ExtraInfo, Builder> {
    @Override
    public ExtraInfo build() {
      return new ExtraInfo(super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_ExtraInfo extends ProtoAdapter<ExtraInfo> {
    public ProtoAdapter_ExtraInfo() {
      super(FieldEncoding.LENGTH_DELIMITED, ExtraInfo.class);
    }

    @Override
    public int encodedSize(ExtraInfo value) {
      return value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, ExtraInfo value) throws IOException {
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public ExtraInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // With no case labels, every tag goes to readUnknownField and ends up in the retained
          // bytes.
          default: reader.readUnknownField(tag); break;
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public ExtraInfo redact(ExtraInfo value) {
      // Clearing the only data this message has leaves an instance whose bytes are empty, the same
      // as new ExtraInfo().
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
