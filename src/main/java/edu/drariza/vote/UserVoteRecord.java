/*
 * A Wire protobuf message holding a vote id (tag 1, string) and the chosen option numbers (tag 2,
 * repeated int32), with any other tags kept as unknown fields. The constructor stores the options
 * through immutableCopyOf, and newBuilder hands out a mutable copy, so editing a builder does not
 * change the message it came from. The private adapter converts between these fields and wire
 * bytes, and CREATOR parcels through that same adapter.
 */
package edu.drariza.vote;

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
import java.util.List;

import okio.ByteString;

/**
 * The options a user chose in a vote.
 */
public final class UserVoteRecord extends AndroidMessage<UserVoteRecord, UserVoteRecord.Builder> {
  public static final ProtoAdapter<UserVoteRecord> ADAPTER = new ProtoAdapter_UserVoteRecord();

  public static final Parcelable.Creator<UserVoteRecord> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_VOTE_ID = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String vote_id;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.REPEATED
  )
  public final List<Integer> select_options;

  public UserVoteRecord(String vote_id, List<Integer> select_options) {
    this(vote_id, select_options, ByteString.EMPTY);
  }

  public UserVoteRecord(String vote_id, List<Integer> select_options, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.vote_id = vote_id;
    this.select_options = Internal.immutableCopyOf("select_options", select_options);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.vote_id = vote_id;
    builder.select_options = Internal.copyOf("select_options", select_options);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof UserVoteRecord)) return false;
    UserVoteRecord o = (UserVoteRecord) other;
    // Unknown fields count toward equality, so two records with the same id and options differ if
    // one carries extra tags; Internal.equals lets a null vote_id equal only another null.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(vote_id, o.vote_id)
        && select_options.equals(o.select_options);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each field is folded in with the multiplier 37, and a null vote_id contributes 0; as in
      // UserVoteItem, a cached 0 means the hash has not been computed yet.
      result = result * 37 + (vote_id != null ? vote_id.hashCode() : 0);
      result = result * 37 + select_options.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // A null vote_id and an empty option list are left out. Each part starts with ", " and
    // replace(0, 2, ...) swaps the first one for the class prefix, so vote_id a with options [1,
    // 3] gives UserVoteRecord{vote_id=a, select_options=[1, 3]}, and with both left out it gives
    // UserVoteRecord{}.
    if (vote_id != null) builder.append(", vote_id=").append(vote_id);
    if (!select_options.isEmpty()) builder.append(", select_options=").append(select_options);
    return builder.replace(0, 2, "UserVoteRecord{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<UserVoteRecord, Builder> {
    public String vote_id;

    public List<Integer> select_options;

    public Builder() {
      // A fresh builder starts with an empty vote_id rather than null, so a record built without
      // setting it still writes tag 1 holding an empty string.
      vote_id = "";
      select_options = Internal.newMutableList();
    }

    public Builder vote_id(String vote_id) {
      this.vote_id = vote_id;
      return this;
    }

    public Builder select_options(List<Integer> select_options) {
      // Null elements are rejected before the list is stored, and the list is kept by reference
      // until build passes it to the constructor.
      Internal.checkElementsNotNull(select_options);
      this.select_options = select_options;
      return this;
    }

    @Override
    public UserVoteRecord build() {
      return new UserVoteRecord(vote_id, select_options, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_UserVoteRecord extends ProtoAdapter<UserVoteRecord> {
    public ProtoAdapter_UserVoteRecord() {
      super(FieldEncoding.LENGTH_DELIMITED, UserVoteRecord.class);
    }

    @Override
    public int encodedSize(UserVoteRecord value) {
      // The size must match what encode writes: tag 1 only when vote_id is non-null, each option
      // with its own tag through the repeated adapter, then the raw unknown bytes.
      return (value.vote_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.vote_id) : 0)
          + ProtoAdapter.INT32.asRepeated().encodedSizeWithTag(2, value.select_options)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, UserVoteRecord value) throws IOException {
      if (value.vote_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.vote_id);
      ProtoAdapter.INT32.asRepeated().encodeWithTag(writer, 2, value.select_options);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public UserVoteRecord decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.vote_id(ProtoAdapter.STRING.decode(reader)); break;
          // Each tag-2 value is appended, so options keep their wire order and repeated tags
          // accumulate, while a second tag 1 replaces the earlier vote_id.
          case 2: builder.select_options.add(ProtoAdapter.INT32.decode(reader)); break;
          default: reader.readUnknownField(tag); break;
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public UserVoteRecord redact(UserVoteRecord value) {
      // Redact drops only the unknown fields; vote_id and select_options carry over unchanged.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
