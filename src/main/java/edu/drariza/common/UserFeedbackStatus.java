/*
 * Carries a feedback status and the room role of the promoter as an immutable Wire protobuf
 * message, parcelable on Android via CREATOR. Both fields are enums written as varints under tags
 * 1 and 2. The nested adapter sizes, encodes and decodes them, Builder supplies the Unknown
 * constants as starting values, and unknownFields keeps anything unrecognised. Decoding copes with
 * enum numbers that have no constant here by moving them into unknownFields instead of failing.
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

/**
 * feedback status
 */
public final class UserFeedbackStatus extends AndroidMessage<UserFeedbackStatus, UserFeedbackStatus.Builder> {
  public static final ProtoAdapter<UserFeedbackStatus> ADAPTER = new ProtoAdapter_UserFeedbackStatus();

  public static final Parcelable.Creator<UserFeedbackStatus> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * Both defaults equal the starting values of a fresh Builder.
   */
  public static final FeedbackStatus DEFAULT_FEEDBACK_STATUS = FeedbackStatus.FeedbackStatusUnknown;

  public static final UserRoomRole DEFAULT_PROMOTER = UserRoomRole.UserRoomRoleUnknown;

  @WireField(
      tag = 1,
      adapter = "edu.drariza.common.FeedbackStatus#ADAPTER"
  )
  public final FeedbackStatus feedback_status;

  @WireField(
      tag = 2,
      adapter = "edu.drariza.common.UserRoomRole#ADAPTER"
  )
  public final UserRoomRole promoter;

  public UserFeedbackStatus(FeedbackStatus feedback_status, UserRoomRole promoter) {
    this(feedback_status, promoter, ByteString.EMPTY);
  }

  /**
   * Fields are stored as given, including null, which the methods below allow for.
   */
  public UserFeedbackStatus(FeedbackStatus feedback_status, UserRoomRole promoter,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.feedback_status = feedback_status;
    this.promoter = promoter;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.feedback_status = feedback_status;
    builder.promoter = promoter;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof UserFeedbackStatus)) return false;
    UserFeedbackStatus o = (UserFeedbackStatus) other;
    // Equal only when both enum fields and the preserved unknown bytes all match.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(feedback_status, o.feedback_status)
        && Internal.equals(promoter, o.promoter);
  }

  @Override
  public int hashCode() {
    // The inherited field caches the hash, with 0 meaning not yet computed. The unknown bytes'
    // hash is folded with each field as result * 37 + its hash, using 0 for a null field.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (feedback_status != null ? feedback_status.hashCode() : 0);
      result = result * 37 + (promoter != null ? promoter.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (feedback_status != null) builder.append(", feedback_status=").append(feedback_status);
    if (promoter != null) builder.append(", promoter=").append(promoter);
    // The leading ", " of the first field is swapped for the prefix. Only promoter present gives
    // "UserFeedbackStatus{promoter=...}", and neither present gives "UserFeedbackStatus{}".
    return builder.replace(0, 2, "UserFeedbackStatus{").append('}').toString();
  }

  private static final class ProtoAdapter_UserFeedbackStatus extends ProtoAdapter<UserFeedbackStatus> {
    public ProtoAdapter_UserFeedbackStatus() {
      super(FieldEncoding.LENGTH_DELIMITED, UserFeedbackStatus.class);
    }

    @Override
    public int encodedSize(UserFeedbackStatus value) {
      // Must equal the bytes encode produces: both tagged enums plus the unknown bytes.
      return FeedbackStatus.ADAPTER.encodedSizeWithTag(1, value.feedback_status)
          + UserRoomRole.ADAPTER.encodedSizeWithTag(2, value.promoter)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, UserFeedbackStatus value) throws IOException {
      FeedbackStatus.ADAPTER.encodeWithTag(writer, 1, value.feedback_status);
      UserRoomRole.ADAPTER.encodeWithTag(writer, 2, value.promoter);
      // Unknown bytes go last, after the known fields, as counted in encodedSize.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public UserFeedbackStatus decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            try {
              // A number with no FeedbackStatus constant makes the adapter throw. The catch stores
              // that number n as a varint unknown field under tag 1, so feedback_status stays
              // FeedbackStatusUnknown and re-encoding writes n back under tag 1.
              builder.feedback_status(FeedbackStatus.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 2: {
            try {
              // Same handling for promoter: a number with no UserRoomRole constant is kept under
              // tag 2 and the Builder default stays.
              builder.promoter(UserRoomRole.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      // Adds the fields the reader skipped to those recorded in the catch blocks before building.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public UserFeedbackStatus redact(UserFeedbackStatus value) {
      Builder builder = value.newBuilder();
      // Both enum fields survive; only unknown bytes, including enum numbers kept there, are
      // dropped.
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<UserFeedbackStatus, Builder> {
    public FeedbackStatus feedback_status;

    public UserRoomRole promoter;

    /**
     * Starts with the Unknown constants, so a decoded message missing a tag holds those rather
     * than null.
     */
    public Builder() {
      feedback_status = FeedbackStatus.FeedbackStatusUnknown;
      promoter = UserRoomRole.UserRoomRoleUnknown;
    }

    public Builder feedback_status(FeedbackStatus feedback_status) {
      this.feedback_status = feedback_status;
      return this;
    }

    public Builder promoter(UserRoomRole promoter) {
      this.promoter = promoter;
      return this;
    }

    @Override
    public UserFeedbackStatus build() {
      return new UserFeedbackStatus(feedback_status, promoter, super.buildUnknownFields());
    }
  }
}
