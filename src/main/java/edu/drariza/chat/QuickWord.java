/*
 * Holds an opaque protobuf payload in a message that models no fields. ADAPTER's decode sends
 * every tag to readUnknownField and build keeps those bytes, while encode writes them back as they
 * are. Size, equality and hashing therefore all depend only on the retained bytes. Redaction
 * discards them, leaving an empty instance.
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
public final class QuickWord extends AndroidMessage<QuickWord, QuickWord.Builder> {
  public static final ProtoAdapter<QuickWord> ADAPTER = new ProtoAdapter_QuickWord();

  /**
   * Parcelling uses ADAPTER, so only the retained bytes cross the Parcel.
   */
  public static final Parcelable.Creator<QuickWord> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public QuickWord() {
    this(ByteString.EMPTY);
  }

  public QuickWord(ByteString unknownFields) {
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
    if (!(other instanceof QuickWord)) return false;
    QuickWord o = (QuickWord) other;
    // Byte-for-byte comparison: the same fields in a different order compare unequal.
    return unknownFields().equals(o.unknownFields());
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      // The hash comes from the bytes alone and is cached; a value of 0 is recomputed on each
      // call.
      result = unknownFields().hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // No field is ever appended, so the replace only inserts the name and the result is always
    // "QuickWord{}".
    return builder.replace(0, 2, "QuickWord{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<QuickWord, Builder> {
    @Override
    public QuickWord build() {
      return new QuickWord(super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_QuickWord extends ProtoAdapter<QuickWord> {
    public ProtoAdapter_QuickWord() {
      super(FieldEncoding.LENGTH_DELIMITED, QuickWord.class);
    }

    @Override
    public int encodedSize(QuickWord value) {
      return value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, QuickWord value) throws IOException {
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public QuickWord decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // The loop has no cases, so every tag, whatever its number, becomes a retained unknown
          // field.
          default: reader.readUnknownField(tag); break;
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public QuickWord redact(QuickWord value) {
      // After clearing, the message holds no bytes at all, the same content as new QuickWord().
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
