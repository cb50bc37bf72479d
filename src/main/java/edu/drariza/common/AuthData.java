/*
 * Immutable protobuf message holding a map from string keys to GroupAuth values as field 1, and
 * parcelable on Android through CREATOR, which reuses ADAPTER. Instances come from the
 * constructors or from Builder, and newBuilder copies an existing message back into a mutable
 * Builder so an edited copy can be built. ProtoAdapter_AuthData turns messages into bytes and
 * back. Fields it does not recognise are kept in unknownFields, so they survive a decode followed
 * by an encode.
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
import java.util.Map;

import okio.ByteString;

public final class AuthData extends AndroidMessage<AuthData, AuthData.Builder> {
  public static final ProtoAdapter<AuthData> ADAPTER = new ProtoAdapter_AuthData();

  public static final Parcelable.Creator<AuthData> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      keyAdapter = "com.squareup.wire.ProtoAdapter#STRING",
      adapter = "edu.drariza.common.GroupAuth#ADAPTER"
  )
  public final Map<String, GroupAuth> GroupAuthMap;

  public AuthData(Map<String, GroupAuth> GroupAuthMap) {
    this(GroupAuthMap, ByteString.EMPTY);
  }

  public AuthData(Map<String, GroupAuth> GroupAuthMap, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    // The message keeps its own immutable copy of the map, so later changes to the caller's map do
    // not show through.
    this.GroupAuthMap = Internal.immutableCopyOf("GroupAuthMap", GroupAuthMap);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.GroupAuthMap = Internal.copyOf(this.GroupAuthMap);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof AuthData)) return false;
    AuthData o = (AuthData) other;
    return unknownFields().equals(o.unknownFields())
        && GroupAuthMap.equals(o.GroupAuthMap);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field, where 0 means not yet computed; a
    // message whose hash really comes out as 0 simply recomputes it on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + GroupAuthMap.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Each present field is appended with a leading ", ", and replace(0, 2, ...) swaps that first
    // separator for the class prefix; with an empty map the builder is empty, the replace end
    // clamps to length 0, and the result is AuthData{}.
    if (!GroupAuthMap.isEmpty()) builder.append(", GroupAuthMap=").append(GroupAuthMap);
    return builder.replace(0, 2, "AuthData{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<AuthData, Builder> {
    public Map<String, GroupAuth> GroupAuthMap;

    public Builder() {
      GroupAuthMap = Internal.newMutableMap();
    }

    public Builder GroupAuthMap(Map<String, GroupAuth> GroupAuthMap) {
      // Null keys or values are rejected here, but the map itself is stored by reference, so
      // changes made to it before build() still count; build() is where the immutable copy is
      // made.
      Internal.checkElementsNotNull(GroupAuthMap);
      this.GroupAuthMap = GroupAuthMap;
      return this;
    }

    @Override
    public AuthData build() {
      return new AuthData(GroupAuthMap, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_AuthData extends ProtoAdapter<AuthData> {
    private final ProtoAdapter<Map<String, GroupAuth>> GroupAuthMap = ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, GroupAuth.ADAPTER);

    public ProtoAdapter_AuthData() {
      super(FieldEncoding.LENGTH_DELIMITED, AuthData.class);
    }

    @Override
    public int encodedSize(AuthData value) {
      // Must agree byte for byte with encode: the size of the map field plus the raw unknown
      // bytes, which are written back verbatim.
      return GroupAuthMap.encodedSizeWithTag(1, value.GroupAuthMap)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, AuthData value) throws IOException {
      GroupAuthMap.encodeWithTag(writer, 1, value.GroupAuthMap);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public AuthData decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message; each map entry arrives as its own field-1
      // record, so entries are merged with putAll, and a repeated key keeps the last value read.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.GroupAuthMap.putAll(GroupAuthMap.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      // The unknown tags skipped in the loop are collected here and attached to the result, so
      // re-encoding keeps them.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public AuthData redact(AuthData value) {
      Builder builder = value.newBuilder();
      // Each GroupAuth value is replaced by its adapter's redacted form, and unknown fields are
      // then dropped as well.
      Internal.redactElements(builder.GroupAuthMap, GroupAuth.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
