/*
 * An immutable protobuf message carrying an INT32 user_type (tag 1) and a string remark (tag 2),
 * built on Wire's AndroidMessage. Messages come from the constructors, from Builder, or from the
 * adapter's decode, which fills a fresh Builder. Fields absent from the input therefore keep the
 * Builder defaults DEFAULT_USER_TYPE and DEFAULT_REMARK. Encoding writes the two fields and then
 * any unknown bytes retained from decoding, so data from tags this class ignores survives a round
 * trip.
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

public final class UserExtra extends AndroidMessage<UserExtra, UserExtra.Builder> {
  public static final ProtoAdapter<UserExtra> ADAPTER = new ProtoAdapter_UserExtra();

  /**
   * Needs ADAPTER to be initialised first, which the declaration order above guarantees.
   */
  public static final Parcelable.Creator<UserExtra> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final Integer DEFAULT_USER_TYPE = 0;

  public static final String DEFAULT_REMARK = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer user_type;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String remark;

  public UserExtra(Integer user_type, String remark) {
    this(user_type, remark, ByteString.EMPTY);
  }

  /**
   * Unlike the Builder, this constructor applies no defaults, so null fields are possible.
   * toString skips null fields, and equals and hashCode handle them.
   */
  public UserExtra(Integer user_type, String remark, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.user_type = user_type;
    this.remark = remark;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.user_type = user_type;
    builder.remark = remark;
    // Retained unknown fields go into the Builder too, so editing one field and rebuilding does
    // not lose them.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof UserExtra)) return false;
    UserExtra o = (UserExtra) other;
    // Unknown fields are compared as well, so messages differing only in retained bytes are
    // unequal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(user_type, o.user_type)
        && Internal.equals(remark, o.remark);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      // The result is cached in the inherited hashCode field; 0 marks the cache as empty. Each
      // field folds in with multiplier 37, and a null field contributes 0.
      result = unknownFields().hashCode();
      result = result * 37 + (user_type != null ? user_type.hashCode() : 0);
      result = result * 37 + (remark != null ? remark.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (user_type != null) builder.append(", user_type=").append(user_type);
    if (remark != null) builder.append(", remark=").append(remark);
    // Drops the leading ", " of the first present field; for example, ", user_type=2" turns into
    // "UserExtra{user_type=2}".
    return builder.replace(0, 2, "UserExtra{").append('}').toString();
  }

  private static final class ProtoAdapter_UserExtra extends ProtoAdapter<UserExtra> {
    public ProtoAdapter_UserExtra() {
      super(FieldEncoding.LENGTH_DELIMITED, UserExtra.class);
    }

    @Override
    public int encodedSize(UserExtra value) {
      // Must agree with encode field by field, since nesting this message uses the size as its
      // length prefix.
      return ProtoAdapter.INT32.encodedSizeWithTag(1, value.user_type)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.remark)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, UserExtra value) throws IOException {
      ProtoAdapter.INT32.encodeWithTag(writer, 1, value.user_type);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.remark);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public UserExtra decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // A repeated tag simply overwrites the earlier value, so the last occurrence in the
          // input wins.
          case 1: builder.user_type(ProtoAdapter.INT32.decode(reader)); break;
          case 2: builder.remark(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      // Attaches every tag skipped by the default branch, as collected by the reader since
      // beginMessage.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public UserExtra redact(UserExtra value) {
      // Both known fields are left intact; only the unknown fields are cleared.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<UserExtra, Builder> {
    public Integer user_type;

    public String remark;

    public Builder() {
      // A fresh Builder starts from the DEFAULT_ values rather than null, which is what decode
      // relies on for absent tags.
      user_type = DEFAULT_USER_TYPE;
      remark = DEFAULT_REMARK;
    }

    public Builder user_type(Integer user_type) {
      this.user_type = user_type;
      return this;
    }

    public Builder remark(String remark) {
      this.remark = remark;
      return this;
    }

    @Override
    public UserExtra build() {
      return new UserExtra(user_type, remark, super.buildUnknownFields());
    }
  }
}
