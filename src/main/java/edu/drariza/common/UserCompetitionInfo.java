/*
 * Holds four values, an int version, a string round id, a boolean online-when-begin flag and an
 * int auth index, as an immutable Wire protobuf message that can also travel through Android
 * Parcels via CREATOR. Instances come from the constructors or from the nested Builder, which
 * starts each field at its DEFAULT_ constant; newBuilder copies an instance back into a Builder
 * for modified copies. The private adapter writes the fields under tags 1 to 4 and reads them
 * back, keeping fields with any other tag as unknown bytes so they survive a decode/encode round
 * trip. equals and hashCode include those unknown bytes.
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

public final class UserCompetitionInfo extends AndroidMessage<UserCompetitionInfo, UserCompetitionInfo.Builder> {
  /**
   * ADAPTER must stay declared before CREATOR, because static initialisers run in source order and
   * CREATOR is built from it; reversing them would hand newCreator a null adapter.
   */
  public static final ProtoAdapter<UserCompetitionInfo> ADAPTER = new ProtoAdapter_UserCompetitionInfo();

  public static final Parcelable.Creator<UserCompetitionInfo> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * The DEFAULT_ constants are read only by the Builder constructor; the message constructors do
   * not fall back to them.
   */
  public static final Integer DEFAULT_VERSION = 0;

  public static final String DEFAULT_ROUND_ID = "";

  public static final Boolean DEFAULT_ONLINE_WHEN_BEGIN = false;

  public static final Integer DEFAULT_AUTH_INDEX = 0;

  @WireField(
          tag = 1,
          adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer version;

  @WireField(
          tag = 2,
          adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String round_id;

  @WireField(
          tag = 3,
          adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean online_when_begin;

  @WireField(
          tag = 4,
          adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer auth_index;

  /**
   * Convenience form that records no unknown fields (ByteString.EMPTY).
   */
  public UserCompetitionInfo(Integer version, String round_id, Boolean online_when_begin, Integer auth_index) {
    this(version, round_id, online_when_begin, auth_index, ByteString.EMPTY);
  }

  /**
   * Values are stored as given, nulls included; the superclass keeps the adapter and the unknown
   * bytes used by encoding, equals and hashCode.
   */
  public UserCompetitionInfo(Integer version, String round_id, Boolean online_when_begin, Integer auth_index, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.version = version;
    this.round_id = round_id;
    this.online_when_begin = online_when_begin;
    this.auth_index = auth_index;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.version = version;
    builder.round_id = round_id;
    builder.online_when_begin = online_when_begin;
    builder.auth_index = auth_index;
    // Carrying the unknown bytes over means a copy made through the Builder still re-encodes
    // fields this class does not know.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof UserCompetitionInfo)) return false;
    UserCompetitionInfo o = (UserCompetitionInfo) other;
    // Two messages with the same four fields but different unknown bytes compare unequal.
    return unknownFields().equals(o.unknownFields())
            && Internal.equals(version, o.version)
            && Internal.equals(round_id, o.round_id)
            && Internal.equals(online_when_begin, o.online_when_begin)
            && Internal.equals(auth_index, o.auth_index);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field, with 0 meaning "not yet computed", so a
    // message whose real hash is 0 is recomputed on every call; each step folds in one field as
    // result * 37 + fieldHash, with null contributing 0.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (version != null ? version.hashCode() : 0);
      result = result * 37 + (round_id != null ? round_id.hashCode() : 0);
      result = result * 37 + (online_when_begin != null ? online_when_begin.hashCode() : 0);
      result = result * 37 + (auth_index != null ? auth_index.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (version != null) builder.append(", version=").append(version);
    if (round_id != null) builder.append(", round_id=").append(round_id);
    if (online_when_begin != null) builder.append(", online_when_begin=").append(online_when_begin);
    if (auth_index != null) builder.append(", auth_index=").append(auth_index);
    // Each present field adds ", name=value" and replace(0, 2, ...) swaps the first leading ", "
    // for the prefix, e.g. version=3, round_id="r" gives "UserCompetitionInfo{version=3,
    // round_id=r}"; with every field null the buffer is empty, the end index is clamped, and the
    // result is "UserCompetitionInfo{}".
    return builder.replace(0, 2, "UserCompetitionInfo{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<UserCompetitionInfo, Builder> {
    public Integer version;

    public String round_id;

    public Boolean online_when_begin;

    public Integer auth_index;

    /**
     * Fields start at their defaults rather than null, so a message built without any setter has
     * version 0, empty round id, false and 0.
     */
    public Builder() {
      version = DEFAULT_VERSION;
      round_id = DEFAULT_ROUND_ID;
      online_when_begin = DEFAULT_ONLINE_WHEN_BEGIN;
      auth_index = DEFAULT_AUTH_INDEX;
    }

    public Builder version(Integer version) {
      this.version = version;
      return this;
    }

    public Builder round_id(String round_id) {
      this.round_id = round_id;
      return this;
    }

    public Builder online_when_begin(Boolean online_when_begin) {
      this.online_when_begin = online_when_begin;
      return this;
    }

    public Builder auth_index(Integer auth_index) {
      this.auth_index = auth_index;
      return this;
    }

    @Override
    public UserCompetitionInfo build() {
      // buildUnknownFields gathers whatever bytes were added through addUnknownFields, such as
      // those copied by newBuilder or collected during decode.
      return new UserCompetitionInfo(version, round_id, online_when_begin, auth_index, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_UserCompetitionInfo extends ProtoAdapter<UserCompetitionInfo> {
    public ProtoAdapter_UserCompetitionInfo() {
      // LENGTH_DELIMITED is the wire type used when this message is nested as a field inside
      // another message.
      super(FieldEncoding.LENGTH_DELIMITED, UserCompetitionInfo.class);
    }

    @Override
    public int encodedSize(UserCompetitionInfo value) {
      // The sum must equal exactly what encode writes, field for field; a null field adds nothing
      // here and is skipped by encode as well.
      return ProtoAdapter.INT32.encodedSizeWithTag(1, value.version)
              + ProtoAdapter.STRING.encodedSizeWithTag(2, value.round_id)
              + ProtoAdapter.BOOL.encodedSizeWithTag(3, value.online_when_begin)
              + ProtoAdapter.INT32.encodedSizeWithTag(4, value.auth_index)
              + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, UserCompetitionInfo value) throws IOException {
      ProtoAdapter.INT32.encodeWithTag(writer, 1, value.version);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.round_id);
      ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.online_when_begin);
      ProtoAdapter.INT32.encodeWithTag(writer, 4, value.auth_index);
      // Unknown bytes are appended verbatim after the known fields.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public UserCompetitionInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token marks this nesting level and must be passed back to
      // endMessageAndGetUnknownFields to close the same message.
      long token = reader.beginMessage();
      // nextTag returns -1 once the end of this message is reached; a repeated tag simply
      // overwrites the earlier value in the Builder.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.version(ProtoAdapter.INT32.decode(reader)); break;
          case 2: builder.round_id(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.online_when_begin(ProtoAdapter.BOOL.decode(reader)); break;
          case 4: builder.auth_index(ProtoAdapter.INT32.decode(reader)); break;
          default: {
            // Skipped fields are buffered by the reader and returned by
            // endMessageAndGetUnknownFields below.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public UserCompetitionInfo redact(UserCompetitionInfo value) {
      // Only unknown bytes are removed; all four known fields are kept because none is marked as
      // redacted.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
