/*
 * An immutable Wire protobuf message holding five banner fields: a gesture id and type, the first
 * submitter's name, a submit count and a group id. Instances are built through the nested Builder,
 * which starts from the DEFAULT_ constants, or are decoded by ADAPTER. ADAPTER also encodes them,
 * and CREATOR reuses it for Android parcels. Bytes under tags the adapter does not know are kept
 * as unknownFields. They are carried through newBuilder, compared in equals and hashCode, and
 * written again by encode, so a decode-encode round trip keeps them.
 */
package edu.drariza.gesture;

import android.os.Parcelable;

import com.squareup.wire.AndroidMessage;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import edu.drariza.common.GestureType;

import java.io.IOException;

import okio.ByteString;

public final class GestureBannerInfo extends AndroidMessage<GestureBannerInfo, GestureBannerInfo.Builder> {
  /**
   * A single adapter is shared by encoding, decoding, parceling and the super constructor. It is
   * declared before CREATOR because CREATOR is built from it during static initialisation.
   */
  public static final ProtoAdapter<GestureBannerInfo> ADAPTER = new ProtoAdapter_GestureBannerInfo();

  public static final Parcelable.Creator<GestureBannerInfo> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_GESTURE_ID = "";

  public static final GestureType DEFAULT_GESTURE_TYPE = GestureType.GestureTypeUnknown;

  public static final String DEFAULT_FIRST_SUBMIT_USER_NAME = "";

  /**
   * The count is boxed so the field can be null. The Builder starts it at 0L, so decoding bytes
   * without tag 4 gives 0 rather than null.
   */
  public static final Long DEFAULT_SUBMIT_USER_COUNT = 0L;

  public static final String DEFAULT_GROUP_ID = "";

  /**
   * Tags are the wire identity of each field. encodedSize, encode and decode must use the same tag
   * for a field, or its bytes are read back into another field or fall into unknownFields.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String gesture_id;

  @WireField(
      tag = 2,
      adapter = "edu.drariza.common.GestureType#ADAPTER"
  )
  public final GestureType gesture_type;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String first_submit_user_name;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long submit_user_count;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String group_id;

  /**
   * This constructor is shorthand for a message with no unknown bytes. Neither constructor checks
   * for null, and Wire's adapters skip a null field on encode instead of writing its default.
   */
  public GestureBannerInfo(String gesture_id, GestureType gesture_type,
      String first_submit_user_name, Long submit_user_count, String group_id) {
    this(gesture_id, gesture_type, first_submit_user_name, submit_user_count, group_id, ByteString.EMPTY);
  }

  public GestureBannerInfo(String gesture_id, GestureType gesture_type,
      String first_submit_user_name, Long submit_user_count, String group_id,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.gesture_id = gesture_id;
    this.gesture_type = gesture_type;
    this.first_submit_user_name = first_submit_user_name;
    this.submit_user_count = submit_user_count;
    this.group_id = group_id;
  }

  /**
   * The copy includes the retained unknown bytes, so editing the Builder and building again leaves
   * this instance unchanged and keeps tags this code does not know.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.gesture_id = gesture_id;
    builder.gesture_type = gesture_type;
    builder.first_submit_user_name = first_submit_user_name;
    builder.submit_user_count = submit_user_count;
    builder.group_id = group_id;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GestureBannerInfo)) return false;
    GestureBannerInfo o = (GestureBannerInfo) other;
    // Unknown bytes count toward equality, so two messages with the same declared fields but
    // different unrecognised tags are unequal. Internal.equals lets null match null.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(gesture_id, o.gesture_id)
        && Internal.equals(gesture_type, o.gesture_type)
        && Internal.equals(first_submit_user_name, o.first_submit_user_name)
        && Internal.equals(submit_user_count, o.submit_user_count)
        && Internal.equals(group_id, o.group_id);
  }

  @Override
  public int hashCode() {
    // hashCode is a cache field inherited from Message, where 0 means not yet computed. A message
    // whose hash really is 0 is therefore recomputed on every call. Each step multiplies by 37 and
    // adds the next field's hash, with null counting as 0.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (gesture_id != null ? gesture_id.hashCode() : 0);
      result = result * 37 + (gesture_type != null ? gesture_type.hashCode() : 0);
      result = result * 37 + (first_submit_user_name != null ? first_submit_user_name.hashCode() : 0);
      result = result * 37 + (submit_user_count != null ? submit_user_count.hashCode() : 0);
      result = result * 37 + (group_id != null ? group_id.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Each present field is prefixed with ", ", and the final replace swaps the first two
    // characters for the class name. With only gesture_id="g1" the result is
    // GestureBannerInfo{gesture_id=g1}. With all fields null it is GestureBannerInfo{}, since
    // replace clamps its end to the empty builder.
    if (gesture_id != null) builder.append(", gesture_id=").append(gesture_id);
    if (gesture_type != null) builder.append(", gesture_type=").append(gesture_type);
    if (first_submit_user_name != null) builder.append(", first_submit_user_name=").append(first_submit_user_name);
    if (submit_user_count != null) builder.append(", submit_user_count=").append(submit_user_count);
    if (group_id != null) builder.append(", group_id=").append(group_id);
    return builder.replace(0, 2, "GestureBannerInfo{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<GestureBannerInfo, Builder> {
    public String gesture_id;

    public GestureType gesture_type;

    public String first_submit_user_name;

    public Long submit_user_count;

    public String group_id;

    /**
     * Starting from the defaults means a tag absent from decoded bytes leaves "",
     * GestureTypeUnknown or 0L instead of null.
     */
    public Builder() {
      gesture_id = DEFAULT_GESTURE_ID;
      gesture_type = DEFAULT_GESTURE_TYPE;
      first_submit_user_name = DEFAULT_FIRST_SUBMIT_USER_NAME;
      submit_user_count = DEFAULT_SUBMIT_USER_COUNT;
      group_id = DEFAULT_GROUP_ID;
    }

