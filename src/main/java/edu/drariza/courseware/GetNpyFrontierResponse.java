/*
 * Defines the reply to the frontier-URL request: an error code, an error text and an optional
 * nested NpyFrontierUrls message. The nested message holds one URL string and a string-to-string
 * map. The outer and nested types share one shape: an immutable message, a Builder that gathers
 * fields and unknown bytes, and a private ProtoAdapter that sizes, writes, reads and redacts. The
 * outer adapter hands field 3 to NpyFrontierUrls.ADAPTER in each of those steps, so a change to
 * the nested layout reaches all of them together. Unknown tags and unrecognised error-code numbers
 * are kept as unknown fields rather than dropped.
 */
package edu.drariza.courseware;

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
import java.util.Map;

import okio.ByteString;

/**
 * 返回获取npy端前端url信息
 */
public final class GetNpyFrontierResponse extends AndroidMessage<GetNpyFrontierResponse, GetNpyFrontierResponse.Builder> {
  public static final ProtoAdapter<GetNpyFrontierResponse> ADAPTER = new ProtoAdapter_GetNpyFrontierResponse();

  public static final Parcelable.Creator<GetNpyFrontierResponse> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * Matches the starting err_no of the Builder, which uses the same constant directly.
   */
  public static final ErrNo DEFAULT_ERR_NO = ErrNo.SUCCESS;

  public static final String DEFAULT_ERR_TIPS = "";

  /**
   * 错误码
   */
  @WireField(
      tag = 1,
      adapter = "edu.drariza.common.ErrNo#ADAPTER"
  )
  public final ErrNo err_no;

  /**
   * 错误信息说明
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String err_tips;

  /**
   * 前端url信息
   */
  @WireField(
      tag = 3,
      adapter = "edu.drariza.courseware.GetNpyFrontierResponse$NpyFrontierUrls#ADAPTER"
  )
  public final NpyFrontierUrls frontier_urls;

  public GetNpyFrontierResponse(ErrNo err_no, String err_tips, NpyFrontierUrls frontier_urls) {
    this(err_no, err_tips, frontier_urls, ByteString.EMPTY);
  }

