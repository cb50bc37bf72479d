/*
 * Holds an optional 32-bit version under tag 1 and an ordered list of Honor messages under tag 2
 * as an immutable protobuf message, together with any fields it did not recognise. The builder
 * collects values and build() hands them to the constructor, which keeps an immutable copy of the
 * list. newBuilder gives back a mutable copy, so edits there never reach the message. The nested
 * adapter sizes, writes, reads and redacts the wire form, handing each list element to
 * Honor.ADAPTER, and it also backs the Parcelable creator.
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
import java.util.List;

import okio.ByteString;

public final class UserStimulateInfo extends AndroidMessage<UserStimulateInfo, UserStimulateInfo.Builder> {
  public static final ProtoAdapter<UserStimulateInfo> ADAPTER = new ProtoAdapter_UserStimulateInfo();

  public static final Parcelable.Creator<UserStimulateInfo> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * This is the builder's start value, so decoding a message without tag 1 gives version 0, while
   * the constructors accept null.
   */
  public static final Integer DEFAULT_VERSION = 0;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer version;

  @WireField(
      tag = 2,
      adapter = "edu.drariza.common.Honor#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<Honor> honor_list;

  public UserStimulateInfo(Integer version, List<Honor> honor_list) {
    this(version, honor_list, ByteString.EMPTY);
  }

  public UserStimulateInfo(Integer version, List<Honor> honor_list, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.version = version;
    this.honor_list = Internal.immutableCopyOf("honor_list", honor_list);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.version = version;
    builder.honor_list = Internal.copyOf(honor_list);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof UserStimulateInfo)) return false;
    UserStimulateInfo o = (UserStimulateInfo) other;
    // The lists compare element by element in order, and the unknown bytes must match too.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(version, o.version)
        && honor_list.equals(o.honor_list);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited field; 0 marks it as not yet computed, so a real hash of
    // 0 is recomputed each time.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (version != null ? version.hashCode() : 0);
      result = result * 37 + honor_list.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (version != null) builder.append(", version=").append(version);
    // An empty list is left out, so version 3 with no elements prints
    // UserStimulateInfo{version=3}.
    if (!honor_list.isEmpty()) builder.append(", honor_list=").append(honor_list);
    return builder.replace(0, 2, "UserStimulateInfo{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<UserStimulateInfo, Builder> {
    public Integer version;

    public List<Honor> honor_list;

    public Builder() {
      version = DEFAULT_VERSION;
      honor_list = Internal.newMutableList();
    }

    public Builder version(Integer version) {
      this.version = version;
      return this;
    }

    public Builder honor_list(List<Honor> honor_list) {
      // Throws if any element is null; the list itself is stored as given until build().
      Internal.checkElementsNotNull(honor_list);
      this.honor_list = honor_list;
      return this;
    }

    @Override
    public UserStimulateInfo build() {
      return new UserStimulateInfo(version, honor_list, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_UserStimulateInfo extends ProtoAdapter<UserStimulateInfo> {
    public ProtoAdapter_UserStimulateInfo() {
      super(FieldEncoding.LENGTH_DELIMITED, UserStimulateInfo.class);
    }

    @Override
    public int encodedSize(UserStimulateInfo value) {
      // Each list element is sized with its own tag 2 and length prefix, because a repeated
      // message field is not packed. A null version contributes 0.
      return ProtoAdapter.INT32.encodedSizeWithTag(1, value.version)
          + Honor.ADAPTER.asRepeated().encodedSizeWithTag(2, value.honor_list)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, UserStimulateInfo value) throws IOException {
      ProtoAdapter.INT32.encodeWithTag(writer, 1, value.version);
      Honor.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.honor_list);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public UserStimulateInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.version(ProtoAdapter.INT32.decode(reader)); break;
          // Each occurrence of tag 2 decodes one element and appends it, so wire order becomes
          // list order. The add relies on the fresh builder's list being mutable.
          case 2: builder.honor_list.add(Honor.ADAPTER.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public UserStimulateInfo redact(UserStimulateInfo value) {
      Builder builder = value.newBuilder();
      // Each element is replaced by its redacted form from Honor.ADAPTER before the unknown fields
      // are dropped; version stays as it is.
      Internal.redactElements(builder.honor_list, Honor.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