    public Builder gesture_id(String gesture_id) {
      this.gesture_id = gesture_id;
      return this;
    }

    public Builder gesture_type(GestureType gesture_type) {
      this.gesture_type = gesture_type;
      return this;
    }

    public Builder first_submit_user_name(String first_submit_user_name) {
      this.first_submit_user_name = first_submit_user_name;
      return this;
    }

    public Builder submit_user_count(Long submit_user_count) {
      this.submit_user_count = submit_user_count;
      return this;
    }

    public Builder group_id(String group_id) {
      this.group_id = group_id;
      return this;
    }

    @Override
    public GestureBannerInfo build() {
      // Unknown bytes collected through addUnknownFields or addUnknownField are folded into the
      // new message here.
      return new GestureBannerInfo(gesture_id, gesture_type, first_submit_user_name, submit_user_count, group_id, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_GestureBannerInfo extends ProtoAdapter<GestureBannerInfo> {
    public ProtoAdapter_GestureBannerInfo() {
      super(FieldEncoding.LENGTH_DELIMITED, GestureBannerInfo.class);
    }

    @Override
    public int encodedSize(GestureBannerInfo value) {
      // This sum must equal what encode writes, because Wire uses it for the length prefix of an
      // embedded message. For example, gesture_id "ab" under tag 1 costs one key byte, one length
      // byte and two data bytes, while submit_user_count 5 under tag 4 costs a key byte plus one
      // varint byte. A negative count takes ten varint bytes.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.gesture_id)
          + GestureType.ADAPTER.encodedSizeWithTag(2, value.gesture_type)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.first_submit_user_name)
          + ProtoAdapter.INT64.encodedSizeWithTag(4, value.submit_user_count)
          + ProtoAdapter.STRING.encodedSizeWithTag(5, value.group_id)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, GestureBannerInfo value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.gesture_id);
      GestureType.ADAPTER.encodeWithTag(writer, 2, value.gesture_type);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.first_submit_user_name);
      ProtoAdapter.INT64.encodeWithTag(writer, 4, value.submit_user_count);
      ProtoAdapter.STRING.encodeWithTag(writer, 5, value.group_id);
      // Unknown bytes go last, after the known fields, and already contain their own tags.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public GestureBannerInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token must be passed to endMessageAndGetUnknownFields once nextTag returns -1, because
      // it marks where this message's bytes end.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // A repeated tag overwrites the value read earlier, so the last occurrence wins.
          case 1: builder.gesture_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: {
            try {
              builder.gesture_type(GestureType.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // An enum number this GestureType does not define is kept as a varint under tag 2 in
              // the unknown bytes, so re-encoding still writes it, while gesture_type stays at its
              // default.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 3: builder.first_submit_user_name(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.submit_user_count(ProtoAdapter.INT64.decode(reader)); break;
          case 5: builder.group_id(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Unrecognised tags are consumed and recorded by the reader, which returns them as one
            // block from endMessageAndGetUnknownFields.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public GestureBannerInfo redact(GestureBannerInfo value) {
      // Every declared field is kept, since none is marked redacted; only the unknown bytes are
      // dropped.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
