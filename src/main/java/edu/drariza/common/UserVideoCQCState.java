/*
 * Carries a sequence id and a video audit value as an immutable Wire protobuf message that can
 * also cross Android parcels through CREATOR. Instances come from the Builder, which starts each
 * field at its default, or from the nested adapter, whose decode fills a Builder tag by tag before
 * build(). encode and encodedSize walk the same two tags in the same order. Bytes the adapter does
 * not recognise ride along as unknown fields, so a decode followed by an encode keeps them.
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

public final class UserVideoCQCState extends AndroidMessage<UserVideoCQCState, UserVideoCQCState.Builder> {
  public static final ProtoAdapter<UserVideoCQCState> ADAPTER = new ProtoAdapter_UserVideoCQCState();

  /**
   * newCreator reads ADAPTER during static initialisation, which is why ADAPTER is declared first.
   */
  public static final Parcelable.Creator<UserVideoCQCState> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final Long DEFAULT_SEQ_ID = 0L;

  public static final UserVideoAudit DEFAULT_USER_VIDEO_AUDIT = UserVideoAudit.Unknow;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long seq_id;

  /**
   * 用户视频审核状态
   */
  @WireField(
      tag = 2,
      adapter = "edu.drariza.common.UserVideoAudit#ADAPTER"
  )
  public final UserVideoAudit user_video_audit;

  public UserVideoCQCState(Long seq_id, UserVideoAudit user_video_audit) {
    this(seq_id, user_video_audit, ByteString.EMPTY);
  }

  /**
   * Values are stored as given, so null fields are possible here even though the Builder starts
   * from defaults.
   */
  public UserVideoCQCState(Long seq_id, UserVideoAudit user_video_audit, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.seq_id = seq_id;
    this.user_video_audit = user_video_audit;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.seq_id = seq_id;
    builder.user_video_audit = user_video_audit;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  /**
   * Unknown fields take part in equality, so equal seq_id and audit values with different
   * unrecognised bytes still compare unequal.
   */
  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof UserVideoCQCState)) return false;
    UserVideoCQCState o = (UserVideoCQCState) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(seq_id, o.seq_id)
        && Internal.equals(user_video_audit, o.user_video_audit);
  }

  @Override
  public int hashCode() {
    // The inherited hashCode field caches the result, with 0 meaning not yet computed, so a hash
    // that truly comes out as 0 is recomputed on every call.
    int result = hashCode;
    if (result != 0) return result;
    result = unknownFields().hashCode();
    result = result * 37 + (seq_id != null ? seq_id.hashCode() : 0);
    result = result * 37 + (user_video_audit != null ? user_video_audit.hashCode() : 0);
    hashCode = result;
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (seq_id != null) builder.append(", seq_id=").append(seq_id);
    if (user_video_audit != null) builder.append(", user_video_audit=").append(user_video_audit);
    // Each non-null field adds a leading ", " and replace(0, 2, ...) turns the first one into the
    // class name; with both fields null the builder is empty, replace clamps to length 0, and the
    // result is UserVideoCQCState{}.
    return builder.replace(0, 2, "UserVideoCQCState{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<UserVideoCQCState, Builder> {
    public Long seq_id;

    public UserVideoAudit user_video_audit;

    /**
     * Starting from the defaults means a decoded message lacking tag 1 or 2 still gets 0L or the
     * default audit value rather than null.
     */
    public Builder() {
      seq_id = DEFAULT_SEQ_ID;
      user_video_audit = DEFAULT_USER_VIDEO_AUDIT;
    }

    public Builder seq_id(Long seq_id) {
      this.seq_id = seq_id;
      return this;
    }

    /**
     * 用户视频审核状态
     */
    public Builder user_video_audit(UserVideoAudit user_video_audit) {
      this.user_video_audit = user_video_audit;
      return this;
    }

    @Override
    public UserVideoCQCState build() {
      return new UserVideoCQCState(seq_id, user_video_audit, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_UserVideoCQCState extends ProtoAdapter<UserVideoCQCState> {
    public ProtoAdapter_UserVideoCQCState() {
      super(FieldEncoding.LENGTH_DELIMITED, UserVideoCQCState.class);
    }

    @Override
    public int encodedSize(UserVideoCQCState value) {
      return ProtoAdapter.INT64.encodedSizeWithTag(1, value.seq_id)
          + UserVideoAudit.ADAPTER.encodedSizeWithTag(2, value.user_video_audit)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, UserVideoCQCState value) throws IOException {
      ProtoAdapter.INT64.encodeWithTag(writer, 1, value.seq_id);
      UserVideoAudit.ADAPTER.encodeWithTag(writer, 2, value.user_video_audit);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public UserVideoCQCState decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // A repeated tag calls the setter again, so the last occurrence wins.
          case 1: builder.seq_id(ProtoAdapter.INT64.decode(reader)); break;
          // An audit number with no matching constant is kept as a varint unknown field under tag
          // 2 instead of failing the decode, and encode writes it back out.
          case 2: try {
            builder.user_video_audit(UserVideoAudit.ADAPTER.decode(reader));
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
     * Only the unknown fields are dropped; both declared fields are kept unchanged.
     */
    @Override
    public UserVideoCQCState redact(UserVideoCQCState value) {
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
