/*
 * Defines an immutable Wire protobuf message carrying a ballot submission: room and ballot
 * identifiers plus a repeated list of chosen option numbers. The nested Builder starts with empty
 * identifiers and an empty mutable list. The private adapter's decode appends each tag-3 value to
 * that list before build hands it to the constructor. The adapter also sizes, writes and redacts
 * instances, CREATOR reuses it for Android Parcelable support, and unrecognized tags are kept as
 * unknown fields.
 */
package edu.drariza.ballot;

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

public final class SubmitBallotRequest extends AndroidMessage<SubmitBallotRequest, SubmitBallotRequest.Builder> {
  public static final ProtoAdapter<SubmitBallotRequest> ADAPTER = new ProtoAdapter_SubmitBallotRequest();

  public static final Parcelable.Creator<SubmitBallotRequest> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_ROOM_ID = "";

  public static final String DEFAULT_BALLOT_ID = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String room_id;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String ballot_id;

  /**
   * Unlike the two string fields, select_options is read without null checks by equals, hashCode
   * and toString, so the constructor must receive a non-null list.
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.REPEATED
  )
  public final List<Integer> select_options;

  public SubmitBallotRequest(String room_id, String ballot_id, List<Integer> select_options) {
    this(room_id, ballot_id, select_options, ByteString.EMPTY);
  }

  public SubmitBallotRequest(String room_id, String ballot_id, List<Integer> select_options,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.room_id = room_id;
    this.ballot_id = ballot_id;
    // Both constructors and build route through here, so this is the single place the option list
    // is stored on the message.
    this.select_options = Internal.immutableCopyOf("select_options", select_options);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.room_id = room_id;
    builder.ballot_id = ballot_id;
    // The Builder gets its list from Internal.copyOf rather than from this field, because decode
    // and callers append to builder.select_options in place.
    builder.select_options = Internal.copyOf(select_options);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof SubmitBallotRequest)) return false;
    SubmitBallotRequest o = (SubmitBallotRequest) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(room_id, o.room_id)
        && Internal.equals(ballot_id, o.ballot_id)
        && select_options.equals(o.select_options);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (room_id != null ? room_id.hashCode() : 0);
      result = result * 37 + (ballot_id != null ? ballot_id.hashCode() : 0);
      result = result * 37 + select_options.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (room_id != null) builder.append(", room_id=").append(room_id);
    if (ballot_id != null) builder.append(", ballot_id=").append(ballot_id);
    // Empty strings still print because only null is skipped, while an empty option list is
    // omitted; a default Builder's build prints SubmitBallotRequest{room_id=, ballot_id=}.
    if (!select_options.isEmpty()) builder.append(", select_options=").append(select_options);
    return builder.replace(0, 2, "SubmitBallotRequest{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<SubmitBallotRequest, Builder> {
    public String room_id;

    public String ballot_id;

    public List<Integer> select_options;

    public Builder() {
      room_id = "";
      ballot_id = "";
      select_options = Internal.newMutableList();
    }

    public Builder room_id(String room_id) {
      this.room_id = room_id;
      return this;
    }

    public Builder ballot_id(String ballot_id) {
      this.ballot_id = ballot_id;
      return this;
    }

    public Builder select_options(List<Integer> select_options) {
      // Elements are checked before assignment and the list is then held by reference, so changes
      // the caller makes to it before build are included.
      Internal.checkElementsNotNull(select_options);
      this.select_options = select_options;
      return this;
    }

    @Override
    public SubmitBallotRequest build() {
      return new SubmitBallotRequest(room_id, ballot_id, select_options, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_SubmitBallotRequest extends ProtoAdapter<SubmitBallotRequest> {
    public ProtoAdapter_SubmitBallotRequest() {
      super(FieldEncoding.LENGTH_DELIMITED, SubmitBallotRequest.class);
    }

    @Override
    public int encodedSize(SubmitBallotRequest value) {
      // This sum must stay equal to what encode writes, since it becomes the length prefix when
      // this message is nested; the repeated adapter sizes the whole option list under tag 3.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.room_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.ballot_id)
          + ProtoAdapter.INT32.asRepeated().encodedSizeWithTag(3, value.select_options)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, SubmitBallotRequest value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.room_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.ballot_id);
      ProtoAdapter.INT32.asRepeated().encodeWithTag(writer, 3, value.select_options);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public SubmitBallotRequest decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.room_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.ballot_id(ProtoAdapter.STRING.decode(reader)); break;
          // Each tag-3 value is appended, so options keep wire order: values 4 then 1 give [4, 1].
          // This requires builder.select_options to be a mutable list.
          case 3: builder.select_options.add(ProtoAdapter.INT32.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public SubmitBallotRequest redact(SubmitBallotRequest value) {
      // With no fields marked for redaction, redaction only drops unknown fields; identifiers and
      // options are kept.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
