/*
 * A protobuf message that declares no fields of its own: every tag read while decoding is kept as
 * unknown bytes and written back out unchanged. Equality and hashing therefore rest solely on
 * those bytes, and two instances built with the no-argument constructor compare equal. The nested
 * adapter follows the same decode, encode and redact pattern as the sibling messages, and CREATOR
 * reuses it for Parcel transport.
 */
package edu.drariza.common;

import android.os.Parcelable;

import com.squareup.wire.AndroidMessage;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;

import java.io.IOException;

import okio.ByteString;

public final class TeacherOutRoomNotification extends AndroidMessage<TeacherOutRoomNotification, TeacherOutRoomNotification.Builder> {
  public static final ProtoAdapter<TeacherOutRoomNotification> ADAPTER = new ProtoAdapter_TeacherOutRoomNotification();

  public static final Parcelable.Creator<TeacherOutRoomNotification> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public TeacherOutRoomNotification() {
    this(ByteString.EMPTY);
  }

  public TeacherOutRoomNotification(ByteString unknownFields) {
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
    if (!(other instanceof TeacherOutRoomNotification)) return false;
    TeacherOutRoomNotification o = (TeacherOutRoomNotification) other;
    // With no declared fields, the unknown bytes are the only thing left to compare.
    return unknownFields().equals(o.unknownFields());
  }

  @Override
  public int hashCode() {
    // Unlike the sibling messages, the hash is recomputed on each call and not cached.
    return unknownFields().hashCode();
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // The buffer is empty, so replace just inserts the prefix, and the result is
    // "TeacherOutRoomNotification{}" whatever unknown bytes are held.
    return builder.replace(0, 2, "TeacherOutRoomNotification{").append('}').toString();
  }

  private static final class ProtoAdapter_TeacherOutRoomNotification extends ProtoAdapter<TeacherOutRoomNotification> {
    public ProtoAdapter_TeacherOutRoomNotification() {
      super(FieldEncoding.LENGTH_DELIMITED, TeacherOutRoomNotification.class);
    }

    @Override
    public int encodedSize(TeacherOutRoomNotification value) {
      return value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, TeacherOutRoomNotification value) throws IOException {
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public TeacherOutRoomNotification decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // The switch has only a default branch, so each tag goes to readUnknownField and ends up in
      // the retained unknown bytes.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public TeacherOutRoomNotification redact(TeacherOutRoomNotification value) {
      Builder builder = value.newBuilder();
      // Clearing the unknown bytes leaves a message equal to new TeacherOutRoomNotification().
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<TeacherOutRoomNotification, Builder> {
    public Builder() {
    }

    @Override
    public TeacherOutRoomNotification build() {
      return new TeacherOutRoomNotification(super.buildUnknownFields());
    }
  }
}
