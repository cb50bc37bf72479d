/*
 * Defines the InteractiveEvent protobuf message for the Wire runtime: six optional fields, which
 * are three strings and three enum values, plus any unknown fields kept as raw bytes. Instances
 * are immutable. They are made through the constructor or the nested Builder, and newBuilder
 * copies an instance back into a Builder. The private ProtoAdapter does the encoding and decoding.
 * Parceling through CREATOR also runs through that adapter, so the wire bytes and the Parcel form
 * stay the same.
 */
package edu.drariza.page;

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

public final class InteractiveEvent extends AndroidMessage<InteractiveEvent, InteractiveEvent.Builder> {
  public static final ProtoAdapter<InteractiveEvent> ADAPTER = new ProtoAdapter_InteractiveEvent();

  /**
   * Builds Parcelable support from ADAPTER, so a Parcel carries the protobuf encoding rather than
   * separate field writes.
   */
  public static final Parcelable.Creator<InteractiveEvent> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * These DEFAULT_ constants match the values a fresh Builder starts with, which decode also
   * starts from.
   */
  public static final InteractiveVersion DEFAULT_VERSION = InteractiveVersion.InteractiveVersionUnknown;

  public static final SyncDataType DEFAULT_SYNC_DATA_TYPE = SyncDataType.SyncDataTypeUnknown;

  public static final CocosVersion DEFAULT_COCOS_VERSION = CocosVersion.CocosVersionUnknown;

  public static final String DEFAULT_INTERACTIVE_EVENT = "";

  public static final String DEFAULT_PAGE_ID = "";

  public static final String DEFAULT_OPERATOR_ID = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String interactive_event;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String page_id;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String operator_id;

  @WireField(
      tag = 4,
      adapter = "edu.drariza.page.InteractiveVersion#ADAPTER"
  )
  public final InteractiveVersion version;

  @WireField(
      tag = 5,
      adapter = "edu.drariza.page.SyncDataType#ADAPTER"
  )
  public final SyncDataType sync_data_type;

  @WireField(
      tag = 6,
      adapter = "edu.drariza.page.CocosVersion#ADAPTER"
  )
  public final CocosVersion cocos_version;

  /**
   * Equivalent to the full constructor with ByteString.EMPTY, meaning no unknown fields are
   * carried.
   */
  public InteractiveEvent(String interactive_event, String page_id, String operator_id, InteractiveVersion version, SyncDataType sync_data_type, CocosVersion cocos_version) {
    this(interactive_event, page_id, operator_id, version, sync_data_type, cocos_version, ByteString.EMPTY);
  }

  /**
   * Accepts null for any field, unlike decode and a fresh Builder, which start every field at a
   * non-null default; the null checks in hashCode and toString exist for this path.
   */
  public InteractiveEvent(String interactive_event, String page_id, String operator_id, InteractiveVersion version, SyncDataType sync_data_type, CocosVersion cocos_version, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.interactive_event = interactive_event;
    this.page_id = page_id;
    this.operator_id = operator_id;
    this.version = version;
    this.sync_data_type = sync_data_type;
    this.cocos_version = cocos_version;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.interactive_event = interactive_event;
    builder.page_id = page_id;
    builder.operator_id = operator_id;
    builder.version = version;
    builder.sync_data_type = sync_data_type;
    builder.cocos_version = cocos_version;
    // Carries unknown fields across, so a message rebuilt from this Builder re-encodes the bytes
    // it was decoded with.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof InteractiveEvent)) return false;
    InteractiveEvent o = (InteractiveEvent) other;
    // Unknown fields take part in equality, so two messages with the same known fields but
    // different unrecognized bytes are not equal.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(interactive_event, o.interactive_event)
        && Internal.equals(page_id, o.page_id)
        && Internal.equals(operator_id, o.operator_id)
        && Internal.equals(version, o.version)
        && Internal.equals(sync_data_type, o.sync_data_type)
        && Internal.equals(cocos_version, o.cocos_version);
  }

