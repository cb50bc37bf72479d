/*
 * Immutable protobuf message holding a video state, an audio state and a nested DeviceInfo,
 * encoded through Wire and parcelable on Android. In the Builder the two state fields start as
 * EquipStateUnknown while device_info starts null, so decode yields a null nested message when tag
 * 3 is absent. Decode routes each tag into a fresh Builder and keeps, as unknown fields, enum
 * numbers it cannot map and any unrecognised tags. Redact recurses into the nested message through
 * its own adapter.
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

public final class EquipInfo extends AndroidMessage<EquipInfo, EquipInfo.Builder> {
  public static final ProtoAdapter<EquipInfo> ADAPTER = new ProtoAdapter_EquipInfo();

  public static final Parcelable.Creator<EquipInfo> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * Both defaults are the constant for wire number 0. A state field keeps this value when its tag
   * is missing or carries an unrecognised number.
   */
  public static final EquipState DEFAULT_VIDEO_STATE = EquipState.EquipStateUnknown;

  public static final EquipState DEFAULT_AUDIO_STATE = EquipState.EquipStateUnknown;

  @WireField(
      tag = 1,
      adapter = "edu.drariza.stage.EquipState#ADAPTER"
  )
  public final EquipState video_state;

  @WireField(
      tag = 2,
      adapter = "edu.drariza.stage.EquipState#ADAPTER"
  )
  public final EquipState audio_state;

  @WireField(
      tag = 3,
      adapter = "edu.drariza.stage.DeviceInfo#ADAPTER"
  )
  public final DeviceInfo device_info;

  /**
   * Arguments are stored as given, so nulls are kept here, while the Builder path fills the two
   * states with EquipStateUnknown.
   */
  public EquipInfo(EquipState video_state, EquipState audio_state, DeviceInfo device_info) {
    this(video_state, audio_state, device_info, ByteString.EMPTY);
  }

  public EquipInfo(EquipState video_state, EquipState audio_state, DeviceInfo device_info,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.video_state = video_state;
    this.audio_state = audio_state;
    this.device_info = device_info;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.video_state = video_state;
    builder.audio_state = audio_state;
    builder.device_info = device_info;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof EquipInfo)) return false;
    EquipInfo o = (EquipInfo) other;
    // Unknown fields take part in equality, and device_info is compared through its own equals,
    // with two nulls counting as equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(video_state, o.video_state)
        && Internal.equals(audio_state, o.audio_state)
        && Internal.equals(device_info, o.device_info);
  }

  @Override
  public int hashCode() {
    // Cached in the base-class field with 0 meaning not yet computed; the value is ((unknown*37 +
    // video)*37 + audio)*37 + device_info, with 0 for each null field.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (video_state != null ? video_state.hashCode() : 0);
      result = result * 37 + (audio_state != null ? audio_state.hashCode() : 0);
      result = result * 37 + (device_info != null ? device_info.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    // The nested message is appended through its own toString. For example, only video_state set
    // to EquipStateNormal gives "EquipInfo{video_state=EquipStateNormal}".
    StringBuilder builder = new StringBuilder();
    if (video_state != null) builder.append(", video_state=").append(video_state);
    if (audio_state != null) builder.append(", audio_state=").append(audio_state);
    if (device_info != null) builder.append(", device_info=").append(device_info);
    return builder.replace(0, 2, "EquipInfo{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<EquipInfo, Builder> {
    public EquipState video_state;

    public EquipState audio_state;

    public DeviceInfo device_info;

    /**
     * device_info is left null because no default is declared for it.
     */
    public Builder() {
      video_state = DEFAULT_VIDEO_STATE;
      audio_state = DEFAULT_AUDIO_STATE;
    }

    public Builder video_state(EquipState video_state) {
      this.video_state = video_state;
      return this;
    }

    public Builder audio_state(EquipState audio_state) {
      this.audio_state = audio_state;
      return this;
    }

    public Builder device_info(DeviceInfo device_info) {
      this.device_info = device_info;
      return this;
    }

    @Override
    public EquipInfo build() {
      return new EquipInfo(video_state, audio_state, device_info, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_EquipInfo extends ProtoAdapter<EquipInfo> {
    public ProtoAdapter_EquipInfo() {
      super(FieldEncoding.LENGTH_DELIMITED, EquipInfo.class);
    }

    @Override
    public int encodedSize(EquipInfo value) {
      // Must count exactly what encode writes, in the same tag order, plus the raw unknown bytes.
      return EquipState.ADAPTER.encodedSizeWithTag(1, value.video_state)
          + EquipState.ADAPTER.encodedSizeWithTag(2, value.audio_state)
          + DeviceInfo.ADAPTER.encodedSizeWithTag(3, value.device_info)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, EquipInfo value) throws IOException {
      EquipState.ADAPTER.encodeWithTag(writer, 1, value.video_state);
      EquipState.ADAPTER.encodeWithTag(writer, 2, value.audio_state);
      DeviceInfo.ADAPTER.encodeWithTag(writer, 3, value.device_info);
      // Retained unknown fields go after the three known tags.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public EquipInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            // EquipState.fromValue returns null for numbers outside 0 to 3, so the adapter throws.
            // For example, a video number 7 leaves video_state as EquipStateUnknown and saves 7 as
            // an unknown varint under tag 1.
            try {
              builder.video_state(EquipState.ADAPTER.decode(reader));
            } catch (EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 2: {
            try {
              // Handled separately from tag 1, so a bad audio number does not disturb an already
              // decoded video state.
              builder.audio_state(EquipState.ADAPTER.decode(reader));
            } catch (EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          // A repeated tag 3 replaces the earlier DeviceInfo through the setter instead of merging
          // the two.
          case 3: builder.device_info(DeviceInfo.ADAPTER.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      // Combines the tags the reader skipped with the enum numbers saved in the catches above.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public EquipInfo redact(EquipInfo value) {
      Builder builder = value.newBuilder();
      // The nested message is redacted by its own adapter before this message's unknown fields are
      // cleared; the null check skips an absent device_info.
      if (builder.device_info != null) builder.device_info = DeviceInfo.ADAPTER.redact(builder.device_info);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
