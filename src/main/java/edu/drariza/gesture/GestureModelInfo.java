/*
 * An immutable Wire protobuf message holding two strings, a model id and a url. Instances come
 * from the nested Builder, which defaults both to the empty string, or from ADAPTER decoding
 * bytes. ADAPTER also encodes them, and CREATOR reuses it for Android parcels. Unrecognised tags
 * are kept as unknownFields and carried through newBuilder, equals, hashCode and encode.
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

import java.io.IOException;

import okio.ByteString;

public final class GestureModelInfo extends AndroidMessage<GestureModelInfo, GestureModelInfo.Builder> {
  public static final ProtoAdapter<GestureModelInfo> ADAPTER = new ProtoAdapter_GestureModelInfo();

  public static final Parcelable.Creator<GestureModelInfo> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_MODEL_ID = "";

  public static final String DEFAULT_URL = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String model_id;

  /**
   * The url is stored as a plain String; nothing in this class parses or validates it.
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String url;

  /**
   * Neither constructor rejects null, and a null string is left out of the encoded bytes.
   */
  public GestureModelInfo(String model_id, String url) {
    this(model_id, url, ByteString.EMPTY);
  }

  public GestureModelInfo(String model_id, String url, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.model_id = model_id;
    this.url = url;
  }

  @Override
  public Builder newBuilder() {
    // Copying the unknown bytes into the Builder lets an edited copy still write tags this code
    // does not know.
    Builder builder = new Builder();
    builder.model_id = model_id;
    builder.url = url;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GestureModelInfo)) return false;
    GestureModelInfo o = (GestureModelInfo) other;
    // Unknown bytes are compared along with both strings.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(model_id, o.model_id)
        && Internal.equals(url, o.url);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field, where 0 means not yet computed. Each
    // string's hash is added after multiplying by 37, with null counting as 0.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (model_id != null ? model_id.hashCode() : 0);
      result = result * 37 + (url != null ? url.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (model_id != null) builder.append(", model_id=").append(model_id);
    if (url != null) builder.append(", url=").append(url);
    // With both fields null, the replace clamps to the empty builder and the result is
    // GestureModelInfo{}.
    return builder.replace(0, 2, "GestureModelInfo{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<GestureModelInfo, Builder> {
    public String model_id;

    public String url;

    public Builder() {
      // Both fields start as empty strings, so decoded input missing a tag yields "" rather than
      // null.
      model_id = DEFAULT_MODEL_ID;
      url = DEFAULT_URL;
    }

    public Builder model_id(String model_id) {
      this.model_id = model_id;
      return this;
    }

    public Builder url(String url) {
      this.url = url;
      return this;
    }

    @Override
    public GestureModelInfo build() {
      return new GestureModelInfo(model_id, url, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_GestureModelInfo extends ProtoAdapter<GestureModelInfo> {
    public ProtoAdapter_GestureModelInfo() {
      super(FieldEncoding.LENGTH_DELIMITED, GestureModelInfo.class);
    }

    @Override
    public int encodedSize(GestureModelInfo value) {
      // The size must match encode exactly. model_id "m1" under tag 1 costs one key byte, one
      // length byte and two data bytes, four in all.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.model_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.url)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, GestureModelInfo value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.model_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.url);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public GestureModelInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // The loop stops when nextTag returns -1, and a repeated tag overwrites the earlier value.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.model_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.url(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Unrecognised tags are consumed and collected for endMessageAndGetUnknownFields.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public GestureModelInfo redact(GestureModelInfo value) {
      // Both strings are kept; only the unknown bytes are cleared.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