  @Override
  public int hashCode() {
    // Caches the result in the hashCode field inherited from Message; 0 means not yet computed, so
    // a hash that really comes out as 0 is recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (interactive_event != null ? interactive_event.hashCode() : 0);
      result = result * 37 + (page_id != null ? page_id.hashCode() : 0);
      result = result * 37 + (operator_id != null ? operator_id.hashCode() : 0);
      result = result * 37 + (version != null ? version.hashCode() : 0);
      result = result * 37 + (sync_data_type != null ? sync_data_type.hashCode() : 0);
      result = result * 37 + (cocos_version != null ? cocos_version.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Each present field adds a ", name=value" piece; null fields are left out entirely.
    if (interactive_event != null) builder.append(", interactive_event=").append(interactive_event);
    if (page_id != null) builder.append(", page_id=").append(page_id);
    if (operator_id != null) builder.append(", operator_id=").append(operator_id);
    if (version != null) builder.append(", version=").append(version);
    if (sync_data_type != null) builder.append(", sync_data_type=").append(sync_data_type);
    if (cocos_version != null) builder.append(", cocos_version=").append(cocos_version);
    // Swaps the leading ", " for the type name, so a lone page_id "p1" gives
    // InteractiveEvent{page_id=p1}; with every field null the buffer is empty, replace clamps to
    // length 0 and the result is InteractiveEvent{}.
    return builder.replace(0, 2, "InteractiveEvent{").append('}').toString();
  }

  /**
   * Mutable, not thread-safe accumulator; setters return this for chaining and store values as
   * given, null included.
   */
  public static final class Builder extends Message.Builder<InteractiveEvent, Builder> {
    public String interactive_event;

    public String page_id;

    public String operator_id;

    public InteractiveVersion version;

    public SyncDataType sync_data_type;

    public CocosVersion cocos_version;

    /**
     * Starts from the same values as the DEFAULT_ constants, so fields missing from decoded input
     * come out as "" or the Unknown constants, not null.
     */
    public Builder() {
      interactive_event = "";
      page_id = "";
      operator_id = "";
      version = InteractiveVersion.InteractiveVersionUnknown;
      sync_data_type = SyncDataType.SyncDataTypeUnknown;
      cocos_version = CocosVersion.CocosVersionUnknown;
    }

    public Builder interactive_event(String interactive_event) {
      this.interactive_event = interactive_event;
      return this;
    }

    public Builder page_id(String page_id) {
      this.page_id = page_id;
      return this;
    }

    public Builder operator_id(String operator_id) {
      this.operator_id = operator_id;
      return this;
    }

    public Builder version(InteractiveVersion version) {
      this.version = version;
      return this;
    }

    public Builder sync_data_type(SyncDataType sync_data_type) {
      this.sync_data_type = sync_data_type;
      return this;
    }

    public Builder cocos_version(CocosVersion cocos_version) {
      this.cocos_version = cocos_version;
      return this;
    }

    @Override
    public InteractiveEvent build() {
      // Takes the unknown fields gathered through addUnknownField and addUnknownFields and
      // attaches them to the new message.
      return new InteractiveEvent(interactive_event, page_id, operator_id, version, sync_data_type, cocos_version, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_InteractiveEvent extends ProtoAdapter<InteractiveEvent> {
    public ProtoAdapter_InteractiveEvent() {
      // LENGTH_DELIMITED tells Wire to write this message as a length-prefixed field when it sits
      // inside another message.
      super(FieldEncoding.LENGTH_DELIMITED, InteractiveEvent.class);
    }

    @Override
    public int encodedSize(InteractiveEvent value) {
      // Must add up the same fields, tags and adapters as encode, because Wire uses this size for
      // the length prefix; Wire's WithTag helpers count nothing for a null field.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.interactive_event)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.page_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.operator_id)
          + InteractiveVersion.ADAPTER.encodedSizeWithTag(4, value.version)
          + SyncDataType.ADAPTER.encodedSizeWithTag(5, value.sync_data_type)
          + CocosVersion.ADAPTER.encodedSizeWithTag(6, value.cocos_version)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, InteractiveEvent value) throws IOException {
      // Tags 1–6 must stay in step with the @WireField tags and with the decode switch; null
      // fields are skipped and empty strings are still written.
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.interactive_event);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.page_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.operator_id);
      InteractiveVersion.ADAPTER.encodeWithTag(writer, 4, value.version);
      SyncDataType.ADAPTER.encodeWithTag(writer, 5, value.sync_data_type);
      CocosVersion.ADAPTER.encodeWithTag(writer, 6, value.cocos_version);
      // Unknown fields go out last, as the raw bytes they were read as.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public InteractiveEvent decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token from beginMessage must go to endMessageAndGetUnknownFields once the loop ends;
      // nextTag returns -1 at the end of this message.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // If a tag repeats, the later value overwrites the earlier one.
          case 1: builder.interactive_event(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.page_id(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.operator_id(ProtoAdapter.STRING.decode(reader)); break;
          case 4: {
            try {
              // An enum number not in InteractiveVersion raises EnumConstantNotFoundException; the
              // field keeps its Unknown default and the raw number is saved as a VARINT unknown
              // field, so re-encoding still writes it under tag 4.
              builder.version(InteractiveVersion.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 5: {
            try {
              builder.sync_data_type(SyncDataType.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 6: {
            try {
              builder.cocos_version(CocosVersion.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          default: {
            // Tags this class does not know are buffered by the reader and handed back at
            // endMessageAndGetUnknownFields.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public InteractiveEvent redact(InteractiveEvent value) {
      // Nothing here is marked redacted, so redaction only drops unknown fields and leaves all six
      // values unchanged.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
