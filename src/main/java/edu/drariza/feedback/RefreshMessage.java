/*
 * Defines a one-field protobuf message that carries a RefreshType, built on the Wire runtime and
 * passable through Android parcels. Builder starts at RefreshUnknown; the nested adapter reads
 * tags into a Builder, keeps refresh numbers it does not know and bytes of unknown tags as unknown
 * fields, and writes them back after the known field on encode.
 */
package edu.drariza.feedback;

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

public final class RefreshMessage extends AndroidMessage<RefreshMessage, RefreshMessage.Builder> {
  public static final ProtoAdapter<RefreshMessage> ADAPTER = new ProtoAdapter_RefreshMessage();

  /**
   * Parcelling writes and reads the message through ADAPTER.
   */
  public static final Parcelable.Creator<RefreshMessage> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final RefreshType DEFAULT_REFRESH_TYPE = RefreshType.RefreshUnknown;

  @WireField(
      tag = 1,
      adapter = "edu.drariza.feedback.RefreshType#ADAPTER"
  )
  public final RefreshType refresh_type;

  public RefreshMessage(RefreshType refresh_type) {
    this(refresh_type, ByteString.EMPTY);
  }

  /**
   * refresh_type may be null when built directly, unlike after decoding; equals, hashCode and
   * toString all handle null.
   */
  public RefreshMessage(RefreshType refresh_type, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.refresh_type = refresh_type;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.refresh_type = refresh_type;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof RefreshMessage)) return false;
    RefreshMessage o = (RefreshMessage) other;
    // Retained unknown bytes take part in equality, so identical refresh types with different
    // unknown data are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(refresh_type, o.refresh_type);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited field, with 0 meaning not computed, so a true hash of 0
    // is recomputed on each call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (refresh_type != null ? refresh_type.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (refresh_type != null) builder.append(", refresh_type=").append(refresh_type);
    // The leading ", " is replaced by the class name; a null refresh_type leaves the builder
    // empty, which gives "RefreshMessage{}".
    return builder.replace(0, 2, "RefreshMessage{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<RefreshMessage, Builder> {
    public RefreshType refresh_type;

    public Builder() {
      // The default RefreshUnknown is written as a literal here, apart from DEFAULT_REFRESH_TYPE,
      // so keep the two the same.
      refresh_type = RefreshType.RefreshUnknown;
    }

    public Builder refresh_type(RefreshType refresh_type) {
      this.refresh_type = refresh_type;
      return this;
    }

    @Override
    public RefreshMessage build() {
      return new RefreshMessage(refresh_type, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_RefreshMessage extends ProtoAdapter<RefreshMessage> {
    public ProtoAdapter_RefreshMessage() {
      super(FieldEncoding.LENGTH_DELIMITED, RefreshMessage.class);
    }

    @Override
    public int encodedSize(RefreshMessage value) {
      // Must count the same bytes that encode writes, including the raw unknown fields.
      return RefreshType.ADAPTER.encodedSizeWithTag(1, value.refresh_type)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, RefreshMessage value) throws IOException {
      RefreshType.ADAPTER.encodeWithTag(writer, 1, value.refresh_type);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public RefreshMessage decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            try {
              builder.refresh_type(RefreshType.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // A number with no RefreshType constant, for example 5, makes fromValue return null
              // and the enum adapter throw. The 5 is stored as a varint unknown field under tag 1,
              // and refresh_type stays RefreshUnknown.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      // Runs only after nextTag returns -1, using the token from beginMessage, so the reader can
      // hand back this message's unknown bytes.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public RefreshMessage redact(RefreshMessage value) {
      Builder builder = value.newBuilder();
      // Redaction keeps refresh_type because it is not marked redacted, and drops only the unknown
      // bytes.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
