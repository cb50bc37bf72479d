/*
 * Defines an immutable protobuf message with thirteen optional string fields, a repeated int32
 * list and a string-to-string map. It also holds the Wire adapter that sizes, writes, reads and
 * redacts the message, and a mutable Builder that assembles it. Callers fill a Builder and call
 * build, which passes everything to the full constructor; that constructor freezes the list and
 * map into immutable copies. The adapter's decode walks tags into a fresh Builder, and newBuilder
 * goes the other way, copying a message back into editable form. Bytes under tags the adapter does
 * not know are kept as unknown fields and take part in equals, hashCode, encode and the size
 * count.
 */
package edu.drariza.feedback;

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
import java.util.List;
import java.util.Map;

import okio.ByteString;

/**
 * Extending AndroidMessage makes each instance both a Wire message and an Android Parcelable; the
 * two type parameters tie newBuilder and the adapter to this class and its nested Builder.
 */
public final class RtcFeedback extends AndroidMessage<RtcFeedback, RtcFeedback.Builder> {
  /**
   * Single shared adapter. It must stay above CREATOR, because static fields initialize in order
   * and CREATOR is built from it; swapped, newCreator would receive null.
   */
  public static final ProtoAdapter<RtcFeedback> ADAPTER = new ProtoAdapter_RtcFeedback();

  /**
   * Parcelable support is built from the adapter, so parceled instances travel in this protobuf
   * encoding.
   */
  public static final Parcelable.Creator<RtcFeedback> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * Starting value the Builder constructor gives manufacturer; each DEFAULT_ constant below plays
   * the same role for its own string field.
   */
  public static final String DEFAULT_MANUFACTURER = "";

  public static final String DEFAULT_OS_TYPE = "";

  public static final String DEFAULT_OS_VERSION = "";

  public static final String DEFAULT_DEVICE_ID = "";

  public static final String DEFAULT_DEVICE_MODEL = "";

  public static final String DEFAULT_SDK_VERSION = "";

  public static final String DEFAULT_APP_ID = "";

  public static final String DEFAULT_ROOM_ID = "";

  public static final String DEFAULT_USER_ID = "";

  public static final String DEFAULT_BUSINESS_ID = "";

  public static final String DEFAULT_TIMESTAMP = "";

  public static final String DEFAULT_NETWORK_TYPE = "";

  public static final String DEFAULT_CARRIER_NAME = "";

  /**
   * Tag numbers in these annotations must match the numbers hard-coded in encodedSize, encode and
   * decode, because those methods never read the annotations.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String manufacturer;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String os_type;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String os_version;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String device_id;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String device_model;

  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String sdk_version;

  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String app_id;

  @WireField(
      tag = 8,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String room_id;

  @WireField(
      tag = 9,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String user_id;

  @WireField(
      tag = 10,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String business_id;

  @WireField(
      tag = 11,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String timestamp;

  @WireField(
      tag = 12,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String network_type;

  @WireField(
      tag = 13,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String carrier_name;

  /**
   * Repeated int32 under tag 14, held as the immutable copy made in the constructor, so it cannot
   * be modified through this field.
   */
  @WireField(
      tag = 14,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.REPEATED
  )
  public final List<Integer> type;

