/*
 * Wire request message that declares no fields, so all of its content lives in its unknown-field
 * bytes. The adapter's decode hands every tag to the reader to buffer, and its encode writes those
 * buffered bytes straight back. The Builder moves them between instances. Equality and hashing
 * compare only those bytes, and CREATOR uses ADAPTER to move instances through Android Parcels.
 */
package edu.drariza.core;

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
public final class PreloadPlaybackRequest extends AndroidMessage<PreloadPlaybackRequest, PreloadPlaybackRequest.Builder> {
  public static final ProtoAdapter<PreloadPlaybackRequest> ADAPTER = new ProtoAdapter_PreloadPlaybackRequest();

  public static final Parcelable.Creator<PreloadPlaybackRequest> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public PreloadPlaybackRequest() {
    this(ByteString.EMPTY);
  }

  public PreloadPlaybackRequest(ByteString unknownFields) {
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
    if (!(other instanceof PreloadPlaybackRequest)) return false;
    PreloadPlaybackRequest o = (PreloadPlaybackRequest) other;
    return unknownFields().equals(o.unknownFields());
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      // The result is kept in the inherited hashCode field. This is valid because instances never
      // change after construction, and 0 marks a hash not yet computed.
      result = unknownFields().hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // The empty builder gets only the prefix and closing brace, so every instance prints
    // "PreloadPlaybackRequest{}", whatever it carries.
    return builder.replace(0, 2, "PreloadPlaybackRequest{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<PreloadPlaybackRequest, Builder> {
    @Override
    public PreloadPlaybackRequest build() {
      return new PreloadPlaybackRequest(super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_PreloadPlaybackRequest extends ProtoAdapter<PreloadPlaybackRequest> {
    public ProtoAdapter_PreloadPlaybackRequest() {
      super(FieldEncoding.LENGTH_DELIMITED, PreloadPlaybackRequest.class);
    }

    @Override
    public int encodedSize(PreloadPlaybackRequest value) {
      // The encoded size equals the unknown bytes' length. For example, an instance built with no
      // unknown fields has size 0.
      return value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, PreloadPlaybackRequest value) throws IOException {
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public PreloadPlaybackRequest decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // No case matches any tag, so each is read as an unknown field and returned later by
          // endMessageAndGetUnknownFields.
          default: reader.readUnknownField(tag); break;
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public PreloadPlaybackRequest redact(PreloadPlaybackRequest value) {
      Builder builder = value.newBuilder();
      // With its only content removed, the redacted request equals a new empty instance.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
