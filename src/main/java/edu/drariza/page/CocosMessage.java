/*
 * Wraps a byte payload (tag 1) and an operate-type string (tag 2) as an immutable protobuf message
 * that Android can parcel. The nested Builder starts both fields at empty values. The private
 * adapter's decode fills a Builder tag by tag before building it. Its encode and encodedSize cover
 * the same two fields plus the kept unknown-field bytes, so unrecognized tags survive a round
 * trip.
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

public final class CocosMessage extends AndroidMessage<CocosMessage, CocosMessage.Builder> {
  /**
   * Declared before CREATOR, which reads it during static initialization in textual order.
   */
  public static final ProtoAdapter<CocosMessage> ADAPTER = new ProtoAdapter_CocosMessage();

  public static final Parcelable.Creator<CocosMessage> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * These defaults match the Builder constructor: empty bytes and an empty string.
   */
  public static final ByteString DEFAULT_MSG = ByteString.EMPTY;

  public static final String DEFAULT_OPERATE_TYPE = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#BYTES"
  )
  public final ByteString msg;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String operate_type;

  public CocosMessage(ByteString msg, String operate_type) {
    this(msg, operate_type, ByteString.EMPTY);
  }

  /**
   * Both fields are stored as given. Only Builder supplies non-null defaults, and equals, hashCode
   * and toString all accept null fields.
   */
  public CocosMessage(ByteString msg, String operate_type, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.msg = msg;
    this.operate_type = operate_type;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.msg = this.msg;
    builder.operate_type = this.operate_type;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof CocosMessage)) return false;
    CocosMessage o = (CocosMessage) other;
    // Unknown fields take part in equality, so messages with equal msg and operate_type still
    // differ if they carried different unrecognized tags.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(this.msg, o.msg)
        && Internal.equals(this.operate_type, o.operate_type);
  }

  @Override
  public int hashCode() {
    // The result is cached in the inherited hashCode field, where 0 means not yet computed. For
    // example, a running value of 3 and a msg hash of 4 give 3*37+4 = 115.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (msg != null ? msg.hashCode() : 0);
      result = result * 37 + (operate_type != null ? operate_type.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (msg != null) builder.append(", msg=").append(msg);
    if (operate_type != null) builder.append(", operate_type=").append(operate_type);
    // Replaces the leading ", " of the first appended field. With both fields null the result is
    // "CocosMessage{}".
    return builder.replace(0, 2, "CocosMessage{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<CocosMessage, Builder> {
    public ByteString msg;

    public String operate_type;

    public Builder() {
      msg = ByteString.EMPTY;
      operate_type = "";
    }

    public Builder msg(ByteString msg) {
      this.msg = msg;
      return this;
    }

    public Builder operate_type(String operate_type) {
      this.operate_type = operate_type;
      return this;
    }

    @Override
    public CocosMessage build() {
      return new CocosMessage(msg, operate_type, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_CocosMessage extends ProtoAdapter<CocosMessage> {
    ProtoAdapter_CocosMessage() {
      super(FieldEncoding.LENGTH_DELIMITED, CocosMessage.class);
    }

    @Override
    public int encodedSize(CocosMessage value) {
      return ProtoAdapter.BYTES.encodedSizeWithTag(1, value.msg)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.operate_type)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, CocosMessage value) throws IOException {
      // Known fields are written in tag order, then the unknown-field bytes unchanged. encodedSize
      // above must add up the same terms.
      ProtoAdapter.BYTES.encodeWithTag(writer, 1, value.msg);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.operate_type);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public CocosMessage decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // A repeated tag overwrites the earlier value, so the last occurrence wins.
          case 1: builder.msg(ProtoAdapter.BYTES.decode(reader)); break;
          case 2: builder.operate_type(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      // Attaches the unrecognized tags that readUnknownField gathered during the loop.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public CocosMessage redact(CocosMessage value) {
      // No field is marked redacted, so only unknown fields are removed.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
