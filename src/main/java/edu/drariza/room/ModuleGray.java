/*
 * Wraps a single optional boolean flag under tag 1 as a protobuf message, plus any unrecognised
 * bytes. Messages come from the constructors, from Builder.build or from ADAPTER.decode, and
 * newBuilder turns one back into a Builder. ADAPTER writes the flag as a varint, and CREATOR
 * reuses ADAPTER for Android Parcels.
 */
package edu.drariza.room;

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

public final class ModuleGray extends AndroidMessage<ModuleGray, ModuleGray.Builder> {
  public static final ProtoAdapter<ModuleGray> ADAPTER = new ProtoAdapter_ModuleGray();

  public static final Parcelable.Creator<ModuleGray> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final Boolean DEFAULT_SWITCH_ = false;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean switch_;

  public ModuleGray(Boolean switch_) {
    this(switch_, ByteString.EMPTY);
  }

  /**
   * switch_ may be null here, and such a message omits tag 1 on encode. Decoding those bytes gives
   * false, because decode starts from a Builder, so the round-tripped copy does not equal the
   * original.
   */
  public ModuleGray(Boolean switch_, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.switch_ = switch_;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.switch_ = switch_;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof ModuleGray)) return false;
    ModuleGray o = (ModuleGray) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(switch_, o.switch_);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Boolean.hashCode gives 1231 for true and 1237 for false, and null adds 0, so each of the
      // three states yields a different cached value for the same unknown fields.
      result = result * 37 + (switch_ != null ? switch_.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // The label prints as switch, without the trailing underscore, and a null flag gives
    // ModuleGray{}.
    if (switch_ != null) builder.append(", switch=").append(switch_);
    return builder.replace(0, 2, "ModuleGray{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<ModuleGray, Builder> {
    public Boolean switch_;

    public Builder() {
      // Defaults to false, matching DEFAULT_SWITCH_, so input without tag 1 decodes to false.
      switch_ = false;
    }

    public Builder switch_(Boolean switch_) {
      this.switch_ = switch_;
      return this;
    }

    @Override
    public ModuleGray build() {
      return new ModuleGray(switch_, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_ModuleGray extends ProtoAdapter<ModuleGray> {
    public ProtoAdapter_ModuleGray() {
      super(FieldEncoding.LENGTH_DELIMITED, ModuleGray.class);
    }

    @Override
    public int encodedSize(ModuleGray value) {
      // A present flag takes 2 bytes, one tag byte plus one varint byte for 0 or 1, and null takes
      // 0.
      return ProtoAdapter.BOOL.encodedSizeWithTag(1, value.switch_)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, ModuleGray value) throws IOException {
      ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.switch_);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public ModuleGray decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.switch_(ProtoAdapter.BOOL.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public ModuleGray redact(ModuleGray value) {
      // The flag has nothing to redact, so only the unknown fields are dropped.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
