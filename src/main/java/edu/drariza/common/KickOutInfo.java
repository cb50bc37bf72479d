/*
 * Holds an immutable protobuf message made of three strings and one KickOutType, and converts it
 * to and from Wire's binary form and Android parcels. New values come from the Builder, either
 * fresh or copied through newBuilder, and build creates the message. The nested adapter encodes
 * tags 1 to 4 in order and then appends preserved unknown bytes. Its decoding starts from Builder
 * defaults, so missing tags become empty strings or KickOutTypeUnknown rather than null.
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

public final class KickOutInfo extends AndroidMessage<KickOutInfo, KickOutInfo.Builder> {
  public static final ProtoAdapter<KickOutInfo> ADAPTER = new ProtoAdapter_KickOutInfo();

  public static final Parcelable.Creator<KickOutInfo> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_USER_ID = "";

  public static final String DEFAULT_DEVICE_ID = "";

  public static final String DEFAULT_TIPS = "";

  public static final KickOutType DEFAULT_KICKOUT_TYPE = KickOutType.KickOutTypeUnknown;

  /**
   * Each tag number fixes where a field lives in encoded data. Renumbering one breaks decoding of
   * bytes written earlier.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String user_id;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String device_id;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String tips;

  /**
   * A decoded KickOutTypeUnknown can mean tag 4 was missing, was 0, or held an unrecognized
   * number. Only in the last case do the unknown fields hold the original number.
   */
  @WireField(
      tag = 4,
      adapter = "edu.drariza.common.KickOutType#ADAPTER"
  )
  public final KickOutType kickout_type;

  public KickOutInfo(String user_id, String device_id, String tips,
      KickOutType kickout_type) {
    this(user_id, device_id, tips, kickout_type, ByteString.EMPTY);
  }

  public KickOutInfo(String user_id, String device_id, String tips,
      KickOutType kickout_type, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.user_id = user_id;
    this.device_id = device_id;
    this.tips = tips;
    this.kickout_type = kickout_type;
  }

  @Override
  public Builder newBuilder() {
    // Copying the unknown bytes along with the four fields means build without changes yields an
    // instance equal to this one.
    Builder builder = new Builder();
    builder.user_id = user_id;
    builder.device_id = device_id;
    builder.tips = tips;
    builder.kickout_type = kickout_type;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof KickOutInfo)) return false;
    KickOutInfo o = (KickOutInfo) other;
    // The unknown fields are compared first. Messages that differ only in preserved unknown bytes
    // are therefore unequal.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(user_id, o.user_id)
        && Internal.equals(device_id, o.device_id)
        && Internal.equals(tips, o.tips)
        && Internal.equals(kickout_type, o.kickout_type);
  }

  @Override
  public int hashCode() {
    // Caches the hash in the inherited hashCode field, where 0 marks not yet computed. The hash
    // starts from the unknown fields' hash, then multiplies by 37 and adds each field's hash, with
    // 0 for null.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (user_id != null ? user_id.hashCode() : 0);
      result = result * 37 + (device_id != null ? device_id.hashCode() : 0);
      result = result * 37 + (tips != null ? tips.hashCode() : 0);
      result = result * 37 + (kickout_type != null ? kickout_type.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (user_id != null) builder.append(", user_id=").append(user_id);
    if (device_id != null) builder.append(", device_id=").append(device_id);
    if (tips != null) builder.append(", tips=").append(tips);
    if (kickout_type != null) builder.append(", kickout_type=").append(kickout_type);
    // Nulls are skipped, but empty strings print. A Builder with only user_id set to u1 builds a
    // message shown as "KickOutInfo{user_id=u1, device_id=, tips=,
    // kickout_type=KickOutTypeUnknown}".
    return builder.replace(0, 2, "KickOutInfo{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<KickOutInfo, Builder> {
    public String user_id;

    public String device_id;

    public String tips;

    public KickOutType kickout_type;

    public Builder() {
      user_id = "";
      device_id = "";
      tips = "";
      kickout_type = KickOutType.KickOutTypeUnknown;
    }

    public Builder device_id(String device_id) {
      this.device_id = device_id;
      return this;
    }

    public Builder kickout_type(KickOutType kickout_type) {
      this.kickout_type = kickout_type;
      return this;
    }

    public Builder tips(String tips) {
      this.tips = tips;
      return this;
    }

    public Builder user_id(String user_id) {
      this.user_id = user_id;
      return this;
    }

    @Override
    public KickOutInfo build() {
      return new KickOutInfo(user_id, device_id, tips, kickout_type, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_KickOutInfo extends ProtoAdapter<KickOutInfo> {
    public ProtoAdapter_KickOutInfo() {
      super(FieldEncoding.LENGTH_DELIMITED, KickOutInfo.class);
    }

    @Override
    public int encodedSize(KickOutInfo value) {
      // Must stay in step with encode, including the unknown bytes. Nested messages rely on this
      // value for their length prefix.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.user_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.device_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.tips)
          + KickOutType.ADAPTER.encodedSizeWithTag(4, value.kickout_type)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, KickOutInfo value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.user_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.device_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.tips);
      KickOutType.ADAPTER.encodeWithTag(writer, 4, value.kickout_type);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public KickOutInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Reads until nextTag returns -1 at this message's end. If a tag appears twice, the later
      // value wins.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.user_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.device_id(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.tips(ProtoAdapter.STRING.decode(reader)); break;
          case 4: {
            try {
              builder.kickout_type(KickOutType.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // Numbers outside 0 to 4, such as 9, throw from the enum adapter. They are kept as
              // an unknown varint under tag 4 so that re-encoding reproduces them, and
              // kickout_type stays at its default.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          default: {
            // The skipped value is recorded by the reader and returned by
            // endMessageAndGetUnknownFields.
            reader.readUnknownField(tag);
          }
        }
      }
      // Runs only after the loop, when every unknown field has been collected. The token matches
      // this call to beginMessage.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public KickOutInfo redact(KickOutInfo value) {
      // Removes only the unknown bytes. No known field is marked redacted, so user_id, device_id,
      // tips and kickout_type are all kept.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
