/*
 * Holds the three-field reply for sending a conversation application (a status code, a check code
 * and a check message) as an immutable protobuf message, and turns it to and from wire bytes. The
 * nested adapter decodes bytes into a Builder and then calls build(). It also writes a message
 * back out with encode and sizes it with encodedSize; both must cover the same fields in the same
 * tag order. newBuilder copies a message back into a Builder for edits. Tags the adapter does not
 * recognise are carried through as unknown fields, so a decode followed by an encode keeps them.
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

import okio.ByteString;

public final class SendConversationApplyResponseBody
  extends Message<SendConversationApplyResponseBody, SendConversationApplyResponseBody.Builder>
{
  /**
   * Single shared adapter that every instance hands to the Message superclass; serialization of
   * any instance goes through it.
   */
  public static final ProtoAdapter<SendConversationApplyResponseBody> ADAPTER = new ProtoAdapter_SendConversationApplyResponseBody();
  public static final String DEFAULT_CHECK_MESSAGE = "";
  public static final Long DEFAULT_CHECK_CODE = Long.valueOf(0L);
  public static final Integer DEFAULT_STATUS = Integer.valueOf(0);
  private static final long serialVersionUID = 0L;
  /**
   * Tag numbers do not follow declaration order (status is 1, check_code 2, check_message 3), and
   * the decode and encode branches below must use these same numbers.
   */
  @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT64", tag = 2)
  public final Long check_code;
  @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 3)
  public final String check_message;
  @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 1)
  public final Integer status;
  
  public SendConversationApplyResponseBody(Integer status, Long checkCode, String checkMessage)
  {
    this(status, checkCode, checkMessage, ByteString.EMPTY);
  }
  
  /**
   * unknownFields holds the raw bytes of fields the adapter did not recognise, so re-encoding
   * writes them back unchanged.
   */
  public SendConversationApplyResponseBody(Integer status, Long checkCode, String checkMessage, ByteString unknownFields)
  {
    super(ADAPTER, unknownFields);
    this.status = status;
    this.check_code = checkCode;
    this.check_message = checkMessage;
  }
  
  /**
   * Copies all three values and the unknown bytes, so build() on an untouched builder yields a
   * message equal to this one.
   */
  public final Builder newBuilder()
  {
    Builder builder = new Builder();
    builder.status = this.status;
    builder.check_code = this.check_code;
    builder.check_message = this.check_message;
    builder.addUnknownFields(unknownFields());
    return builder;
  }
  
  public final boolean equals(Object other)
  {
    if (other == this) {
      return true;
    }
    if (!(other instanceof SendConversationApplyResponseBody)) {
      return false;
    }
    SendConversationApplyResponseBody body = (SendConversationApplyResponseBody)other;
    // Unknown bytes take part in equality, so two bodies with identical status, code and message
    // but different unrecognised fields are not equal.
    return (unknownFields().equals(body.unknownFields())) && (Internal.equals(this.status, body.status)) && (Internal.equals(this.check_code, body.check_code)) && (Internal.equals(this.check_message, body.check_message));
  }
  
  public final int hashCode()
  {
    // The hash is cached in the superclass field; 0 means not yet computed, so a message whose
    // true hash is 0 simply recomputes it each call.
    int result = this.hashCode;
    if (result == 0)
    {
      int unknownHash = unknownFields().hashCode();
      Integer status = this.status;
      int checkMessageHash = 0;
      int statusHash;
      if (status != null) {
        statusHash = status.hashCode();
      } else {
        statusHash = 0;
      }
      Long checkCode = this.check_code;
      int checkCodeHash;
      if (checkCode != null) {
        checkCodeHash = checkCode.hashCode();
      } else {
        checkCodeHash = 0;
      }
      String checkMessage = this.check_message;
      if (checkMessage != null) {
        checkMessageHash = checkMessage.hashCode();
      }
      // Null fields count as 0; for example, with status=1 and both other fields null the result
      // is ((u*37+1)*37+0)*37+0 = u*50653+1369, where u is the unknown-field hash, with int
      // overflow wrapping silently.
      result = (((unknownHash * 37 + statusHash) * 37 + checkCodeHash) * 37 + checkMessageHash);
      this.hashCode = result;
    }
    return result;
  }
  
  public final String toString()
  {
    StringBuilder builder = new StringBuilder();
    if (this.status != null)
    {
      builder.append(", status=");
      builder.append(this.status);
    }
    if (this.check_code != null)
    {
      builder.append(", check_code=");
      builder.append(this.check_code);
    }
    if (this.check_message != null)
    {
      builder.append(", check_message=");
      builder.append(this.check_message);
    }
    // Each present field was added with a leading ", ", and this swaps the first two characters
    // for the class name; when every field is null the builder is empty, the replace just inserts
    // the name, and the result is the name followed by {}.
    builder.replace(0, 2, "SendConversationApplyResponseBody{");
    builder.append('}');
    return builder.toString();
  }
  
  private static final class ProtoAdapter_SendConversationApplyResponseBody
    extends ProtoAdapter<SendConversationApplyResponseBody>
  {
    public ProtoAdapter_SendConversationApplyResponseBody()
    {
      super(FieldEncoding.LENGTH_DELIMITED, SendConversationApplyResponseBody.class);
    }
    
    public final SendConversationApplyResponseBody decode(ProtoReader reader)
      throws IOException
    {
      SendConversationApplyResponseBody.Builder builder = new SendConversationApplyResponseBody.Builder();
      // The token from beginMessage must be passed to endMessage once the loop ends, so the reader
      // returns to the enclosing message's bounds.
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
            if (tag != 3)
            {
              // Any unrecognised tag is read with the encoding it arrived in and stored on the
              // builder rather than skipped, which keeps it for re-encoding.
              FieldEncoding encoding = reader.peekFieldEncoding();
              builder.addUnknownField(tag, encoding, encoding.rawProtoAdapter().decode(reader));
            }
            else
            {
              builder.check_message(ProtoAdapter.STRING.decode(reader));
            }
          }
          else {
            builder.check_code(ProtoAdapter.INT64.decode(reader));
          }
        }
        else {
          // Each branch calls a setter, so if a tag appears twice in the input the later value
          // overwrites the earlier one.
          builder.status(ProtoAdapter.INT32.decode(reader));
        }
      }
      reader.endMessage(token);
      return builder.build();
    }
    
    public final void encode(ProtoWriter writer, SendConversationApplyResponseBody body)
      throws IOException
    {
      // Fields are written in tag order and the preserved unknown bytes go last.
      ProtoAdapter.INT32.encodeWithTag(writer, 1, body.status);
      ProtoAdapter.INT64.encodeWithTag(writer, 2, body.check_code);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, body.check_message);
      writer.writeBytes(body.unknownFields());
    }
    
    public final int encodedSize(SendConversationApplyResponseBody body)
    {
      // Has to report exactly the byte count encode writes, counting the same three tags plus the
      // raw unknown bytes.
      return ProtoAdapter.INT32.encodedSizeWithTag(1, body.status) + ProtoAdapter.INT64.encodedSizeWithTag(2, body.check_code) + ProtoAdapter.STRING.encodedSizeWithTag(3, body.check_message) + body.unknownFields().size();
    }
    
    public final SendConversationApplyResponseBody redact(SendConversationApplyResponseBody body)
    {
      SendConversationApplyResponseBody.Builder builder = body.newBuilder();
      // Redaction here only drops unknown fields; status, check_code and check_message are kept as
      // they are.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
  
  public static final class Builder
    extends Message.Builder<SendConversationApplyResponseBody, Builder>
  {
    /**
     * Builder fields are public and may stay null; build() does not check them, so any field left
     * unset stays null in the message.
     */
    public Long check_code;
    public String check_message;
    public Integer status;
    
    public final SendConversationApplyResponseBody build()
    {
      return new SendConversationApplyResponseBody(this.status, this.check_code, this.check_message, super.buildUnknownFields());
    }
    
    public final Builder check_code(Long checkCode)
    {
      this.check_code = checkCode;
      return this;
    }
    
    public final Builder check_message(String checkMessage)
    {
      this.check_message = checkMessage;
      return this;
    }
    
    public final Builder status(Integer status)
    {
      this.status = status;
      return this;
    }
  }
}
