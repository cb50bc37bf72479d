/*
 * Reports the latest window mode of a user as an immutable Wire protobuf message with a single
 * enum field under tag 1, parcelable on Android through CREATOR. The Builder starts the field at
 * UserWindowModeUnknown, and build() freezes it together with any collected unknown fields. The
 * nested adapter decodes into that Builder and encodes the field followed by the unknown bytes. A
 * window mode number this code does not know survives a decode and re-encode as an unknown field.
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

public final class UserWindowModeChange extends AndroidMessage<UserWindowModeChange, UserWindowModeChange.Builder> {
  public static final ProtoAdapter<UserWindowModeChange> ADAPTER = new ProtoAdapter_UserWindowModeChange();

  public static final Parcelable.Creator<UserWindowModeChange> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final UserWindowMode DEFAULT_LATEST_USER_WINDOW_MODE = UserWindowMode.UserWindowModeUnknown;

  /**
   * 用户窗口最新模式
   */
  @WireField(
      tag = 1,
      adapter = "edu.drariza.common.UserWindowMode#ADAPTER"
  )
  public final UserWindowMode latest_user_window_mode;

  public UserWindowModeChange(UserWindowMode latest_user_window_mode) {
    this(latest_user_window_mode, ByteString.EMPTY);
  }

  /**
   * The mode is stored as given, so passing null here yields a message whose toString shows no
   * field.
   */
  public UserWindowModeChange(UserWindowMode latest_user_window_mode, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.latest_user_window_mode = latest_user_window_mode;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.latest_user_window_mode = latest_user_window_mode;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof UserWindowModeChange)) return false;
    UserWindowModeChange o = (UserWindowModeChange) other;
    // Unknown fields count, so a message decoded from an unmapped mode number, whose field stays
    // UserWindowModeUnknown, differs from a plain UserWindowModeUnknown message.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(latest_user_window_mode, o.latest_user_window_mode);
  }

  @Override
  public int hashCode() {
    // 0 marks an uncomputed hash; the result is cached in the inherited field and equals the
    // unknown-field hash times 37 plus the mode's hash, or plus 0 when the mode is null.
    int result = hashCode;
    if (result != 0) return result;
    result = unknownFields().hashCode();
    result = result * 37 + (latest_user_window_mode != null ? latest_user_window_mode.hashCode() : 0);
    hashCode = result;
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (latest_user_window_mode != null) builder.append(", latest_user_window_mode=").append(latest_user_window_mode);
    // The leading ", " from the append is replaced by the class name; when the mode is null the
    // result is UserWindowModeChange{}.
    return builder.replace(0, 2, "UserWindowModeChange{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<UserWindowModeChange, Builder> {
    public UserWindowMode latest_user_window_mode;

    public Builder() {
      latest_user_window_mode = DEFAULT_LATEST_USER_WINDOW_MODE;
    }

    /**
     * 用户窗口最新模式
     */
    public Builder latest_user_window_mode(UserWindowMode latest_user_window_mode) {
      this.latest_user_window_mode = latest_user_window_mode;
      return this;
    }

    @Override
    public UserWindowModeChange build() {
      return new UserWindowModeChange(latest_user_window_mode, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_UserWindowModeChange extends ProtoAdapter<UserWindowModeChange> {
    public ProtoAdapter_UserWindowModeChange() {
      super(FieldEncoding.LENGTH_DELIMITED, UserWindowModeChange.class);
    }

    @Override
    public int encodedSize(UserWindowModeChange value) {
      // Must match encode: tag 1 with the enum adapter, then the raw unknown bytes.
      return UserWindowMode.ADAPTER.encodedSizeWithTag(1, value.latest_user_window_mode)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, UserWindowModeChange value) throws IOException {
      UserWindowMode.ADAPTER.encodeWithTag(writer, 1, value.latest_user_window_mode);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public UserWindowModeChange decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // For example, a tag-1 value of 7 has no constant: fromValue returns null, the adapter
          // throws, and 7 is kept as a varint unknown field under tag 1, while the field keeps
          // what it held before, UserWindowModeUnknown unless an earlier tag 1 set it.
          case 1: try {
            builder.latest_user_window_mode(UserWindowMode.ADAPTER.decode(reader));
          } catch (ProtoAdapter.EnumConstantNotFoundException e) {
            builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
          }
          break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    /**
     * Drops only the unknown fields, which also discards any unmapped mode number kept there.
     */
    @Override
    public UserWindowModeChange redact(UserWindowModeChange value) {
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
