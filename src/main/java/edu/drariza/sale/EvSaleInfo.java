/*
 * Immutable protobuf message holding one activity identifier and an ordered list of further
 * identifier strings, built through its nested Builder and converted to and from bytes by a
 * private ProtoAdapter. Decoding walks the tag numbers into a fresh Builder and then calls
 * build(), so decoded instances pass through the same constructor as hand-built ones. Tags the
 * adapter does not recognise are kept as unknown-field bytes and written back on encode. CREATOR
 * sends the message across Android Parcels through the same ADAPTER.
 */
package edu.drariza.sale;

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

import okio.ByteString;

public final class EvSaleInfo extends AndroidMessage<EvSaleInfo, EvSaleInfo.Builder> {
  public static final ProtoAdapter<EvSaleInfo> ADAPTER = new ProtoAdapter_EvSaleInfo();

  public static final Parcelable.Creator<EvSaleInfo> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_ACTIVITY_ID = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String activity_id;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REPEATED
  )
  public final List<String> activity_banke_ids;

  public EvSaleInfo(String activity_id, List<String> activity_banke_ids) {
    this(activity_id, activity_banke_ids, ByteString.EMPTY);
  }

  /**
   * The list is stored as an immutable copy, so later edits to the caller's list do not change
   * this message; equals, hashCode and toString call it without a null check and rely on it being
   * non-null.
   */
  public EvSaleInfo(String activity_id, List<String> activity_banke_ids, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.activity_id = activity_id;
    this.activity_banke_ids = Internal.immutableCopyOf("activity_banke_ids", activity_banke_ids);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.activity_id = activity_id;
    // Mutable copy, so editing the builder, including add() calls, leaves this message's immutable
    // list untouched.
    builder.activity_banke_ids = Internal.copyOf(activity_banke_ids);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof EvSaleInfo)) return false;
    EvSaleInfo o = (EvSaleInfo) other;
    // Unknown fields take part in equality, so two messages with the same known values but
    // different unrecognised bytes are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(activity_id, o.activity_id)
        && activity_banke_ids.equals(o.activity_banke_ids);
  }

  @Override
  public int hashCode() {
    // `hashCode` is a cache field inherited from Message where 0 means not yet computed; a message
    // whose hash really is 0 recomputes it on each call, which gives the same result because the
    // message is immutable.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (activity_id != null ? activity_id.hashCode() : 0);
      // Each step multiplies by 37 and then adds: with unknown-field hash u, id hash a and list
      // hash l the result is (u*37 + a)*37 + l, in int arithmetic that may wrap.
      result = result * 37 + activity_banke_ids.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (activity_id != null) builder.append(", activity_id=").append(activity_id);
    if (!activity_banke_ids.isEmpty()) builder.append(", activity_banke_ids=").append(activity_banke_ids);
    // Every part starts with ", ", and replace(0, 2, ...) swaps the first such prefix for the
    // header: id "a" with an empty list gives "EvSaleInfo{activity_id=a}", while a null id and an
    // empty list leave the buffer empty and give "EvSaleInfo{}".
    return builder.replace(0, 2, "EvSaleInfo{").append('}').toString();
  }

  private static final class ProtoAdapter_EvSaleInfo extends ProtoAdapter<EvSaleInfo> {
    public ProtoAdapter_EvSaleInfo() {
      super(FieldEncoding.LENGTH_DELIMITED, EvSaleInfo.class);
    }

    @Override
    public int encodedSize(EvSaleInfo value) {
      // Must add up to exactly what encode writes, field for field, plus the raw length of the
      // kept unknown bytes.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.activity_id)
          + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(2, value.activity_banke_ids)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, EvSaleInfo value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.activity_id);
      ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 2, value.activity_banke_ids);
      // Unknown fields are appended after the known ones, so re-encoding keeps their content but
      // places them last.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public EvSaleInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token from beginMessage must be handed back to endMessageAndGetUnknownFields to close
      // this message and collect its unknown bytes.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.activity_id(ProtoAdapter.STRING.decode(reader)); break;
          // Each tag-2 record appends one string, so repeated records accumulate in wire order; a
          // repeated tag 1 overwrites, and the last value wins.
          case 2: builder.activity_banke_ids.add(ProtoAdapter.STRING.decode(reader)); break;
          default: reader.readUnknownField(tag);
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public EvSaleInfo redact(EvSaleInfo value) {
      Builder builder = value.newBuilder();
      // Only unknown fields are dropped, since neither declared field is marked for redaction.
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<EvSaleInfo, Builder> {
    public String activity_id;

    public List<String> activity_banke_ids;

    public Builder() {
      // Default is "" rather than null, so a decoded message without tag 1 reports an empty id,
      // while the public constructors still accept null.
      activity_id = "";
      activity_banke_ids = Internal.newMutableList();
    }

    public Builder activity_id(String activity_id) {
      this.activity_id = activity_id;
      return this;
    }

    public Builder activity_banke_ids(List<String> activity_banke_ids) {
      // Rejects null elements, then keeps the caller's list itself rather than a copy; build()
      // makes the immutable copy later.
      Internal.checkElementsNotNull(activity_banke_ids);
      this.activity_banke_ids = activity_banke_ids;
      return this;
    }

    @Override
    public EvSaleInfo build() {
      return new EvSaleInfo(activity_id, activity_banke_ids, super.buildUnknownFields());
    }
  }
}
