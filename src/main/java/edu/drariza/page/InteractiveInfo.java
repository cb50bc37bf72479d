/*
 * Defines the InteractiveInfo protobuf message for Wire: two repeated string lists and one
 * InteractiveVersion enum, plus raw unknown fields. The lists live in a mutable Builder until
 * build(), which passes them through immutableCopyOf. newBuilder gives back mutable copies, so
 * editing a Builder does not change the message it came from. The private adapter writes each list
 * element as its own tagged field and collects them back one at a time on decode.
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
import java.util.List;

import okio.ByteString;

public final class InteractiveInfo extends AndroidMessage<InteractiveInfo, InteractiveInfo.Builder> {
  public static final ProtoAdapter<InteractiveInfo> ADAPTER = new ProtoAdapter_InteractiveInfo();

  /**
   * Parceling runs through ADAPTER, so the Parcel holds the same protobuf bytes that encode
   * writes.
   */
  public static final Parcelable.Creator<InteractiveInfo> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final InteractiveVersion DEFAULT_VERSION = InteractiveVersion.InteractiveVersionUnknown;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REPEATED
  )
  public final List<String> interactive_data_urls;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REPEATED
  )
  public final List<String> interactive_template_urls;

  @WireField(
      tag = 3,
      adapter = "edu.drariza.page.InteractiveVersion#ADAPTER"
  )
  public final InteractiveVersion version;

  public InteractiveInfo(List<String> interactive_data_urls, List<String> interactive_template_urls, InteractiveVersion version) {
    this(interactive_data_urls, interactive_template_urls, version, ByteString.EMPTY);
  }

  public InteractiveInfo(List<String> interactive_data_urls, List<String> interactive_template_urls, InteractiveVersion version, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    // immutableCopyOf cuts the message off from the caller's list, so later changes to that list
    // do not reach this message; Wire rejects a null list here.
    this.interactive_data_urls = Internal.immutableCopyOf("interactive_data_urls", interactive_data_urls);
    this.interactive_template_urls = Internal.immutableCopyOf("interactive_template_urls", interactive_template_urls);
    this.version = version;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    // Internal.copyOf hands the Builder a mutable copy, so adding to builder lists leaves this
    // immutable instance unchanged.
    builder.interactive_data_urls = Internal.copyOf(interactive_data_urls);
    builder.interactive_template_urls = Internal.copyOf(interactive_template_urls);
    builder.version = version;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof InteractiveInfo)) return false;
    InteractiveInfo o = (InteractiveInfo) other;
    // Lists compare by order and contents, so the same URLs in a different order make unequal
    // messages.
    return Internal.equals(unknownFields(), o.unknownFields())
        && interactive_data_urls.equals(o.interactive_data_urls)
        && interactive_template_urls.equals(o.interactive_template_urls)
        && Internal.equals(version, o.version);
  }

  @Override
  public int hashCode() {
    // Cached in Message's hashCode field, with 0 meaning not yet computed, as in the other message
    // classes.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + interactive_data_urls.hashCode();
      result = result * 37 + interactive_template_urls.hashCode();
      result = result * 37 + (version != null ? version.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Empty lists are omitted, so a message with only version set prints as
    // InteractiveInfo{version=...}.
    if (!interactive_data_urls.isEmpty()) builder.append(", interactive_data_urls=").append(interactive_data_urls);
    if (!interactive_template_urls.isEmpty()) builder.append(", interactive_template_urls=").append(interactive_template_urls);
    if (version != null) builder.append(", version=").append(version);
    return builder.replace(0, 2, "InteractiveInfo{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<InteractiveInfo, Builder> {
    public List<String> interactive_data_urls;

    public List<String> interactive_template_urls;

    public InteractiveVersion version;

    /**
     * Starts with empty mutable lists, so decode can call add on them directly without replacing
     * them first.
     */
    public Builder() {
      interactive_data_urls = Internal.newMutableList();
      interactive_template_urls = Internal.newMutableList();
      version = InteractiveVersion.InteractiveVersionUnknown;
    }

    public Builder interactive_data_urls(List<String> interactive_data_urls) {
      // A null element fails right away in the setter instead of at build time; the list is stored
      // as given, not copied, until build().
      Internal.checkElementsNotNull(interactive_data_urls);
      this.interactive_data_urls = interactive_data_urls;
      return this;
    }

    public Builder interactive_template_urls(List<String> interactive_template_urls) {
      Internal.checkElementsNotNull(interactive_template_urls);
      this.interactive_template_urls = interactive_template_urls;
      return this;
    }

    public Builder version(InteractiveVersion version) {
      this.version = version;
      return this;
    }

    @Override
    public InteractiveInfo build() {
      return new InteractiveInfo(interactive_data_urls, interactive_template_urls, version, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_InteractiveInfo extends ProtoAdapter<InteractiveInfo> {
    public ProtoAdapter_InteractiveInfo() {
      super(FieldEncoding.LENGTH_DELIMITED, InteractiveInfo.class);
    }

    @Override
    public int encodedSize(InteractiveInfo value) {
      // Each list element counts as its own tagged string, so two URLs under tag 1 cost two
      // tag-and-length prefixes; this must match encode.
      return ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(1, value.interactive_data_urls)
          + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(2, value.interactive_template_urls)
          + InteractiveVersion.ADAPTER.encodedSizeWithTag(3, value.version)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, InteractiveInfo value) throws IOException {
      ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 1, value.interactive_data_urls);
      ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 2, value.interactive_template_urls);
      InteractiveVersion.ADAPTER.encodeWithTag(writer, 3, value.version);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public InteractiveInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // Every tag-1 or tag-2 occurrence appends one element, so input order is kept and
          // repeated tags build up the list rather than overwrite it.
          case 1: builder.interactive_data_urls.add(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.interactive_template_urls.add(ProtoAdapter.STRING.decode(reader)); break;
          case 3: {
            try {
              // An unrecognized version number leaves version at its Unknown default and keeps the
              // raw number as a VARINT unknown field under tag 3.
              builder.version(InteractiveVersion.ADAPTER.decode(reader));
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
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public InteractiveInfo redact(InteractiveInfo value) {
      // Only the unknown fields are dropped; the URL lists and version pass through unchanged.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
