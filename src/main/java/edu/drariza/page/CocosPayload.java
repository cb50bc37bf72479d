/*
 * Models a protobuf message that holds a message type, one CocosData, a HandleAttr and a repeated
 * list of CocosData. It converts the message to and from the wire format through the Wire library.
 * ADAPTER encodes and decodes instances, and CREATOR reuses it for Android parceling. Instances
 * are immutable: to change one, call newBuilder, which copies every field into a Builder, and then
 * Builder.build, which calls the full constructor. Tags that are not declared here are kept as
 * unknown fields, and encode writes them back out.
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

public final class CocosPayload extends AndroidMessage<CocosPayload, CocosPayload.Builder> {
  public static final ProtoAdapter<CocosPayload> ADAPTER = new ProtoAdapter_CocosPayload();

  public static final Parcelable.Creator<CocosPayload> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * This is the same value the Builder starts with, so a decoded message that lacks tag 1 holds
   * this constant rather than null.
   */
  public static final CocosMsgType DEFAULT_MSG_TYPE = CocosMsgType.CocosMsgTypeUnknown;

  public static final HandleAttr DEFAULT_HANDLE_ATTR = HandleAttr.HandleAttrUnknown;

  @WireField(
      tag = 1,
      adapter = "edu.drariza.page.CocosMsgType#ADAPTER"
  )
  public final CocosMsgType msg_type;

  @WireField(
      tag = 2,
      adapter = "edu.drariza.page.CocosData#ADAPTER"
  )
  public final CocosData cocos_data;

  @WireField(
      tag = 3,
      adapter = "edu.drariza.page.HandleAttr#ADAPTER"
  )
  public final HandleAttr handle_attr;

  /**
   * Tag 4 may appear many times on the wire, and each occurrence decodes to one element, kept in
   * arrival order.
   */
  @WireField(
      tag = 4,
      adapter = "edu.drariza.page.CocosData#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<CocosData> cocos_data_list;

  public CocosPayload(CocosMsgType msg_type, CocosData cocos_data, HandleAttr handle_attr,
      List<CocosData> cocos_data_list) {
    this(msg_type, cocos_data, handle_attr, cocos_data_list, ByteString.EMPTY);
  }

  /**
   * The unknown bytes go to the superclass so a re-encode can write them back out. equals,
   * hashCode and toString use the list without a null check, so a non-null list is expected.
   */
  public CocosPayload(CocosMsgType msg_type, CocosData cocos_data, HandleAttr handle_attr,
      List<CocosData> cocos_data_list, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.msg_type = msg_type;
    this.cocos_data = cocos_data;
    this.handle_attr = handle_attr;
    this.cocos_data_list = Internal.immutableCopyOf("cocos_data_list", cocos_data_list);
  }

  /**
   * redact edits builder.cocos_data_list in place, so the builder gets its list from
   * Internal.copyOf rather than this message's own field.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.msg_type = msg_type;
    builder.cocos_data = cocos_data;
    builder.handle_attr = handle_attr;
    builder.cocos_data_list = Internal.copyOf(cocos_data_list);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof CocosPayload)) return false;
    CocosPayload o = (CocosPayload) other;
    // Unknown fields count toward equality, so messages that differ only in unrecognized tags are
    // not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(msg_type, o.msg_type)
        && Internal.equals(cocos_data, o.cocos_data)
        && Internal.equals(handle_attr, o.handle_attr)
        && cocos_data_list.equals(o.cocos_data_list);
  }

  @Override
  public int hashCode() {
    // The result is cached in the inherited hashCode field, where zero means not yet computed, so
    // a hash that is itself 0 is recomputed on every call. Each field folds in as result * 37 +
    // fieldHash, and a null field adds 0.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (msg_type != null ? msg_type.hashCode() : 0);
      result = result * 37 + (cocos_data != null ? cocos_data.hashCode() : 0);
      result = result * 37 + (handle_attr != null ? handle_attr.hashCode() : 0);
      result = result * 37 + cocos_data_list.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (msg_type != null) builder.append(", msg_type=").append(msg_type);
    if (cocos_data != null) builder.append(", cocos_data=").append(cocos_data);
    if (handle_attr != null) builder.append(", handle_attr=").append(handle_attr);
    if (!cocos_data_list.isEmpty()) builder.append(", cocos_data_list=").append(cocos_data_list);
    // Each present field added a leading ", ", and replacing the first two characters swaps that
    // for the class name. For example, ", msg_type=X" becomes "CocosPayload{msg_type=X}", and with
    // no fields the empty builder gives "CocosPayload{}".
    return builder.replace(0, 2, "CocosPayload{").append('}').toString();
  }

  private static final class ProtoAdapter_CocosPayload extends ProtoAdapter<CocosPayload> {
    public ProtoAdapter_CocosPayload() {
      super(FieldEncoding.LENGTH_DELIMITED, CocosPayload.class);
    }

    @Override
    public int encodedSize(CocosPayload value) {
      // This must equal what encode writes: each field plus the raw unknown bytes. A null singular
      // field contributes nothing.
      return CocosMsgType.ADAPTER.encodedSizeWithTag(1, value.msg_type)
          + CocosData.ADAPTER.encodedSizeWithTag(2, value.cocos_data)
          + HandleAttr.ADAPTER.encodedSizeWithTag(3, value.handle_attr)
          + CocosData.ADAPTER.asRepeated().encodedSizeWithTag(4, value.cocos_data_list)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, CocosPayload value) throws IOException {
      CocosMsgType.ADAPTER.encodeWithTag(writer, 1, value.msg_type);
      CocosData.ADAPTER.encodeWithTag(writer, 2, value.cocos_data);
      HandleAttr.ADAPTER.encodeWithTag(writer, 3, value.handle_attr);
      CocosData.ADAPTER.asRepeated().encodeWithTag(writer, 4, value.cocos_data_list);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public CocosPayload decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            try {
              builder.msg_type(CocosMsgType.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 2: {
            builder.cocos_data(CocosData.ADAPTER.decode(reader));
            break;
          }
          case 3: {
            try {
              builder.handle_attr(HandleAttr.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 4: {
            // Tag 4 appends rather than replaces, unlike tags 1 to 3, where a repeated tag
            // overwrites the earlier value.
            builder.cocos_data_list.add(CocosData.ADAPTER.decode(reader));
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
    public CocosPayload redact(CocosPayload value) {
      // Redaction recurses into the nested CocosData and into each list element, leaves both enums
      // as they are and drops every unknown field.
      Builder builder = value.newBuilder();
      if (builder.cocos_data != null) builder.cocos_data = CocosData.ADAPTER.redact(builder.cocos_data);
      Internal.redactElements(builder.cocos_data_list, CocosData.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<CocosPayload, Builder> {
    public CocosMsgType msg_type;

    public CocosData cocos_data;

    public HandleAttr handle_attr;

    public List<CocosData> cocos_data_list;

    public Builder() {
      // msg_type and handle_attr start at their Unknown constants and the list starts empty.
      // cocos_data stays null until it is set.
      msg_type = CocosMsgType.CocosMsgTypeUnknown;
      handle_attr = HandleAttr.HandleAttrUnknown;
      cocos_data_list = Internal.newMutableList();
    }

    public Builder msg_type(CocosMsgType msg_type) {
      this.msg_type = msg_type;
      return this;
    }

    public Builder cocos_data(CocosData cocos_data) {
      this.cocos_data = cocos_data;
      return this;
    }

    public Builder handle_attr(HandleAttr handle_attr) {
      this.handle_attr = handle_attr;
      return this;
    }

    public Builder cocos_data_list(List<CocosData> cocos_data_list) {
      // The setter rejects a list with null elements and then stores the caller's list as it is.
      // build passes that list to the constructor.
      Internal.checkElementsNotNull(cocos_data_list);
      this.cocos_data_list = cocos_data_list;
      return this;
    }

    @Override
    public CocosPayload build() {
      return new CocosPayload(msg_type, cocos_data, handle_attr, cocos_data_list, super.buildUnknownFields());
    }
  }
}
