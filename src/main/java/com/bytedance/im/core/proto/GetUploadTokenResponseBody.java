/*
 * Holds an upload token and its hosts as an immutable Wire message, and turns it into protobuf
 * bytes and back. The static block puts ADAPTER into ResponseBody's adapter map under tag 2003, so
 * a ResponseBody can decode this body once the class is loaded or registerAdapter is called.
 * Callers fill a Builder, and build() copies its mutable fields into the final fields. The
 * adapter's decode fills a Builder tag by tag and keeps fields it does not know. Its encode writes
 * the five tags back, followed by those unknown bytes.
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
 * An upload token: the upload hosts, the access key pair, the session token and the space to
 * upload into; carried as a ResponseBody extension.
 */
public final class GetUploadTokenResponseBody extends Message<GetUploadTokenResponseBody, GetUploadTokenResponseBody.Builder> implements IWireExtensionMsg {
  /**
   * Declared above the static block so it is already set when registerAdapter runs; static
   * initializers run in text order, so placing it below would put null into the map.
   */
  public static final ProtoAdapter<GetUploadTokenResponseBody> ADAPTER = new ProtoAdapter_GetUploadTokenResponseBody();

  private static final long serialVersionUID = 0L;

  /**
   * Tag of this body in ResponseBody, as an extension that ResponseBody decodes once its adapter is
   * registered.
   */
  public static final int ResponseBody_EXTENSION_TAG = 2003;

  /**
   * Repeated tag 1: each occurrence on the wire becomes one element, kept in arrival order; an
   * absent tag gives an empty list.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REPEATED
  )
  public final List<String> hosts;

  /**
   * Optional string; stays null when tag 2 is not in the bytes.
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String access_key;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String secret_key;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String token;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String space_name;

  static {
    // Runs once when the class is initialised, after ADAPTER is set.
    registerAdapter();
  }

  /**
   * Lets ResponseBody decode this body; loading the class does it too.
   */
  public static void registerAdapter() {
    // A second call puts the same adapter under the same key again, which leaves the map as it
    // was.
    ResponseBody.ProtoAdapter_ResponseBody.adapterMap.put(ResponseBody_EXTENSION_TAG, ADAPTER);
  }

  /**
   * Starts with no unknown fields; decode uses the other constructor to keep the ones it read.
   */
  public GetUploadTokenResponseBody(List<String> hosts, String access_key, String secret_key, String token, String space_name) {
    this(hosts, access_key, secret_key, token, space_name, ByteString.EMPTY);
  }

