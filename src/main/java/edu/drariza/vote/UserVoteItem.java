/*
 * A protobuf message type with no declared fields, built on Wire's AndroidMessage so it can also
 * travel as a Parcelable through CREATOR. The adapter's decode reads every tag into the
 * unknown-field buffer. Encode writes that buffer back unchanged, and encodedSize is just the
 * buffer's length, so bytes that are read and then written come out identical. Equality and the
 * hash depend only on those bytes, and redact returns an empty instance.
 */
package edu.drariza.vote;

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
public final class UserVoteItem extends AndroidMessage<UserVoteItem, UserVoteItem.Builder> {
  public static final ProtoAdapter<UserVoteItem> ADAPTER = new ProtoAdapter_UserVoteItem();

  /**
   * CREATOR parcels instances through ADAPTER, so a parcel carries the same bytes the adapter
   * encodes.
   */
  public static final Parcelable.Creator<UserVoteItem> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public UserVoteItem() {
    this(ByteString.EMPTY);
  }

  public UserVoteItem(ByteString unknownFields) {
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
    if (!(other instanceof UserVoteItem)) return false;
    UserVoteItem o = (UserVoteItem) other;
    return unknownFields().equals(o.unknownFields());
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field, where 0 means not yet computed, so a
    // message whose bytes hash to 0 recomputes it on every call.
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
    // With no fields to append, the builder is empty, and replace on an empty builder just inserts
    // the prefix, giving UserVoteItem{}.
    return builder.replace(0, 2, "UserVoteItem{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<UserVoteItem, Builder> {
    @Override
    public UserVoteItem build() {
      return new UserVoteItem(super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_UserVoteItem extends ProtoAdapter<UserVoteItem> {
    public ProtoAdapter_UserVoteItem() {
      super(FieldEncoding.LENGTH_DELIMITED, UserVoteItem.class);
    }

    @Override
    public int encodedSize(UserVoteItem value) {
      return value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, UserVoteItem value) throws IOException {
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public UserVoteItem decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          default: reader.readUnknownField(tag); break;
        }
      }
      // The token from beginMessage makes the read stop at this message's own end, and the call
      // returns everything readUnknownField kept along the way.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public UserVoteItem redact(UserVoteItem value) {
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
