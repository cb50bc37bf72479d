/*
 * Wraps a repeated list of CocosData messages as a protobuf message, with a Builder and a
 * ProtoAdapter that follow the same pattern as CocosData. Decoding appends each tag-1 occurrence
 * to the builder's list in input order. Encoding writes each element under tag 1, followed by any
 * preserved unknown bytes.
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

public final class CocosDataList extends AndroidMessage<CocosDataList, CocosDataList.Builder> {
  public static final ProtoAdapter<CocosDataList> ADAPTER = new ProtoAdapter_CocosDataList();

  public static final Parcelable.Creator<CocosDataList> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * equals, hashCode and toString call methods on this list without a null check. They rely on the
   * constructor's immutableCopyOf result never being null.
   */
  @WireField(
      tag = 1,
      adapter = "edu.drariza.page.CocosData#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<CocosData> cocos_data_list;

  public CocosDataList(List<CocosData> cocos_data_list) {
    this(cocos_data_list, ByteString.EMPTY);
  }

  public CocosDataList(List<CocosData> cocos_data_list, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    // Stores a copy, so later changes to the caller's list do not alter this message.
    this.cocos_data_list = Internal.immutableCopyOf("cocos_data_list", cocos_data_list);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    // Gives the builder its own mutable copy, so adding elements there leaves this message's list
    // unchanged.
    builder.cocos_data_list = Internal.copyOf(cocos_data_list);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof CocosDataList)) return false;
    CocosDataList o = (CocosDataList) other;
    return Internal.equals(unknownFields(), o.unknownFields())
        && cocos_data_list.equals(o.cocos_data_list);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + cocos_data_list.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // An empty list prints as CocosDataList{}, because the replace on an empty buffer only inserts
    // the prefix.
    if (!cocos_data_list.isEmpty()) builder.append(", cocos_data_list=").append(cocos_data_list);
    return builder.replace(0, 2, "CocosDataList{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<CocosDataList, Builder> {
    public List<CocosData> cocos_data_list;

    /**
     * Starts with an empty mutable list so that decode can append to it directly.
     */
    public Builder() {
      cocos_data_list = Internal.newMutableList();
    }

    /**
     * Rejects null elements before storing the list. The list is kept by reference until build
     * copies it.
     */
    public Builder cocos_data_list(List<CocosData> cocos_data_list) {
      Internal.checkElementsNotNull(cocos_data_list);
      this.cocos_data_list = cocos_data_list;
      return this;
    }

    @Override
    public CocosDataList build() {
      return new CocosDataList(cocos_data_list, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_CocosDataList extends ProtoAdapter<CocosDataList> {
    public ProtoAdapter_CocosDataList() {
      super(FieldEncoding.LENGTH_DELIMITED, CocosDataList.class);
    }

    @Override
    public int encodedSize(CocosDataList value) {
      return CocosData.ADAPTER.asRepeated().encodedSizeWithTag(1, value.cocos_data_list)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, CocosDataList value) throws IOException {
      CocosData.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.cocos_data_list);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public CocosDataList decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // Each occurrence of tag 1 adds one element, so duplicates are kept and their order
          // follows the input.
          case 1: builder.cocos_data_list.add(CocosData.ADAPTER.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
            break;
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    /**
     * Redacts every element with CocosData's adapter and drops the unknown fields, working on the
     * builder's copy of the list.
     */
    @Override
    public CocosDataList redact(CocosDataList value) {
      Builder builder = value.newBuilder();
      Internal.redactElements(builder.cocos_data_list, CocosData.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