  /**
   * Fields are stored as given; a null frontier_urls means the nested message is absent and is not
   * written.
   */
  public GetNpyFrontierResponse(ErrNo err_no, String err_tips, NpyFrontierUrls frontier_urls,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.err_no = err_no;
    this.err_tips = err_tips;
    this.frontier_urls = frontier_urls;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.err_no = err_no;
    builder.err_tips = err_tips;
    builder.frontier_urls = frontier_urls;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GetNpyFrontierResponse)) return false;
    GetNpyFrontierResponse o = (GetNpyFrontierResponse) other;
    // The nested frontier_urls is compared with its own equals, which also checks its map contents
    // and unknown fields.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(err_no, o.err_no)
        && Internal.equals(err_tips, o.err_tips)
        && Internal.equals(frontier_urls, o.frontier_urls);
  }

  @Override
  public int hashCode() {
    // Uses the same zero-means-uncomputed cache as the request, folding fields in declaration
    // order with multiplier 37, so reordering these lines changes the hash values.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (err_no != null ? err_no.hashCode() : 0);
      result = result * 37 + (err_tips != null ? err_tips.hashCode() : 0);
      result = result * 37 + (frontier_urls != null ? frontier_urls.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (err_no != null) builder.append(", err_no=").append(err_no);
    if (err_tips != null) builder.append(", err_tips=").append(err_tips);
    if (frontier_urls != null) builder.append(", frontier_urls=").append(frontier_urls);
    // The same separator trick as the request applies: with only err_tips "x" set and the other
    // fields null, the text is GetNpyFrontierResponse{err_tips=x}.
    return builder.replace(0, 2, "GetNpyFrontierResponse{").append('}').toString();
  }

  /**
   * Nested message for the URLs, with its own adapter and Builder; its map field is copied into an
   * immutable map on construction, so the methods below use it without null checks.
   */
  public static final class NpyFrontierUrls extends AndroidMessage<NpyFrontierUrls, NpyFrontierUrls.Builder> {
    public static final ProtoAdapter<NpyFrontierUrls> ADAPTER = new ProtoAdapter_NpyFrontierUrls();

    public static final Parcelable.Creator<NpyFrontierUrls> CREATOR = AndroidMessage.newCreator(ADAPTER);

    private static final long serialVersionUID = 0L;

    public static final String DEFAULT_COCOS_FRONTIER_URL = "";

    /**
     * cocos前端url
     */
    @WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String cocos_frontier_url;

    /**
     * 监控所需要的链接
     */
    @WireField(
        tag = 2,
        keyAdapter = "com.squareup.wire.ProtoAdapter#STRING",
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final Map<String, String> monitor_url_map;

    public NpyFrontierUrls(String cocos_frontier_url, Map<String, String> monitor_url_map) {
      this(cocos_frontier_url, monitor_url_map, ByteString.EMPTY);
    }

    public NpyFrontierUrls(String cocos_frontier_url, Map<String, String> monitor_url_map,
        ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      this.cocos_frontier_url = cocos_frontier_url;
      // This snapshot means later changes to the map passed in, including a Builder's map, do not
      // alter this message.
      this.monitor_url_map = Internal.immutableCopyOf("monitor_url_map", monitor_url_map);
    }

    @Override
    public Builder newBuilder() {
      Builder builder = new Builder();
      builder.cocos_frontier_url = cocos_frontier_url;
      // The builder gets a mutable copy because the stored map is immutable, and decode-style
      // putAll on it would fail.
      builder.monitor_url_map = Internal.copyOf(monitor_url_map);
      builder.addUnknownFields(unknownFields());
      return builder;
    }

    @Override
    public boolean equals(Object other) {
      if (other == this) return true;
      if (!(other instanceof NpyFrontierUrls)) return false;
      NpyFrontierUrls o = (NpyFrontierUrls) other;
      return unknownFields().equals(o.unknownFields())
          && Internal.equals(cocos_frontier_url, o.cocos_frontier_url)
          && monitor_url_map.equals(o.monitor_url_map);
    }

    @Override
    public int hashCode() {
      int result = hashCode;
      if (result == 0) {
        result = unknownFields().hashCode();
        result = result * 37 + (cocos_frontier_url != null ? cocos_frontier_url.hashCode() : 0);
        result = result * 37 + monitor_url_map.hashCode();
        hashCode = result;
      }
      return result;
    }

    @Override
    public String toString() {
      StringBuilder builder = new StringBuilder();
      if (cocos_frontier_url != null) builder.append(", cocos_frontier_url=").append(cocos_frontier_url);
      // An empty map is left out of the text, just as a null URL is.
      if (!monitor_url_map.isEmpty()) builder.append(", monitor_url_map=").append(monitor_url_map);
      return builder.replace(0, 2, "NpyFrontierUrls{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<NpyFrontierUrls, Builder> {
      public String cocos_frontier_url = "";

      /**
       * Starts empty and mutable so decode can putAll entries straight into it.
       */
      public Map<String, String> monitor_url_map = Internal.newMutableMap();

      public Builder cocos_frontier_url(String cocos_frontier_url) {
        this.cocos_frontier_url = cocos_frontier_url;
        return this;
      }

      public Builder monitor_url_map(Map<String, String> monitor_url_map) {
        // A map with null entries is rejected; otherwise the map is kept by reference, so editing
        // it before build changes what gets built.
        Internal.checkElementsNotNull(monitor_url_map);
        this.monitor_url_map = monitor_url_map;
        return this;
      }

      @Override
      public NpyFrontierUrls build() {
        return new NpyFrontierUrls(cocos_frontier_url, monitor_url_map, super.buildUnknownFields());
      }
    }

    private static final class ProtoAdapter_NpyFrontierUrls extends ProtoAdapter<NpyFrontierUrls> {
      private final ProtoAdapter<Map<String, String>> monitor_url_map;

      ProtoAdapter_NpyFrontierUrls() {
        super(FieldEncoding.LENGTH_DELIMITED, NpyFrontierUrls.class);
        // Built once per adapter; under protobuf map rules, each entry goes on the wire as its own
        // key/value sub-message repeated under tag 2.
        this.monitor_url_map = ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, ProtoAdapter.STRING);
      }

      @Override
      public int encodedSize(NpyFrontierUrls value) {
        // This sum must match exactly what encode writes, because the outer adapter uses it as the
        // length prefix of the nested message under tag 3.
        return ProtoAdapter.STRING.encodedSizeWithTag(1, value.cocos_frontier_url)
            + monitor_url_map.encodedSizeWithTag(2, value.monitor_url_map)
            + value.unknownFields().size();
      }

      @Override
      public void encode(ProtoWriter writer, NpyFrontierUrls value) throws IOException {
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.cocos_frontier_url);
        monitor_url_map.encodeWithTag(writer, 2, value.monitor_url_map);
        writer.writeBytes(value.unknownFields());
      }

      @Override
      public NpyFrontierUrls decode(ProtoReader reader) throws IOException {
        Builder builder = new Builder();
        long token = reader.beginMessage();
        for (int tag; (tag = reader.nextTag()) != -1;) {
          switch (tag) {
            case 1: builder.cocos_frontier_url(ProtoAdapter.STRING.decode(reader)); break;
            // Each tag-2 record carries one entry, and putAll merges it in, so a repeated key
            // keeps the value read last; entries a=1 then a=2 leave a=2.
            case 2: builder.monitor_url_map.putAll(monitor_url_map.decode(reader)); break;
            default: {
              reader.readUnknownField(tag);
            }
          }
        }
        builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
        return builder.build();
      }

      @Override
      public NpyFrontierUrls redact(NpyFrontierUrls value) {
        // No field is marked redacted, so only the unknown fields of the URLs message are cleared.
        Builder builder = value.newBuilder();
        builder.clearUnknownFields();
        return builder.build();
      }
    }
  }

  public static final class Builder extends Message.Builder<GetNpyFrontierResponse, Builder> {
    /**
     * The defaults match the DEFAULT_ constants; frontier_urls has no default and stays null until
     * set.
     */
    public ErrNo err_no = ErrNo.SUCCESS;

    public String err_tips = "";

    public NpyFrontierUrls frontier_urls;

    public Builder err_no(ErrNo err_no) {
      this.err_no = err_no;
      return this;
    }

    public Builder err_tips(String err_tips) {
      this.err_tips = err_tips;
      return this;
    }

    public Builder frontier_urls(NpyFrontierUrls frontier_urls) {
      this.frontier_urls = frontier_urls;
      return this;
    }

    @Override
    public GetNpyFrontierResponse build() {
      return new GetNpyFrontierResponse(err_no, err_tips, frontier_urls, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_GetNpyFrontierResponse extends ProtoAdapter<GetNpyFrontierResponse> {
    ProtoAdapter_GetNpyFrontierResponse() {
      super(FieldEncoding.LENGTH_DELIMITED, GetNpyFrontierResponse.class);
    }

    @Override
    public int encodedSize(GetNpyFrontierResponse value) {
      // A null frontier_urls adds zero bytes, which agrees with encode writing nothing for null.
      return ErrNo.ADAPTER.encodedSizeWithTag(1, value.err_no)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.err_tips)
          + NpyFrontierUrls.ADAPTER.encodedSizeWithTag(3, value.frontier_urls)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, GetNpyFrontierResponse value) throws IOException {
      ErrNo.ADAPTER.encodeWithTag(writer, 1, value.err_no);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.err_tips);
      // The nested adapter writes a length prefix taken from its encodedSize, then the nested
      // fields themselves.
      NpyFrontierUrls.ADAPTER.encodeWithTag(writer, 3, value.frontier_urls);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public GetNpyFrontierResponse decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            try {
              builder.err_no(ErrNo.ADAPTER.decode(reader));
            } catch (EnumConstantNotFoundException e) {
              // ErrNo.ADAPTER throws when the number has no matching constant, so the raw number
              // is kept as an unknown varint under tag 1; re-encoding then returns it, while
              // err_no keeps its earlier or default value.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 2: builder.err_tips(ProtoAdapter.STRING.decode(reader)); break;
          // A second tag 3 replaces the earlier nested message instead of merging with it.
          case 3: builder.frontier_urls(NpyFrontierUrls.ADAPTER.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public GetNpyFrontierResponse redact(GetNpyFrontierResponse value) {
      Builder builder = value.newBuilder();
      // Redaction descends into the nested message, so its unknown fields are cleared as well.
      if (builder.frontier_urls != null) builder.frontier_urls = NpyFrontierUrls.ADAPTER.redact(builder.frontier_urls);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
