/*
 * Describes one private chat as an id, a target user, an initiator user and a 64-bit invite expiry
 * value, and turns it into and out of protobuf bytes through ADAPTER, which also backs parceling
 * via CREATOR. Both user fields are nested messages handled by PrivateChatUser.ADAPTER, and
 * redaction recurses into them. Decoding fills a Builder whose defaults are an empty id and zero
 * expiry while both users start null. Unrecognised tags are kept as unknown bytes, which encode
 * writes after the known fields.
 */
package edu.drariza.stage;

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

public final class PrivateChatData extends AndroidMessage<PrivateChatData, PrivateChatData.Builder> {
  public static final ProtoAdapter<PrivateChatData> ADAPTER = new ProtoAdapter_PrivateChatData();

  public static final Parcelable.Creator<PrivateChatData> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_UNIQ_ID = "";

  /**
   * Matches the Builder's starting value; the Builder assigns its own literal, so a change here
   * must be repeated there.
   */
  public static final Long DEFAULT_INVITE_EXPIRE_TIME_MS = 0L;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String uniq_id;

  @WireField(
      tag = 2,
      adapter = "edu.drariza.stage.PrivateChatUser#ADAPTER"
  )
  public final PrivateChatUser target;

  @WireField(
      tag = 3,
      adapter = "edu.drariza.stage.PrivateChatUser#ADAPTER"
  )
  public final PrivateChatUser initiator;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long invite_expire_time_ms;

  /**
   * Sets no unknown fields; arguments, including nulls, are stored unchanged because defaults come
   * only from the Builder.
   */
  public PrivateChatData(String uniq_id, PrivateChatUser target, PrivateChatUser initiator,
      Long invite_expire_time_ms) {
    this(uniq_id, target, initiator, invite_expire_time_ms, ByteString.EMPTY);
  }

  public PrivateChatData(String uniq_id, PrivateChatUser target, PrivateChatUser initiator,
      Long invite_expire_time_ms, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.uniq_id = uniq_id;
    this.target = target;
    this.initiator = initiator;
    this.invite_expire_time_ms = invite_expire_time_ms;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.uniq_id = uniq_id;
    builder.target = target;
    builder.initiator = initiator;
    builder.invite_expire_time_ms = invite_expire_time_ms;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof PrivateChatData)) return false;
    PrivateChatData o = (PrivateChatData) other;
    // Nested users are compared with their own equals, and unknown bytes count too, so a
    // difference anywhere in either user makes the messages unequal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(uniq_id, o.uniq_id)
        && Internal.equals(target, o.target)
        && Internal.equals(initiator, o.initiator)
        && Internal.equals(invite_expire_time_ms, o.invite_expire_time_ms);
  }

  @Override
  public int hashCode() {
    // Cached in the inherited field, with zero meaning not yet computed; each field folds in as
    // result * 37 plus its hash, and a null field counts as 0.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (uniq_id != null ? uniq_id.hashCode() : 0);
      result = result * 37 + (target != null ? target.hashCode() : 0);
      result = result * 37 + (initiator != null ? initiator.hashCode() : 0);
      result = result * 37 + (invite_expire_time_ms != null ? invite_expire_time_ms.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (uniq_id != null) builder.append(", uniq_id=").append(uniq_id);
    if (target != null) builder.append(", target=").append(target);
    if (initiator != null) builder.append(", initiator=").append(initiator);
    if (invite_expire_time_ms != null) builder.append(", invite_expire_time_ms=").append(invite_expire_time_ms);
    // Drops the leading ", " of the first present field, e.g. with only uniq_id "a" set and both
    // users null the result is "PrivateChatData{uniq_id=a, invite_expire_time_ms=0}" when built
    // from a Builder; users print through their own toString.
    return builder.replace(0, 2, "PrivateChatData{").append('}').toString();
  }

  private static final class ProtoAdapter_PrivateChatData extends ProtoAdapter<PrivateChatData> {
    ProtoAdapter_PrivateChatData() {
      super(FieldEncoding.LENGTH_DELIMITED, PrivateChatData.class);
    }

    @Override
    public int encodedSize(PrivateChatData value) {
      // Size and encode must cover the same fields; a null user or expiry adds zero bytes and is
      // skipped when writing, while a present user costs its tag, a length prefix and its own
      // encoded size.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.uniq_id)
          + PrivateChatUser.ADAPTER.encodedSizeWithTag(2, value.target)
          + PrivateChatUser.ADAPTER.encodedSizeWithTag(3, value.initiator)
          + ProtoAdapter.INT64.encodedSizeWithTag(4, value.invite_expire_time_ms)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, PrivateChatData value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.uniq_id);
      PrivateChatUser.ADAPTER.encodeWithTag(writer, 2, value.target);
      PrivateChatUser.ADAPTER.encodeWithTag(writer, 3, value.initiator);
      // INT64 writes a varint, so a negative expiry always takes ten bytes.
      ProtoAdapter.INT64.encodeWithTag(writer, 4, value.invite_expire_time_ms);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public PrivateChatData decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Loops until nextTag returns -1 at the end of this message; a repeated tag overwrites
      // through the setter, so a second target replaces the first instead of merging with it.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            builder.uniq_id(ProtoAdapter.STRING.decode(reader));
            break;
          }
          case 2: {
            builder.target(PrivateChatUser.ADAPTER.decode(reader));
            break;
          }
          case 3: {
            builder.initiator(PrivateChatUser.ADAPTER.decode(reader));
            break;
          }
          case 4: {
            builder.invite_expire_time_ms(ProtoAdapter.INT64.decode(reader));
            break;
          }
          default: {
            // Buffered by the reader and handed back by endMessageAndGetUnknownFields after the
            // loop.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public PrivateChatData redact(PrivateChatData value) {
      Builder builder = value.newBuilder();
      // Only users that are present are redacted; each is replaced by PrivateChatUser's redacted
      // copy, while uniq_id and the expiry stay as they are.
      if (builder.target != null) builder.target = PrivateChatUser.ADAPTER.redact(builder.target);
      if (builder.initiator != null) builder.initiator = PrivateChatUser.ADAPTER.redact(builder.initiator);
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<PrivateChatData, Builder> {
    public String uniq_id;

    public PrivateChatUser target;

    public PrivateChatUser initiator;

    public Long invite_expire_time_ms;

    /**
     * target and initiator get no default and stay null until set, so a decoded message without
     * tags 2 or 3 has null users and toString omits them.
     */
    public Builder() {
      uniq_id = "";
      invite_expire_time_ms = 0L;
    }

    public Builder uniq_id(String uniq_id) {
      this.uniq_id = uniq_id;
      return this;
    }

    public Builder target(PrivateChatUser target) {
      this.target = target;
      return this;
    }

    public Builder initiator(PrivateChatUser initiator) {
      this.initiator = initiator;
      return this;
    }

    public Builder invite_expire_time_ms(Long invite_expire_time_ms) {
      this.invite_expire_time_ms = invite_expire_time_ms;
      return this;
    }

    @Override
    public PrivateChatData build() {
      // Passes the gathered unknown fields through so the built message re-encodes them.
      return new PrivateChatData(uniq_id, target, initiator, invite_expire_time_ms, super.buildUnknownFields());
    }
  }
}
