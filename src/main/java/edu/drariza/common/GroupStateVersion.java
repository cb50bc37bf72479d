/*
 * Wire protobuf message holding one int64 seq_id under tag 1 plus any unknown fields. It follows
 * the same pattern as GroupState: decode fills a Builder that defaults seq_id to 0 and calls
 * build(), encode writes tag 1 and then the unknown bytes, and equals and hashCode cover both
 * parts.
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

public final class GroupStateVersion extends AndroidMessage<GroupStateVersion, GroupStateVersion.Builder> {
  public static final ProtoAdapter<GroupStateVersion> ADAPTER = new ProtoAdapter_GroupStateVersion();

  public static final Parcelable.Creator<GroupStateVersion> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * Starting value of a new Builder, so decoding bytes without tag 1 yields 0; the constructors
   * take seq_id as given, null included.
   */
  public static final Long DEFAULT_SEQ_ID = 0L;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long seq_id;

  public GroupStateVersion(Long seq_id) {
    this(seq_id, ByteString.EMPTY);
  }

  public GroupStateVersion(Long seq_id, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.seq_id = seq_id;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.seq_id = seq_id;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GroupStateVersion)) return false;
    GroupStateVersion o = (GroupStateVersion) other;
    // Unknown fields count, so equal seq_id values alone do not make two instances equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(seq_id, o.seq_id);
  }

  @Override
  public int hashCode() {
    // Cached like GroupState's hash; with unknown-fields hash h and seq_id 7 the result is h*37+7,
    // and a null seq_id adds 0.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (seq_id != null ? seq_id.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (seq_id != null) builder.append(", seq_id=").append(seq_id);
    // The leading ", " is swapped for the class name: seq_id 7 gives GroupStateVersion{seq_id=7},
    // and a null seq_id gives GroupStateVersion{}.
    return builder.replace(0, 2, "GroupStateVersion{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<GroupStateVersion, Builder> {
    public Long seq_id;

    public Builder() {
      seq_id = DEFAULT_SEQ_ID;
    }

    public Builder seq_id(Long seq_id) {
      this.seq_id = seq_id;
      return this;
    }

    @Override
    public GroupStateVersion build() {
      return new GroupStateVersion(seq_id, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_GroupStateVersion extends ProtoAdapter<GroupStateVersion> {
    public ProtoAdapter_GroupStateVersion() {
      super(FieldEncoding.LENGTH_DELIMITED, GroupStateVersion.class);
    }

    @Override
    public int encodedSize(GroupStateVersion value) {
      return ProtoAdapter.INT64.encodedSizeWithTag(1, value.seq_id)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, GroupStateVersion value) throws IOException {
      ProtoAdapter.INT64.encodeWithTag(writer, 1, value.seq_id);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public GroupStateVersion decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // Tag 1 is the same int64 as GroupState's tag 1, so GroupState bytes decoded here yield
          // that seq_id and keep tags 2 to 7 as unknown fields.
          case 1: builder.seq_id(ProtoAdapter.INT64.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public GroupStateVersion redact(GroupStateVersion value) {
      // Only unknown fields are removed; seq_id passes through unchanged.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
