/*
 * Holds protobuf map field 1, from string keys to UserAuth messages. ProtoAdapter_GroupAuth builds
 * one map adapter from STRING and UserAuth.ADAPTER and uses it for sizing, encoding and decoding.
 * Decoding merges each map record into the Builder's map. Redaction passes every UserAuth value
 * through its own adapter's redact before dropping unknown fields.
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

/**
 * The authorizations of a room or group, keyed by user id.
 */
public final class GroupAuth extends AndroidMessage<GroupAuth, GroupAuth.Builder> {
  public static final ProtoAdapter<GroupAuth> ADAPTER = new ProtoAdapter_GroupAuth();

  public static final Parcelable.Creator<GroupAuth> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      keyAdapter = "com.squareup.wire.ProtoAdapter#STRING",
      adapter = "edu.drariza.common.UserAuth#ADAPTER"
  )
  public final Map<String, UserAuth> UserAuthMap;

  public GroupAuth(Map<String, UserAuth> UserAuthMap) {
    this(UserAuthMap, ByteString.EMPTY);
  }

  public GroupAuth(Map<String, UserAuth> UserAuthMap, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.UserAuthMap = Internal.immutableCopyOf("UserAuthMap", UserAuthMap);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.UserAuthMap = Internal.copyOf(UserAuthMap);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GroupAuth)) return false;
    GroupAuth o = (GroupAuth) other;
    // Map equality ignores entry order, so two maps with the same entries compare equal however
    // they were filled.
    return unknownFields().equals(o.unknownFields())
        && UserAuthMap.equals(o.UserAuthMap);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + UserAuthMap.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // An empty map prints nothing, which gives "GroupAuth{}".
    if (!UserAuthMap.isEmpty()) builder.append(", UserAuthMap=").append(UserAuthMap);
    return builder.replace(0, 2, "GroupAuth{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<GroupAuth, Builder> {
    public Map<String, UserAuth> UserAuthMap;

    public Builder() {
      UserAuthMap = Internal.newMutableMap();
    }

    /**
     * After the null-element check the caller's map is kept by reference, so later changes to it
     * show up in build.
     */
    public Builder UserAuthMap(Map<String, UserAuth> UserAuthMap) {
      Internal.checkElementsNotNull(UserAuthMap);
      this.UserAuthMap = UserAuthMap;
      return this;
    }

    @Override
    public GroupAuth build() {
      return new GroupAuth(UserAuthMap, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_GroupAuth extends ProtoAdapter<GroupAuth> {
    /**
     * This adapter is built once and reused; it writes each entry as its own tag-1 record holding
     * a key and a value.
     */
    private final ProtoAdapter<Map<String, UserAuth>> UserAuthMap = ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, UserAuth.ADAPTER);

    public ProtoAdapter_GroupAuth() {
      super(FieldEncoding.LENGTH_DELIMITED, GroupAuth.class);
    }

    @Override
    public int encodedSize(GroupAuth value) {
      return UserAuthMap.encodedSizeWithTag(1, value.UserAuthMap)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, GroupAuth value) throws IOException {
      UserAuthMap.encodeWithTag(writer, 1, value.UserAuthMap);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public GroupAuth decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // Each tag-1 record decodes to one entry and is merged with putAll, so if a key appears
          // twice the later record's UserAuth replaces the earlier one.
          case 1: builder.UserAuthMap.putAll(UserAuthMap.decode(reader)); break;
          default: reader.readUnknownField(tag); break;
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public GroupAuth redact(GroupAuth value) {
      Builder builder = value.newBuilder();
      // Each UserAuth value in the builder's map is redacted in place, and the keys are kept as
      // they are.
      Internal.redactElements(builder.UserAuthMap, UserAuth.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
