/*
 * Carries a list of 64-bit ids as repeated tag 1 and converts it to and from protobuf bytes
 * through the nested adapter. Builder starts with an empty mutable list, and decode appends to it
 * one value at a time. build then hands the list and the collected unknown bytes to the
 * constructor, which stores the list through Internal.immutableCopyOf. equals, hashCode and
 * toString use the list directly, and an empty list is left out of toString.
 */
package com.bytedance.im.core.proto;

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

/**
 * The users whose block state could not be set.
 */
public final class SetBlocklistResponseBody extends Message<SetBlocklistResponseBody, SetBlocklistResponseBody.Builder> {
  public static final ProtoAdapter<SetBlocklistResponseBody> ADAPTER = new ProtoAdapter_SetBlocklistResponseBody();

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      label = WireField.Label.REPEATED
  )
  public final List<Long> failed_list;

  public SetBlocklistResponseBody(List<Long> failed_list) {
    this(failed_list, ByteString.EMPTY);
  }

  public SetBlocklistResponseBody(List<Long> failed_list, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.failed_list = Internal.immutableCopyOf("failed_list", failed_list);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.failed_list = Internal.copyOf("failed_list", failed_list);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof SetBlocklistResponseBody)) return false;
    SetBlocklistResponseBody o = (SetBlocklistResponseBody) other;
    return unknownFields().equals(o.unknownFields())
        && failed_list.equals(o.failed_list);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // List.hashCode depends on element order, so [1, 2] and [2, 1] give different hashes and are
      // not equal; a cached 0 means not yet computed.
      result = result * 37 + failed_list.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // An empty list is left out entirely, giving SetBlocklistResponseBody{}, while a list [7, 9]
    // prints as SetBlocklistResponseBody{failed_list=[7, 9]}.
    if (!failed_list.isEmpty()) builder.append(", failed_list=").append(failed_list);
    return builder.replace(0, 2, "SetBlocklistResponseBody{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<SetBlocklistResponseBody, Builder> {
    public List<Long> failed_list;

    public Builder() {
      // Starting from an empty list lets decode call failed_list.add directly without a null
      // check.
      failed_list = Internal.newMutableList();
    }

    public Builder failed_list(List<Long> failed_list) {
      // After the element check the list is stored by reference, so changes the caller makes to it
      // before build() are what build() sees.
      Internal.checkElementsNotNull(failed_list);
      this.failed_list = failed_list;
      return this;
    }

    @Override
    public SetBlocklistResponseBody build() {
      return new SetBlocklistResponseBody(failed_list, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_SetBlocklistResponseBody extends ProtoAdapter<SetBlocklistResponseBody> {
    public ProtoAdapter_SetBlocklistResponseBody() {
      super(FieldEncoding.LENGTH_DELIMITED, SetBlocklistResponseBody.class);
    }

    @Override
    public int encodedSize(SetBlocklistResponseBody value) {
      // Sized with the same repeated INT64 adapter and tag that encode uses; keep the two in step.
      return ProtoAdapter.INT64.asRepeated().encodedSizeWithTag(1, value.failed_list)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, SetBlocklistResponseBody value) throws IOException {
      ProtoAdapter.INT64.asRepeated().encodeWithTag(writer, 1, value.failed_list);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public SetBlocklistResponseBody decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // Each tag-1 value is appended, so the order on the wire is kept and repeated ids remain
          // as duplicates.
          case 1: builder.failed_list.add(ProtoAdapter.INT64.decode(reader)); break;
          default: reader.readUnknownField(tag); break;
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public SetBlocklistResponseBody redact(SetBlocklistResponseBody value) {
      Builder builder = value.newBuilder();
      // Ids are kept; only unknown fields are removed.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
