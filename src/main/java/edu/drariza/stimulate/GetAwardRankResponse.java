/*
 * Carries the answer to an award-rank query as a protobuf message. It holds a status code, a tip
 * text, a list of ranked entries, one entry for the caller and a total count. The nested adapter
 * turns the message into wire bytes and back, writing tags 1 to 5 in order and then any bytes it
 * did not recognize. During decoding, or when a message is built by hand, the Builder gathers the
 * values, and build() freezes them into an immutable instance. newBuilder() goes the other way, so
 * a copy can be edited and rebuilt. Bytes under unknown tags are kept through decode and encode,
 * so they round-trip.
 */
package edu.drariza.stimulate;

import android.os.Parcelable;

import com.squareup.wire.AndroidMessage;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import edu.drariza.common.ErrNo;

import java.io.IOException;
import java.util.List;

import okio.ByteString;

public final class GetAwardRankResponse extends AndroidMessage<GetAwardRankResponse, GetAwardRankResponse.Builder> {
  public static final ProtoAdapter<GetAwardRankResponse> ADAPTER = new ProtoAdapter_GetAwardRankResponse();

  /**
   * Parcel support runs through ADAPTER, so the message goes into a Parcel as its protobuf bytes.
   */
  public static final Parcelable.Creator<GetAwardRankResponse> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * These defaults are applied only when a Builder is created. The constructors take null as
   * given, so a message constructed directly can hold null where a decoded one holds SUCCESS.
   */
  public static final ErrNo DEFAULT_ERR_NO = ErrNo.SUCCESS;

  public static final String DEFAULT_ERR_TIPS = "";

  public static final Integer DEFAULT_TOTAL_COUNT = 0;

  @WireField(
      tag = 1,
      adapter = "edu.drariza.common.ErrNo#ADAPTER"
  )
  public final ErrNo err_no;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String err_tips;

  /**
   * Each tag 3 record in the input adds one element, in the order read. The list is never null
   * after construction but is empty when no entries arrive.
   */
  @WireField(
      tag = 3,
      adapter = "edu.drariza.stimulate.AwardRankItem#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<AwardRankItem> rank_list;

  /**
   * The Builder gives this field no default, so it stays null unless tag 4 appears.
   */
  @WireField(
      tag = 4,
      adapter = "edu.drariza.stimulate.AwardRankItem#ADAPTER"
  )
  public final AwardRankItem self;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer total_count;

  public GetAwardRankResponse(ErrNo err_no, String err_tips, List<AwardRankItem> rank_list,
      AwardRankItem self, Integer total_count) {
    this(err_no, err_tips, rank_list, self, total_count, ByteString.EMPTY);
  }

  public GetAwardRankResponse(ErrNo err_no, String err_tips, List<AwardRankItem> rank_list,
      AwardRankItem self, Integer total_count, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.err_no = err_no;
    this.err_tips = err_tips;
    // The list is copied into an unmodifiable one, so later changes to the caller's or the
    // Builder's list do not reach the message.
    this.rank_list = Internal.immutableCopyOf("rank_list", rank_list);
    this.self = self;
    this.total_count = total_count;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.err_no = err_no;
    builder.err_tips = err_tips;
    // The builder gets a mutable copy, so adding to its list leaves this message's list unchanged.
    builder.rank_list = Internal.copyOf(rank_list);
    builder.self = self;
    builder.total_count = total_count;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GetAwardRankResponse)) return false;
    GetAwardRankResponse o = (GetAwardRankResponse) other;
    // Unknown bytes take part in the comparison. Two messages with the same known fields but
    // different unread tags are therefore not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(err_no, o.err_no)
        && Internal.equals(err_tips, o.err_tips)
        && rank_list.equals(o.rank_list)
        && Internal.equals(self, o.self)
        && Internal.equals(total_count, o.total_count);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited field, and 0 means not yet computed. A message whose
    // hash really comes out as 0 recomputes it on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (err_no != null ? err_no.hashCode() : 0);
      result = result * 37 + (err_tips != null ? err_tips.hashCode() : 0);
      result = result * 37 + rank_list.hashCode();
      result = result * 37 + (self != null ? self.hashCode() : 0);
      result = result * 37 + (total_count != null ? total_count.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (err_no != null) builder.append(", err_no=").append(err_no);
    if (err_tips != null) builder.append(", err_tips=").append(err_tips);
    if (!rank_list.isEmpty()) builder.append(", rank_list=").append(rank_list);
    if (self != null) builder.append(", self=").append(self);
    if (total_count != null) builder.append(", total_count=").append(total_count);
    // Each appended part starts with ", ", and replace(0, 2) swaps the first such pair for the
    // class prefix. With only total_count=3 set, the buffer ", total_count=3" becomes
    // "GetAwardRankResponse{total_count=3}". With nothing appended, the empty buffer becomes
    // "GetAwardRankResponse{}".
    return builder.replace(0, 2, "GetAwardRankResponse{").append('}').toString();
  }

