/*
 * Holds whether local media is open, its type and its status as an immutable protobuf message that
 * Wire can encode, decode and send through an Android Parcel. Instances are made with the
 * constructors or with Builder, whose fields start at the DEFAULT_ values.
 * ProtoAdapter_LocalMediaState writes tags 1 to 3 in order, followed by any unknown fields kept
 * from decoding, and reads them back into a Builder. Enum numbers that LocalMediaType or
 * LocalMediaStatus cannot map are stored as unknown fields, so they survive a decode and
 * re-encode.
 */
package edu.drariza.common;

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

public final class LocalMediaState extends AndroidMessage<LocalMediaState, LocalMediaState.Builder> {
  /**
   * One adapter serves encoding, decoding, the superclass and the Parcel creator. It is declared
   * before CREATOR because static fields initialise in text order, and CREATOR reads it.
   */
  public static final ProtoAdapter<LocalMediaState> ADAPTER = new ProtoAdapter_LocalMediaState();

  private static final long serialVersionUID = 0L;

  /**
   * A Parcel carries the message as the bytes ADAPTER produces.
   */
  public static final Parcelable.Creator<LocalMediaState> CREATOR = AndroidMessage.newCreator(ADAPTER);

  /**
   * These defaults are applied only by Builder. A message made with a constructor keeps any null
   * it is given, and null fields are left out when encoding.
   */
  public static final Boolean DEFAULT_LOCAL_MEDIA_OPEN = false;

  public static final LocalMediaType DEFAULT_LOCAL_MEDIA_TYPE = LocalMediaType.LocalMediaTypeUnknown;

  public static final LocalMediaStatus DEFAULT_LOCAL_MEDIA_STATUS = LocalMediaStatus.LocalMediaStatusUnknown;

  /**
   * 媒体状态是否打开
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean local_media_open;

  /**
   * 媒体类型（音频/视频）
   */
  @WireField(
      tag = 2,
      adapter = "edu.drariza.common.LocalMediaType#ADAPTER"
  )
  public final LocalMediaType local_media_type;

  /**
   * 媒体状态(前后台状态)
   */
  @WireField(
      tag = 3,
      adapter = "edu.drariza.common.LocalMediaStatus#ADAPTER"
  )
  public final LocalMediaStatus local_media_status;

  /**
   * Use this form when there are no unknown fields to keep. Any argument may be null.
   */
  public LocalMediaState(Boolean local_media_open, LocalMediaType local_media_type,
      LocalMediaStatus local_media_status) {
    this(local_media_open, local_media_type, local_media_status, ByteString.EMPTY);
  }

  public LocalMediaState(Boolean local_media_open, LocalMediaType local_media_type,
      LocalMediaStatus local_media_status, ByteString unknownFields) {
    // The superclass stores unknownFields, which equals, hashCode, encoding and newBuilder all
    // read back.
    super(ADAPTER, unknownFields);
    this.local_media_open = local_media_open;
    this.local_media_type = local_media_type;
    this.local_media_status = local_media_status;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.local_media_open = local_media_open;
    builder.local_media_type = local_media_type;
    builder.local_media_status = local_media_status;
    // Carrying the unknown fields over means that build() on an unchanged builder gives a message
    // equal to this one.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof LocalMediaState)) return false;
    LocalMediaState o = (LocalMediaState) other;
    // Unknown fields are compared as well. Two messages with the same three values but different
    // unknown bytes are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(local_media_open, o.local_media_open)
        && Internal.equals(local_media_type, o.local_media_type)
        && Internal.equals(local_media_status, o.local_media_status);
  }

  @Override
  public int hashCode() {
    // hashCode is a cache inherited from Message, where 0 means not yet computed. The fields are
    // final, so a cached value stays valid, and a result that is itself 0 is simply recomputed on
    // each call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (local_media_open != null ? local_media_open.hashCode() : 0);
      result = result * 37 + (local_media_type != null ? local_media_type.hashCode() : 0);
      result = result * 37 + (local_media_status != null ? local_media_status.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (local_media_open != null) builder.append(", local_media_open=").append(local_media_open);
    if (local_media_type != null) builder.append(", local_media_type=").append(local_media_type);
    if (local_media_status != null) builder.append(", local_media_status=").append(local_media_status);
    // Each present field adds a leading ", ", and replace swaps the first two characters for the
    // class prefix. For example, open=true alone gives "LocalMediaState{local_media_open=true}",
    // and with all fields null the result is "LocalMediaState{}".
    return builder.replace(0, 2, "LocalMediaState{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<LocalMediaState, Builder> {
    public Boolean local_media_open;

    public LocalMediaType local_media_type;

    public LocalMediaStatus local_media_status;

    public Builder() {
      // Because of these defaults, decoding an empty message yields false, Unknown and Unknown
      // rather than nulls.
      local_media_open = DEFAULT_LOCAL_MEDIA_OPEN;
      local_media_type = DEFAULT_LOCAL_MEDIA_TYPE;
      local_media_status = DEFAULT_LOCAL_MEDIA_STATUS;
    }

    /**
     * 媒体状态是否打开
     */
    public Builder local_media_open(Boolean local_media_open) {
      this.local_media_open = local_media_open;
      return this;
    }

    /**
     * 媒体类型（音频/视频）
     */
    public Builder local_media_type(LocalMediaType local_media_type) {
      this.local_media_type = local_media_type;
      return this;
    }

    /**
     * 媒体状态(前后台状态)
     */
    public Builder local_media_status(LocalMediaStatus local_media_status) {
      this.local_media_status = local_media_status;
      return this;
    }

    @Override
    public LocalMediaState build() {
      // buildUnknownFields hands over whatever decode or addUnknownFields collected.
      return new LocalMediaState(local_media_open, local_media_type, local_media_status, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_LocalMediaState extends ProtoAdapter<LocalMediaState> {
    ProtoAdapter_LocalMediaState() {
      super(FieldEncoding.LENGTH_DELIMITED, LocalMediaState.class);
    }

    @Override
    public int encodedSize(LocalMediaState value) {
      // This size must match the bytes encode writes. A null field adds 0 bytes, and unknown
      // fields count at their stored length.
      return ProtoAdapter.BOOL.encodedSizeWithTag(1, value.local_media_open)
          + LocalMediaType.ADAPTER.encodedSizeWithTag(2, value.local_media_type)
          + LocalMediaStatus.ADAPTER.encodedSizeWithTag(3, value.local_media_status)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, LocalMediaState value) throws IOException {
      ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.local_media_open);
      LocalMediaType.ADAPTER.encodeWithTag(writer, 2, value.local_media_type);
      LocalMediaStatus.ADAPTER.encodeWithTag(writer, 3, value.local_media_status);
      // Unknown fields are appended after the known tags, unchanged.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public LocalMediaState decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message, so the loop reads only this message's
      // fields.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // A repeated tag overwrites the earlier value, so the last one wins.
          case 1: builder.local_media_open(ProtoAdapter.BOOL.decode(reader)); break;
          case 2: {
            try {
              builder.local_media_type(LocalMediaType.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // The enum adapter has already consumed the number. For example, tag 2 with value 7
              // leaves local_media_type at its default and records tag 2 with varint 7, which
              // encode writes out again.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 3: {
            try {
              builder.local_media_status(LocalMediaStatus.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          default: {
            // The reader keeps the skipped field in its own buffer, which
            // endMessageAndGetUnknownFields returns below.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public LocalMediaState redact(LocalMediaState value) {
      // Only unknown fields are dropped. None of the three fields is marked for redaction, so
      // their values are kept.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
