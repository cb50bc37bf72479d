/*
 * Holds one optional string, field tag 1, and moves it between protobuf bytes, Android parcels and
 * an immutable Java object. Values come in through the constructors, the Builder or
 * ADAPTER.decode. They go out through ADAPTER.encode, which also writes back any unrecognized
 * fields kept from decoding, so those fields survive a round trip. Parcelling goes through the
 * same ADAPTER, so both paths share one byte format.
 */
package edu.drariza.playback;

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

/**
 * Where the recorded channel messages of a playback are.
 */
public final class MsgPlayback extends AndroidMessage<MsgPlayback, MsgPlayback.Builder> {
  /**
   * Declared before CREATOR because CREATOR reads it during class initialization; if the two were
   * swapped, the creator would capture null.
   */
  public static final ProtoAdapter<MsgPlayback> ADAPTER = new ProtoAdapter_MsgPlayback();

  public static final Parcelable.Creator<MsgPlayback> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * Same value the Builder starts with, but a message made through the constructor may still hold
   * null.
   */
  public static final String DEFAULT_LINK = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String link;

  /**
   * Starts with no unknown bytes; a null link is accepted and is simply left out when encoded.
   */
  public MsgPlayback(String link) {
    this(link, ByteString.EMPTY);
  }

  public MsgPlayback(String link, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.link = link;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    // Copies the link and the unknown bytes, so later edits to the builder never reach this
    // message.
    builder.link = link;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof MsgPlayback)) return false;
    MsgPlayback o = (MsgPlayback) other;
    // The unknown bytes count too, so two messages with equal links but different unrecognized
    // fields are unequal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(link, o.link);
  }

  @Override
  public int hashCode() {
    // The inherited hashCode field caches the result, and 0 means not yet computed, so a hash that
    // really is 0 is worked out again on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (link != null ? link.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (link != null) builder.append(", link=").append(link);
    // Each present field starts with ", ", and replacing the first two characters turns ", link=a"
    // into "MsgPlayback{link=a}"; with no link, the empty buffer becomes "MsgPlayback{}".
    return builder.replace(0, 2, "MsgPlayback{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<MsgPlayback, Builder> {
    public String link;

    public Builder() {
      // Because the link starts as "", build() without link() gives an empty string rather than
      // null, and that string is still written: one tag byte plus a zero length, 2 bytes.
      link = "";
    }

    public Builder link(String link) {
      this.link = link;
      return this;
    }

    @Override
    public MsgPlayback build() {
      return new MsgPlayback(link, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_MsgPlayback extends ProtoAdapter<MsgPlayback> {
    public ProtoAdapter_MsgPlayback() {
      super(FieldEncoding.LENGTH_DELIMITED, MsgPlayback.class);
    }

    @Override
    public int encodedSize(MsgPlayback value) {
      // Must agree with encode byte for byte; for link "abc" the size is 1 tag byte + 1 length
      // byte + 3 = 5, plus the raw length of the unknown bytes.
      return (value.link != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.link) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, MsgPlayback value) throws IOException {
      if (value.link != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.link);
      // Unknown bytes always go last, so re-encoding places them after field 1 wherever they first
      // appeared.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public MsgPlayback decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message's bytes; if tag 1 appears twice, the second
      // value overwrites the first.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.link(ProtoAdapter.STRING.decode(reader)); break;
          // Any other tag is skipped here and held by the reader until
          // endMessageAndGetUnknownFields returns it.
          default: reader.readUnknownField(tag); break;
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public MsgPlayback redact(MsgPlayback value) {
      // Keeps the link and drops only the unknown bytes.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