  public GetUploadTokenResponseBody(List<String> hosts, String access_key, String secret_key, String token, String space_name, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    // immutableCopyOf gives the message its own unmodifiable list, so later changes to the
    // caller's or a builder's list do not reach it.
    this.hosts = Internal.immutableCopyOf("hosts", hosts);
    this.access_key = access_key;
    this.secret_key = secret_key;
    this.token = token;
    this.space_name = space_name;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    // Copies back into a mutable list so the builder can be edited without touching this message;
    // unknown fields are carried over so a rebuilt message encodes them again.
    builder.hosts = Internal.copyOf(hosts);
    builder.access_key = access_key;
    builder.secret_key = secret_key;
    builder.token = token;
    builder.space_name = space_name;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GetUploadTokenResponseBody)) return false;
    GetUploadTokenResponseBody o = (GetUploadTokenResponseBody) other;
    // Unknown fields take part, so two bodies with equal declared fields but different unknown
    // bytes are not equal.
    return unknownFields().equals(o.unknownFields())
        && hosts.equals(o.hosts)
        && Internal.equals(access_key, o.access_key)
        && Internal.equals(secret_key, o.secret_key)
        && Internal.equals(token, o.token)
        && Internal.equals(space_name, o.space_name);
  }

  @Override
  public int hashCode() {
    // hashCode is the cache inherited from Message, with 0 meaning not computed yet. For an empty
    // hosts list (List hash 1) and all strings null, the result is (((u*37+1)*37*37)*37)*37, where
    // u is the unknown-field hash; int overflow simply wraps.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + hosts.hashCode();
      result = result * 37 + (access_key != null ? access_key.hashCode() : 0);
      result = result * 37 + (secret_key != null ? secret_key.hashCode() : 0);
      result = result * 37 + (token != null ? token.hashCode() : 0);
      result = result * 37 + (space_name != null ? space_name.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Each part starts with ", ", and replace(0, 2, ...) swaps the first separator for the class
    // name. With nothing printed, replace clamps to the empty length and gives
    // "GetUploadTokenResponseBody{}". secret_key and token are not printed.
    if (!hosts.isEmpty()) builder.append(", hosts=").append(hosts);
    if (access_key != null) builder.append(", access_key=").append(access_key);
    if (space_name != null) builder.append(", space_name=").append(space_name);
    return builder.replace(0, 2, "GetUploadTokenResponseBody{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<GetUploadTokenResponseBody, Builder> {
    /**
     * Public mutable fields; the default constructor starts hosts as an empty list so decode can
     * add to it directly.
     */
    public List<String> hosts;

    public String access_key;

    public String secret_key;

    public String token;

    public String space_name;

    public Builder() {
      hosts = Internal.newMutableList();
    }

    public Builder hosts(List<String> hosts) {
      // Rejects a null list or a null element. The list is stored as given and copied only in
      // build.
      Internal.checkElementsNotNull(hosts);
      this.hosts = hosts;
      return this;
    }

    public Builder access_key(String access_key) {
      this.access_key = access_key;
      return this;
    }

    public Builder secret_key(String secret_key) {
      this.secret_key = secret_key;
      return this;
    }

    public Builder token(String token) {
      this.token = token;
      return this;
    }

    public Builder space_name(String space_name) {
      this.space_name = space_name;
      return this;
    }

    @Override
    public GetUploadTokenResponseBody build() {
      // buildUnknownFields hands over whatever unknown bytes were added, such as the ones decode
      // collected.
      return new GetUploadTokenResponseBody(hosts, access_key, secret_key, token, space_name, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_GetUploadTokenResponseBody extends ProtoAdapter<GetUploadTokenResponseBody> {
    public ProtoAdapter_GetUploadTokenResponseBody() {
      // LENGTH_DELIMITED: when embedded, the message is written as a length prefix followed by its
      // bytes.
      super(FieldEncoding.LENGTH_DELIMITED, GetUploadTokenResponseBody.class);
    }

    @Override
    public int encodedSize(GetUploadTokenResponseBody value) {
      // Must equal exactly what encode writes, including the raw unknown bytes, because an
      // enclosing writer uses this value as the length prefix.
      return ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(1, value.hosts)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.access_key)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.secret_key)
          + ProtoAdapter.STRING.encodedSizeWithTag(4, value.token)
          + ProtoAdapter.STRING.encodedSizeWithTag(5, value.space_name)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, GetUploadTokenResponseBody value) throws IOException {
      // Writes tags 1 to 5 in order, then the unknown bytes unchanged; decode accepts the tags in
      // any order.
      ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 1, value.hosts);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.access_key);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.secret_key);
      ProtoAdapter.STRING.encodeWithTag(writer, 4, value.token);
      ProtoAdapter.STRING.encodeWithTag(writer, 5, value.space_name);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public GetUploadTokenResponseBody decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token from beginMessage marks this nesting level and must be passed back to
      // endMessageAndGetUnknownFields when the loop ends.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // Repeated hosts append on every occurrence; for tags 2 to 5 a later occurrence replaces
          // an earlier one.
          case 1: builder.hosts.add(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.access_key(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.secret_key(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.token(ProtoAdapter.STRING.decode(reader)); break;
          case 5: builder.space_name(ProtoAdapter.STRING.decode(reader)); break;
          // An unknown tag is read and kept, not skipped, so re-encoding the message writes it out
          // again.
          default: reader.readUnknownField(tag); break;
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public GetUploadTokenResponseBody redact(GetUploadTokenResponseBody value) {
      // Rebuilds through newBuilder with the unknown fields dropped.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