  private static final class ProtoAdapter_GetAwardRankResponse extends ProtoAdapter<GetAwardRankResponse> {
    public ProtoAdapter_GetAwardRankResponse() {
      super(FieldEncoding.LENGTH_DELIMITED, GetAwardRankResponse.class);
    }

    @Override
    public int encodedSize(GetAwardRankResponse value) {
      // This size must match what encode writes, byte for byte. Null singular fields and an empty
      // list add 0, and unknown bytes count at their raw length.
      return ErrNo.ADAPTER.encodedSizeWithTag(1, value.err_no)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.err_tips)
          + AwardRankItem.ADAPTER.asRepeated().encodedSizeWithTag(3, value.rank_list)
          + AwardRankItem.ADAPTER.encodedSizeWithTag(4, value.self)
          + ProtoAdapter.INT32.encodedSizeWithTag(5, value.total_count)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, GetAwardRankResponse value) throws IOException {
      ErrNo.ADAPTER.encodeWithTag(writer, 1, value.err_no);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.err_tips);
      AwardRankItem.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.rank_list);
      AwardRankItem.ADAPTER.encodeWithTag(writer, 4, value.self);
      ProtoAdapter.INT32.encodeWithTag(writer, 5, value.total_count);
      // Unknown bytes always go after all known tags, so re-encoded output can order fields
      // differently from the input.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public GetAwardRankResponse decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag() returns -1 at the end of this message's bytes. If a singular tag repeats, the
      // later value overwrites the earlier one.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            try {
              builder.err_no(ErrNo.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // An enum number with no ErrNo constant does not fail the decode. It is kept as a
              // raw varint under tag 1, and err_no keeps the builder default.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 2: builder.err_tips(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.rank_list.add(AwardRankItem.ADAPTER.decode(reader)); break;
          case 4: builder.self(AwardRankItem.ADAPTER.decode(reader)); break;
          case 5: builder.total_count(ProtoAdapter.INT32.decode(reader)); break;
          default: {
            // The unread field is consumed here, and the reader hands its bytes back at
            // endMessageAndGetUnknownFields.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      // Tags that never appeared keep the Builder defaults. A missing tag 1 yields SUCCESS and a
      // missing tag 5 yields 0, but self stays null.
      return builder.build();
    }

    @Override
    public GetAwardRankResponse redact(GetAwardRankResponse value) {
      // Nested entries are redacted through their own adapter and unknown bytes are dropped.
      // err_no, err_tips and total_count pass through unchanged.
      Builder builder = value.newBuilder();
      Internal.redactElements(builder.rank_list, AwardRankItem.ADAPTER);
      if (builder.self != null) builder.self = AwardRankItem.ADAPTER.redact(builder.self);
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<GetAwardRankResponse, Builder> {
    public ErrNo err_no;

    public String err_tips;

    public List<AwardRankItem> rank_list;

    public AwardRankItem self;

    public Integer total_count;

    public Builder() {
      err_no = DEFAULT_ERR_NO;
      err_tips = DEFAULT_ERR_TIPS;
      rank_list = Internal.newMutableList();
      total_count = DEFAULT_TOTAL_COUNT;
    }

    public Builder err_no(ErrNo err_no) {
      this.err_no = err_no;
      return this;
    }

    public Builder err_tips(String err_tips) {
      this.err_tips = err_tips;
      return this;
    }

    public Builder rank_list(List<AwardRankItem> rank_list) {
      // A null list or null element is rejected at once. The list is then kept by reference, so
      // edits to it before build() still show up.
      Internal.checkElementsNotNull(rank_list);
      this.rank_list = rank_list;
      return this;
    }

    public Builder self(AwardRankItem self) {
      this.self = self;
      return this;
    }

    public Builder total_count(Integer total_count) {
      this.total_count = total_count;
      return this;
    }

    @Override
    public GetAwardRankResponse build() {
      // The constructor copies rank_list, so this builder can go on being changed after build()
      // without affecting the result.
      return new GetAwardRankResponse(err_no, err_tips, rank_list, self, total_count, super.buildUnknownFields());
    }
  }
}