  /**
   * String-to-string map under tag 15, encoded through the map adapter held by
   * ProtoAdapter_RtcFeedback.
   */
  @WireField(
      tag = 15,
      keyAdapter = "com.squareup.wire.ProtoAdapter#STRING",
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final Map<String, String> extra_info;

  /**
   * Delegates with no unknown fields, so a message made this way equals a decoded one only when
   * the decoded bytes carried no unknown tags.
   */
  public RtcFeedback(String manufacturer, String os_type, String os_version, String device_id,
      String device_model, String sdk_version, String app_id, String room_id, String user_id,
      String business_id, String timestamp, String network_type, String carrier_name,
      List<Integer> type, Map<String, String> extra_info) {
    this(manufacturer, os_type, os_version, device_id, device_model, sdk_version, app_id, room_id, user_id, business_id, timestamp, network_type, carrier_name, type, extra_info, ByteString.EMPTY);
  }

  public RtcFeedback(String manufacturer, String os_type, String os_version, String device_id,
      String device_model, String sdk_version, String app_id, String room_id, String user_id,
      String business_id, String timestamp, String network_type, String carrier_name,
      List<Integer> type, Map<String, String> extra_info, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.manufacturer = manufacturer;
    this.os_type = os_type;
    this.os_version = os_version;
    this.device_id = device_id;
    this.device_model = device_model;
    this.sdk_version = sdk_version;
    this.app_id = app_id;
    this.room_id = room_id;
    this.user_id = user_id;
    this.business_id = business_id;
    this.timestamp = timestamp;
    this.network_type = network_type;
    this.carrier_name = carrier_name;
    // Copying here means later edits to the caller's list or map, including a Builder's own,
    // cannot change this message.
    this.type = Internal.immutableCopyOf("type", type);
    this.extra_info = Internal.immutableCopyOf("extra_info", extra_info);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.manufacturer = manufacturer;
    builder.os_type = os_type;
    builder.os_version = os_version;
    builder.device_id = device_id;
    builder.device_model = device_model;
    builder.sdk_version = sdk_version;
    builder.app_id = app_id;
    builder.room_id = room_id;
    builder.user_id = user_id;
    builder.business_id = business_id;
    builder.timestamp = timestamp;
    builder.network_type = network_type;
    builder.carrier_name = carrier_name;
    // The builder gets fresh mutable copies, because the message's collections are immutable and
    // code such as decode's builder.type.add needs a list it can grow.
    builder.type = Internal.copyOf(type);
    builder.extra_info = Internal.copyOf(extra_info);
    // Unknown fields are carried over so rebuilding the message keeps bytes this class could not
    // interpret.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof RtcFeedback)) return false;
    RtcFeedback o = (RtcFeedback) other;
    // Unknown fields take part in equality, so two messages with equal declared fields but
    // different unknown bytes are unequal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(manufacturer, o.manufacturer)
        && Internal.equals(os_type, o.os_type)
        && Internal.equals(os_version, o.os_version)
        && Internal.equals(device_id, o.device_id)
        && Internal.equals(device_model, o.device_model)
        && Internal.equals(sdk_version, o.sdk_version)
        && Internal.equals(app_id, o.app_id)
        && Internal.equals(room_id, o.room_id)
        && Internal.equals(user_id, o.user_id)
        && Internal.equals(business_id, o.business_id)
        && Internal.equals(timestamp, o.timestamp)
        && Internal.equals(network_type, o.network_type)
        && Internal.equals(carrier_name, o.carrier_name)
        && type.equals(o.type)
        && extra_info.equals(o.extra_info);
  }

  @Override
  public int hashCode() {
    // hashCode is a cached field inherited from the Wire message base; zero means not yet
    // computed, so a message whose hash works out to exactly zero recomputes it on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each step multiplies the running value by 37 and adds the field's hash, or 0 for null: a
      // running value of 2 and a field hash of 5 give 2*37+5 = 79. Int overflow simply wraps.
      result = result * 37 + (manufacturer != null ? manufacturer.hashCode() : 0);
      result = result * 37 + (os_type != null ? os_type.hashCode() : 0);
      result = result * 37 + (os_version != null ? os_version.hashCode() : 0);
      result = result * 37 + (device_id != null ? device_id.hashCode() : 0);
      result = result * 37 + (device_model != null ? device_model.hashCode() : 0);
      result = result * 37 + (sdk_version != null ? sdk_version.hashCode() : 0);
      result = result * 37 + (app_id != null ? app_id.hashCode() : 0);
      result = result * 37 + (room_id != null ? room_id.hashCode() : 0);
      result = result * 37 + (user_id != null ? user_id.hashCode() : 0);
      result = result * 37 + (business_id != null ? business_id.hashCode() : 0);
      result = result * 37 + (timestamp != null ? timestamp.hashCode() : 0);
      result = result * 37 + (network_type != null ? network_type.hashCode() : 0);
      result = result * 37 + (carrier_name != null ? carrier_name.hashCode() : 0);
      result = result * 37 + type.hashCode();
      result = result * 37 + extra_info.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Each present field is written with a leading ", " separator; null strings and empty
    // collections are left out.
    if (manufacturer != null) builder.append(", manufacturer=").append(manufacturer);
    if (os_type != null) builder.append(", os_type=").append(os_type);
    if (os_version != null) builder.append(", os_version=").append(os_version);
    if (device_id != null) builder.append(", device_id=").append(device_id);
    if (device_model != null) builder.append(", device_model=").append(device_model);
    if (sdk_version != null) builder.append(", sdk_version=").append(sdk_version);
    if (app_id != null) builder.append(", app_id=").append(app_id);
    if (room_id != null) builder.append(", room_id=").append(room_id);
    if (user_id != null) builder.append(", user_id=").append(user_id);
    if (business_id != null) builder.append(", business_id=").append(business_id);
    if (timestamp != null) builder.append(", timestamp=").append(timestamp);
    if (network_type != null) builder.append(", network_type=").append(network_type);
    if (carrier_name != null) builder.append(", carrier_name=").append(carrier_name);
    if (!type.isEmpty()) builder.append(", type=").append(type);
    if (!extra_info.isEmpty()) builder.append(", extra_info=").append(extra_info);
    // Replacing the first two characters swaps the leading separator for the class name: ",
    // manufacturer=X" becomes "RtcFeedback{manufacturer=X}". With nothing present the builder is
    // empty, replace clamps its end to the length, and the result is "RtcFeedback{}".
    return builder.replace(0, 2, "RtcFeedback{").append('}').toString();
  }

  private static final class ProtoAdapter_RtcFeedback extends ProtoAdapter<RtcFeedback> {
    /**
     * Created once per adapter instance; each map entry is sized, written and read through it as a
     * nested length-delimited entry.
     */
    private final ProtoAdapter<Map<String, String>> extra_info = ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, ProtoAdapter.STRING);

    public ProtoAdapter_RtcFeedback() {
      // LENGTH_DELIMITED is how this message is framed when embedded in another message, as
      // RtcFeedbackV2 does under its tag 2.
      super(FieldEncoding.LENGTH_DELIMITED, RtcFeedback.class);
    }

    @Override
    public int encodedSize(RtcFeedback value) {
      // The sum must equal the byte count encode writes, because it supplies the length prefix
      // when this message is nested; a field added to encode must be added here too. Unknown
      // fields add their raw byte size.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.manufacturer)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.os_type)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.os_version)
          + ProtoAdapter.STRING.encodedSizeWithTag(4, value.device_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(5, value.device_model)
          + ProtoAdapter.STRING.encodedSizeWithTag(6, value.sdk_version)
          + ProtoAdapter.STRING.encodedSizeWithTag(7, value.app_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(8, value.room_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(9, value.user_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(10, value.business_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(11, value.timestamp)
          + ProtoAdapter.STRING.encodedSizeWithTag(12, value.network_type)
          + ProtoAdapter.STRING.encodedSizeWithTag(13, value.carrier_name)
          + ProtoAdapter.INT32.asRepeated().encodedSizeWithTag(14, value.type)
          + extra_info.encodedSizeWithTag(15, value.extra_info)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, RtcFeedback value) throws IOException {
      // Fields go out in ascending tag order; a null string writes nothing. The unknown-field
      // bytes are appended last, as they were read.
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.manufacturer);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.os_type);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.os_version);
      ProtoAdapter.STRING.encodeWithTag(writer, 4, value.device_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 5, value.device_model);
      ProtoAdapter.STRING.encodeWithTag(writer, 6, value.sdk_version);
      ProtoAdapter.STRING.encodeWithTag(writer, 7, value.app_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 8, value.room_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 9, value.user_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 10, value.business_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 11, value.timestamp);
      ProtoAdapter.STRING.encodeWithTag(writer, 12, value.network_type);
      ProtoAdapter.STRING.encodeWithTag(writer, 13, value.carrier_name);
      // asRepeated writes each list element as its own tag-14 entry rather than one packed block.
      ProtoAdapter.INT32.asRepeated().encodeWithTag(writer, 14, value.type);
      extra_info.encodeWithTag(writer, 15, value.extra_info);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public RtcFeedback decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // beginMessage returns a token that must be handed to endMessageAndGetUnknownFields after
      // the loop; the two calls bracket this message's bytes.
      long token = reader.beginMessage();
      // nextTag returns -1 once this message's bytes are used up, which ends the loop.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // A string tag seen twice overwrites the earlier value through the setter, so the last
          // occurrence wins.
          case 1: builder.manufacturer(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.os_type(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.os_version(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.device_id(ProtoAdapter.STRING.decode(reader)); break;
          case 5: builder.device_model(ProtoAdapter.STRING.decode(reader)); break;
          case 6: builder.sdk_version(ProtoAdapter.STRING.decode(reader)); break;
          case 7: builder.app_id(ProtoAdapter.STRING.decode(reader)); break;
          case 8: builder.room_id(ProtoAdapter.STRING.decode(reader)); break;
          case 9: builder.user_id(ProtoAdapter.STRING.decode(reader)); break;
          case 10: builder.business_id(ProtoAdapter.STRING.decode(reader)); break;
          case 11: builder.timestamp(ProtoAdapter.STRING.decode(reader)); break;
          case 12: builder.network_type(ProtoAdapter.STRING.decode(reader)); break;
          case 13: builder.carrier_name(ProtoAdapter.STRING.decode(reader)); break;
          // Appends straight to the builder's mutable list, so repeated tag-14 entries accumulate
          // in input order.
          case 14: builder.type.add(ProtoAdapter.INT32.decode(reader)); break;
          // Each tag-15 entry decodes to a small map that is merged with putAll, so a key seen
          // twice keeps its later value.
          case 15: builder.extra_info.putAll(extra_info.decode(reader)); break;
          default: {
            // Unknown tags are recorded by the reader instead of being dropped, and reach the
            // builder when the message ends.
            reader.readUnknownField(tag);
          }
        }
      }
      // Attaching the unknown bytes before build lets a decode-then-encode round trip keep them.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public RtcFeedback redact(RtcFeedback value) {
      // Redaction only clears unknown fields; no field here is marked redacted, so every declared
      // value survives.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  /**
   * Fields are public so decode and newBuilder can assign them directly; callers may also use the
   * chained setters, each of which returns this builder.
   */
  public static final class Builder extends Message.Builder<RtcFeedback, Builder> {
    public String manufacturer;

    public String os_type;

    public String os_version;

    public String device_id;

    public String device_model;

    public String sdk_version;

    public String app_id;

    public String room_id;

    public String user_id;

    public String business_id;

    public String timestamp;

    public String network_type;

    public String carrier_name;

    public List<Integer> type;

    public Map<String, String> extra_info;

    /**
     * Strings start at their DEFAULT_ constants and the collections start empty and mutable, so
     * build works even when nothing has been set.
     */
    public Builder() {
      manufacturer = RtcFeedback.DEFAULT_MANUFACTURER;
      os_type = RtcFeedback.DEFAULT_OS_TYPE;
      os_version = RtcFeedback.DEFAULT_OS_VERSION;
      device_id = RtcFeedback.DEFAULT_DEVICE_ID;
      device_model = RtcFeedback.DEFAULT_DEVICE_MODEL;
      sdk_version = RtcFeedback.DEFAULT_SDK_VERSION;
      app_id = RtcFeedback.DEFAULT_APP_ID;
      room_id = RtcFeedback.DEFAULT_ROOM_ID;
      user_id = RtcFeedback.DEFAULT_USER_ID;
      business_id = RtcFeedback.DEFAULT_BUSINESS_ID;
      timestamp = RtcFeedback.DEFAULT_TIMESTAMP;
      network_type = RtcFeedback.DEFAULT_NETWORK_TYPE;
      carrier_name = RtcFeedback.DEFAULT_CARRIER_NAME;
      type = Internal.newMutableList();
      extra_info = Internal.newMutableMap();
    }

    /**
     * Setters store null as given; a null string is later skipped by encode, hashCode and
     * toString.
     */
    public Builder manufacturer(String manufacturer) {
      this.manufacturer = manufacturer;
      return this;
    }

    public Builder os_type(String os_type) {
      this.os_type = os_type;
      return this;
    }

    public Builder os_version(String os_version) {
      this.os_version = os_version;
      return this;
    }

    public Builder device_id(String device_id) {
      this.device_id = device_id;
      return this;
    }

    public Builder device_model(String device_model) {
      this.device_model = device_model;
      return this;
    }

    public Builder sdk_version(String sdk_version) {
      this.sdk_version = sdk_version;
      return this;
    }

    public Builder app_id(String app_id) {
      this.app_id = app_id;
      return this;
    }

    public Builder room_id(String room_id) {
      this.room_id = room_id;
      return this;
    }

    public Builder user_id(String user_id) {
      this.user_id = user_id;
      return this;
    }

    public Builder business_id(String business_id) {
      this.business_id = business_id;
      return this;
    }

    public Builder timestamp(String timestamp) {
      this.timestamp = timestamp;
      return this;
    }

    public Builder network_type(String network_type) {
      this.network_type = network_type;
      return this;
    }

    public Builder carrier_name(String carrier_name) {
      this.carrier_name = carrier_name;
      return this;
    }

    public Builder type(List<Integer> type) {
      // The list is checked for null elements and then kept by reference, not copied; the copy
      // happens only when build calls the constructor.
      Internal.checkElementsNotNull(type);
      this.type = type;
      return this;
    }

    public Builder extra_info(Map<String, String> extra_info) {
      // Entries are checked for null before the map is kept by reference; like the list, it is
      // copied only at build time.
      Internal.checkElementsNotNull(extra_info);
      this.extra_info = extra_info;
      return this;
    }

    @Override
    public RtcFeedback build() {
      // buildUnknownFields gathers the bytes added through addUnknownFields, and the constructor
      // then freezes the list and map.
      return new RtcFeedback(manufacturer, os_type, os_version, device_id, device_model, sdk_version, app_id, room_id, user_id, business_id, timestamp, network_type, carrier_name, type, extra_info, super.buildUnknownFields());
    }
  }
}
