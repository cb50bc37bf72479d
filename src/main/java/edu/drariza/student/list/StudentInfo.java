/*
 * Holds a student's nickname and avatar URL as an immutable Wire protobuf message that can also be
 * passed through Android Parcels. The Builder collects field values, and the nested adapter turns
 * a message into bytes and back, decoding into a Builder and then calling build. Field numbers 1
 * and 2 in the adapter must match the WireField tags. Bytes for field numbers it does not know are
 * kept as unknown fields and written back out on encode.
 */
package edu.drariza.student.list;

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

public final class StudentInfo extends AndroidMessage<StudentInfo, StudentInfo.Builder> {
  public static final ProtoAdapter<StudentInfo> ADAPTER = new ProtoAdapter_StudentInfo();

  /**
   * CREATOR is built from ADAPTER, so ADAPTER has to be declared above it; static fields
   * initialise in source order, and the reverse order would pass a null adapter to newCreator.
   */
  public static final Parcelable.Creator<StudentInfo> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_NICKNAME = "";

  public static final String DEFAULT_AVATAR_URL = "";

  /**
   * 学生-基础信息
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String nickname;

  /**
   * 学生-基础信息
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String avatar_url;

  public StudentInfo(String nickname, String avatar_url) {
    // A message made this way has no unknown fields, and unlike the Builder this constructor keeps
    // null values as given.
    this(nickname, avatar_url, ByteString.EMPTY);
  }

  public StudentInfo(String nickname, String avatar_url, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.nickname = nickname;
    this.avatar_url = avatar_url;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.nickname = nickname;
    builder.avatar_url = avatar_url;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof StudentInfo)) return false;
    StudentInfo o = (StudentInfo) other;
    // Unknown fields count toward equality, so two messages with the same nickname and avatar but
    // different leftover bytes compare unequal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(nickname, o.nickname)
        && Internal.equals(avatar_url, o.avatar_url);
  }

  @Override
  public int hashCode() {
    // The inherited hashCode field caches the result, with 0 meaning not yet computed, so a hash
    // that really comes out as 0 is recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (nickname != null ? nickname.hashCode() : 0);
      result = result * 37 + (avatar_url != null ? avatar_url.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (nickname != null) builder.append(", nickname=").append(nickname);
    if (avatar_url != null) builder.append(", avatar_url=").append(avatar_url);
    // Each present field is written with a leading comma and space, and the first two characters
    // are then replaced by the class name. For nickname "a" and a null avatar_url this gives
    // "StudentInfo{nickname=a}", and with both null the empty buffer becomes "StudentInfo{}".
    return builder.replace(0, 2, "StudentInfo{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<StudentInfo, Builder> {
    public String nickname;

    public String avatar_url;

    /**
     * Both fields start as empty strings, so a message decoded from bytes that lack a field holds
     * "" there rather than null.
     */
    public Builder() {
      nickname = "";
      avatar_url = "";
    }

    @Override
    public StudentInfo build() {
      return new StudentInfo(nickname, avatar_url, super.buildUnknownFields());
    }

    /**
     * 学生-基础信息
     */
    public Builder avatar_url(String avatar_url) {
      this.avatar_url = avatar_url;
      return this;
    }

    /**
     * 学生-基础信息
     */
    public Builder nickname(String nickname) {
      this.nickname = nickname;
      return this;
    }
  }

  private static final class ProtoAdapter_StudentInfo extends ProtoAdapter<StudentInfo> {
    public ProtoAdapter_StudentInfo() {
      super(FieldEncoding.LENGTH_DELIMITED, StudentInfo.class);
    }

    @Override
    public int encodedSize(StudentInfo value) {
      // This must add up the same fields that encode writes, so that the size reserved for the
      // message matches the bytes produced.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.nickname)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.avatar_url)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, StudentInfo value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.nickname);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.avatar_url);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public StudentInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message. A field number seen twice overwrites the
      // earlier value, and any other number is consumed by readUnknownField so that reading stays
      // aligned.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.nickname(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.avatar_url(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      // The token from beginMessage must be passed back here to close the same message and collect
      // the unknown bytes read in the loop.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public StudentInfo redact(StudentInfo value) {
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
