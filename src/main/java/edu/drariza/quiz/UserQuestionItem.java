/*
 * Defines a protobuf message with no fields of its own; its content lives entirely in the
 * unknown-field byte string inherited from AndroidMessage. The adapter captures that string on
 * decode and copies it out unchanged on encode, and the builder rebuilds instances from it.
 * equals, hashCode and redact all read or replace only that string.
 */
package edu.drariza.quiz;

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
public final class UserQuestionItem extends AndroidMessage<UserQuestionItem, UserQuestionItem.Builder> {
  public static final ProtoAdapter<UserQuestionItem> ADAPTER = new ProtoAdapter_UserQuestionItem();

  /**
   * Built from ADAPTER, so writing to a Parcel and reading back uses the protobuf encoding rather
   * than separate per-field Parcel calls.
   */
  public static final Parcelable.Creator<UserQuestionItem> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public UserQuestionItem() {
    this(ByteString.EMPTY);
  }

  public UserQuestionItem(ByteString unknownFields) {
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
    if (!(other instanceof UserQuestionItem)) return false;
    UserQuestionItem o = (UserQuestionItem) other;
    // Two instances are equal exactly when their stored bytes match. The same fields written in a
    // different order therefore compare unequal.
    return unknownFields().equals(o.unknownFields());
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      // The result is stored in the inherited hashCode field, where 0 marks a hash that has not
      // yet been computed.
      result = unknownFields().hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    return builder.replace(0, 2, "UserQuestionItem{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<UserQuestionItem, Builder> {
    @Override
    public UserQuestionItem build() {
      return new UserQuestionItem(super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_UserQuestionItem extends ProtoAdapter<UserQuestionItem> {
    public ProtoAdapter_UserQuestionItem() {
      super(FieldEncoding.LENGTH_DELIMITED, UserQuestionItem.class);
    }

    @Override
    public int encodedSize(UserQuestionItem value) {
      // The encoded body is exactly the stored bytes, so its size is their count. An empty message
      // has size 0.
      return value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, UserQuestionItem value) throws IOException {
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public UserQuestionItem decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // No tags are known, so every field lands here and is recorded for
          // endMessageAndGetUnknownFields to return.
          default: reader.readUnknownField(tag); break;
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public UserQuestionItem redact(UserQuestionItem value) {
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
