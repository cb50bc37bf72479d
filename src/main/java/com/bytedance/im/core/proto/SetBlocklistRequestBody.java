/*
 * Carries a block-list update request: a flag plus a repeated list of 64-bit ids, encoded as a
 * protobuf message. Decoding fills a Builder whose list starts empty and grows one id per tag-2
 * field, and build() then freezes that list into the message through an immutable copy. newBuilder
 * goes the other way, giving a mutable copy so edits never touch the built message. Unknown tags
 * are kept as raw bytes and written back after the known fields.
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

public final class SetBlocklistRequestBody
  extends Message<SetBlocklistRequestBody, SetBlocklistRequestBody.Builder>
{
  public static final ProtoAdapter<SetBlocklistRequestBody> ADAPTER = new ProtoAdapter_SetBlocklistRequestBody();
  public static final Boolean DEFAULT_SET_BLOCK_LIST = Boolean.valueOf(false);
  private static final long serialVersionUID = 0L;
  /**
   * Repeated field: after construction it always holds a list, possibly empty, and never null as
   * shown, which is why equals, hashCode and toString use it without null checks.
   */
  @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT64", label = WireField.Label.REPEATED, tag = 2)
  public final List<Long> blocklist;
  @WireField(adapter = "com.squareup.wire.ProtoAdapter#BOOL", tag = 1)
  public final Boolean set_block_list;
  
  public SetBlocklistRequestBody(Boolean setBlockList, List<Long> blocklist)
  {
    this(setBlockList, blocklist, ByteString.EMPTY);
  }
  
  public SetBlocklistRequestBody(Boolean setBlockList, List<Long> blocklist, ByteString unknownFields)
  {
    super(ADAPTER, unknownFields);
    this.set_block_list = setBlockList;
    // Stores an immutable copy, so later changes to the caller's or builder's list do not show up
    // in this message.
    this.blocklist = Internal.immutableCopyOf("blocklist", blocklist);
  }
  
  public final Builder newBuilder()
  {
    Builder builder = new Builder();
    builder.set_block_list = this.set_block_list;
    // A mutable copy, so adding to builder.blocklist leaves this message unchanged.
    builder.blocklist = Internal.copyOf("blocklist", this.blocklist);
    builder.addUnknownFields(unknownFields());
    return builder;
  }
  
  public final boolean equals(Object other)
  {
    if (other == this) {
      return true;
    }
    if (!(other instanceof SetBlocklistRequestBody)) {
      return false;
    }
    SetBlocklistRequestBody body = (SetBlocklistRequestBody)other;
    // List equality depends on order and duplicates, so blocklist [1,2] is not equal to [2,1] or
    // [1,2,2].
    return (unknownFields().equals(body.unknownFields())) && (Internal.equals(this.set_block_list, body.set_block_list)) && (this.blocklist.equals(body.blocklist));
  }
  
  public final int hashCode()
  {
    int result = this.hashCode;
    if (result == 0)
    {
      int unknownHash = unknownFields().hashCode();
      Boolean setBlockList = this.set_block_list;
      int setBlockListHash;
      if (setBlockList != null) {
        setBlockListHash = setBlockList.hashCode();
      } else {
        setBlockListHash = 0;
      }
      // For example, with set_block_list null and an empty list the result is (u*37+0)*37+h, where
      // u is the unknown-field hash and h is the empty list's hash.
      result = ((unknownHash * 37 + setBlockListHash) * 37 + this.blocklist.hashCode());
      this.hashCode = result;
    }
    return result;
  }
  
  public final String toString()
  {
    StringBuilder builder = new StringBuilder();
    if (this.set_block_list != null)
    {
      builder.append(", set_block_list=");
      builder.append(this.set_block_list);
    }
    // An empty list is left out of the text, just as a null flag is.
    if (!this.blocklist.isEmpty())
    {
      builder.append(", blocklist=");
      builder.append(this.blocklist);
    }
    builder.replace(0, 2, "SetBlocklistRequestBody{");
    builder.append('}');
    return builder.toString();
  }
  
  private static final class ProtoAdapter_SetBlocklistRequestBody
    extends ProtoAdapter<SetBlocklistRequestBody>
  {
    public ProtoAdapter_SetBlocklistRequestBody()
    {
      super(FieldEncoding.LENGTH_DELIMITED, SetBlocklistRequestBody.class);
    }
    
    public final SetBlocklistRequestBody decode(ProtoReader reader)
      throws IOException
    {
      SetBlocklistRequestBody.Builder builder = new SetBlocklistRequestBody.Builder();
      long token = reader.beginMessage();
      for (;;)
      {
        int tag = reader.nextTag();
        if (tag == -1) {
          break;
        }
        if (tag != 1)
        {
          if (tag != 2)
          {
            FieldEncoding encoding = reader.peekFieldEncoding();
            builder.addUnknownField(tag, encoding, encoding.rawProtoAdapter().decode(reader));
          }
          else
          {
            // Each tag-2 occurrence appends one id in the order it arrives, so repeated ids are
            // kept rather than merged.
            builder.blocklist.add(ProtoAdapter.INT64.decode(reader));
          }
        }
        else {
          builder.set_block_list(ProtoAdapter.BOOL.decode(reader));
        }
      }
      reader.endMessage(token);
      return builder.build();
    }
    
    public final void encode(ProtoWriter writer, SetBlocklistRequestBody body)
      throws IOException
    {
      ProtoAdapter.BOOL.encodeWithTag(writer, 1, body.set_block_list);
      // asRepeated writes each id as its own tag-2 field; an empty list writes nothing.
      ProtoAdapter.INT64.asRepeated().encodeWithTag(writer, 2, body.blocklist);
      writer.writeBytes(body.unknownFields());
    }
    
    public final int encodedSize(SetBlocklistRequestBody body)
    {
      // Must match encode byte for byte, including the per-element tags of the repeated list.
      return ProtoAdapter.BOOL.encodedSizeWithTag(1, body.set_block_list) + ProtoAdapter.INT64.asRepeated().encodedSizeWithTag(2, body.blocklist) + body.unknownFields().size();
    }
    
    public final SetBlocklistRequestBody redact(SetBlocklistRequestBody body)
    {
      SetBlocklistRequestBody.Builder builder = body.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
  
  public static final class Builder
    extends Message.Builder<SetBlocklistRequestBody, Builder>
  {
    /**
     * Starts as an empty mutable list, so decode can append to it directly without a null check.
     */
    public List<Long> blocklist = Internal.newMutableList();
    public Boolean set_block_list;
    
    public final SetBlocklistRequestBody build()
    {
      return new SetBlocklistRequestBody(this.set_block_list, this.blocklist, super.buildUnknownFields());
    }
    
    public final Builder blocklist(List<Long> blocklist)
    {
      // Null elements are rejected before the list is stored; the caller's list itself is kept,
      // not copied, until build() makes the immutable copy.
      Internal.checkElementsNotNull(blocklist);
      this.blocklist = blocklist;
      return this;
    }
    
    public final Builder set_block_list(Boolean setBlockList)
    {
      this.set_block_list = setBlockList;
      return this;
    }
  }
}
