/*
 * Holds a version number and a list of GestureModelInfo messages as an immutable protobuf message
 * for the Wire library, with ADAPTER turning it into bytes and back and CREATOR reusing that
 * adapter to pass it through an Android Parcel. New instances come from Builder: it collects
 * fields and unknown bytes, and build() hands them to the constructor, which freezes the list.
 * newBuilder() goes the other way, so a message can be copied with changes. Decoding fills a fresh
 * Builder tag by tag, so a field missing from the input keeps the Builder's default instead of
 * being null.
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
import java.util.List;

import okio.ByteString;

public final class GestureResourceInfo extends AndroidMessage<GestureResourceInfo, GestureResourceInfo.Builder> {
  /**
   * Static fields initialize in textual order, so this must stay above CREATOR, which is built
   * from it on the next line.
   */
  public static final ProtoAdapter<GestureResourceInfo> ADAPTER = new ProtoAdapter_GestureResourceInfo();

  public static final Parcelable.Creator<GestureResourceInfo> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final Integer DEFAULT_VERSION = 0;

  /**
   * 资源版本号
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer version;

  /**
   * 模型信息列表
   */
  @WireField(
      tag = 2,
      adapter = "edu.drariza.gesture.GestureModelInfo#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<GestureModelInfo> model_list;

  public GestureResourceInfo(Integer version, List<GestureModelInfo> model_list) {
    this(version, model_list, ByteString.EMPTY);
  }

  public GestureResourceInfo(Integer version, List<GestureModelInfo> model_list,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.version = version;
    // The list is frozen into an immutable copy, so later edits to the list passed in, such as a
    // Builder's own list, cannot change this message. equals, hashCode and toString below use it
    // without a null check.
    this.model_list = Internal.immutableCopyOf("model_list", model_list);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.version = version;
    // A mutable copy, so edits made through the builder never reach this message's frozen list.
    // Copying the unknown fields keeps bytes this class doesn't recognize through a build round
    // trip.
    builder.model_list = Internal.copyOf(model_list);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GestureResourceInfo)) return false;
    GestureResourceInfo o = (GestureResourceInfo) other;
    // Unknown bytes count toward equality, so two messages with the same version and list are
    // unequal if they carry different unrecognized fields.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(version, o.version)
        && model_list.equals(o.model_list);
  }

  @Override
  public int hashCode() {
    // The result is cached in the inherited hashCode field, where 0 means not yet computed. This
    // is valid because every field is final and the list is immutable. A real hash of 0 is simply
    // recomputed on each call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (version != null ? version.hashCode() : 0);
      result = result * 37 + model_list.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (version != null) builder.append(", version=").append(version);
    if (!model_list.isEmpty()) builder.append(", model_list=").append(model_list);
    // Each present field is prefixed with ", ", and the first two characters are swapped for the
    // class name. For example, version 3 with an empty list gives ", version=3", which becomes
    // "GestureResourceInfo{version=3}".
    return builder.replace(0, 2, "GestureResourceInfo{").append('}').toString();
  }

  private static final class ProtoAdapter_GestureResourceInfo extends ProtoAdapter<GestureResourceInfo> {
    public ProtoAdapter_GestureResourceInfo() {
      super(FieldEncoding.LENGTH_DELIMITED, GestureResourceInfo.class);
    }

    @Override
    public int encodedSize(GestureResourceInfo value) {
      // A null field adds 0. For example, version 1 costs 2 bytes (one key byte for tag 1 plus one
      // varint byte), and each model entry adds its own tagged, length-prefixed size.
      return ProtoAdapter.INT32.encodedSizeWithTag(1, value.version)
          + GestureModelInfo.ADAPTER.asRepeated().encodedSizeWithTag(2, value.model_list)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, GestureResourceInfo value) throws IOException {
      ProtoAdapter.INT32.encodeWithTag(writer, 1, value.version);
      GestureModelInfo.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.model_list);
      // Unknown bytes are written after the known fields, so a decoded message re-encodes fields
      // this class doesn't recognize.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public GestureResourceInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token must be passed back to endMessageAndGetUnknownFields after the loop. That call
      // returns the bytes that readUnknownField set aside.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // If tag 1 appears more than once, the last value wins because the setter overwrites.
          case 1: builder.version(ProtoAdapter.INT32.decode(reader)); break;
          // Each occurrence of tag 2 decodes one nested message and appends it, keeping input
          // order.
          case 2: builder.model_list.add(GestureModelInfo.ADAPTER.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public GestureResourceInfo redact(GestureResourceInfo value) {
      Builder builder = value.newBuilder();
      // Each model entry is redacted by its own adapter's rules. version is kept, and unknown
      // bytes are dropped on the next line.
      Internal.redactElements(builder.model_list, GestureModelInfo.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<GestureResourceInfo, Builder> {
    public Integer version;

    public List<GestureModelInfo> model_list;

    public Builder() {
      // Because of these defaults, a message decoded without tag 1 reports version 0 rather than
      // null.
      version = DEFAULT_VERSION;
      model_list = Internal.newMutableList();
    }

    /**
     * 模型信息列表
     */
    public Builder model_list(List<GestureModelInfo> model_list) {
      // After checking for null elements, the caller's list is kept as is, not copied. Edits to
      // that list made before build() therefore show up in the built message.
      Internal.checkElementsNotNull(model_list);
      this.model_list = model_list;
      return this;
    }

    /**
     * 资源版本号
     */
    public Builder version(Integer version) {
      this.version = version;
      return this;
    }

    @Override
    public GestureResourceInfo build() {
      // Each call copies the current list, so the builder can be changed and built again without
      // affecting earlier results.
      return new GestureResourceInfo(version, model_list, super.buildUnknownFields());
    }
  }
}
