/*
 * Wire protobuf message with no declared fields, so everything it carries is held in its
 * unknown-field bytes. Those bytes are kept through decode, encode, builder round trips and
 * Android parcels, since CREATOR reuses ADAPTER. equals and hashCode compare only those bytes.
 */
package edu.drariza.signin;

import android.os.Parcelable;

import com.squareup.wire.AndroidMessage;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;

import java.io.IOException;

import okio.ByteString;

public final class SignData extends AndroidMessage<SignData, SignData.Builder> {
  public static final ProtoAdapter<SignData> ADAPTER = new ProtoAdapter_SignData();

  /**
   * Declared after ADAPTER because static fields initialise in textual order; placed earlier,
   * newCreator would capture a null adapter.
   */
  public static final Parcelable.Creator<SignData> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public SignData() {
    this(ByteString.EMPTY);
  }

  public SignData(ByteString unknownFields) {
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
    if (!(other instanceof SignData)) return false;
    SignData o = (SignData) other;
    return unknownFields().equals(o.unknownFields());
  }

  @Override
  public int hashCode() {
    return unknownFields().hashCode();
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Nothing is appended, so the builder is empty and replace clamps its end index to length 0;
    // the result is always "SignData{}".
    return builder.replace(0, 2, "SignData{").append('}').toString();
  }

  private static final class ProtoAdapter_SignData extends ProtoAdapter<SignData> {
    public ProtoAdapter_SignData() {
      super(FieldEncoding.LENGTH_DELIMITED, SignData.class);
    }

    @Override
    public int encodedSize(SignData value) {
      // Size and written bytes are both just the retained unknown fields, so encodedSize and
      // encode stay in agreement.
      return value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, SignData value) throws IOException {
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public SignData decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Every tag is buffered as unknown; the loop ends when nextTag returns -1 at the end of this
      // message's bytes.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        reader.readUnknownField(tag);
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public SignData redact(SignData value) {
      // With no declared fields, dropping the unknown bytes leaves an empty message.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<SignData, Builder> {
    @Override
    public SignData build() {
      return new SignData(super.buildUnknownFields());
    }
  }
}
