/*
 * Defines a four-field protobuf message for network details (a NetworkType plus IP, DNS and
 * gateway strings), built on the Wire runtime and passable through Android parcels. Values are
 * made through Builder, which starts each field at its default; the nested adapter turns them into
 * bytes and back. Decoding sends each tag into a fresh Builder and then calls build(). Bytes for
 * tags this class does not know are kept as unknown fields, so they are written out again on
 * encode and take part in equals and hashCode.
 */
package edu.drariza.feedback;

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

public final class NetworkInfo extends AndroidMessage<NetworkInfo, NetworkInfo.Builder> {
  /**
   * The one adapter instance that the constructors pass to the superclass and that CREATOR uses,
   * so every encode, decode and parcel of this type goes through it.
   */
  public static final ProtoAdapter<NetworkInfo> ADAPTER = new ProtoAdapter_NetworkInfo();

  /**
   * Parcelling writes and reads the message with ADAPTER.
   */
  public static final Parcelable.Creator<NetworkInfo> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * These defaults equal what Builder() sets, but Builder writes the literals itself, so changing
   * one place means changing the other.
   */
  public static final NetworkType DEFAULT_NETWORK_TYPE = NetworkType.NetworkTypeUnknown;

  public static final String DEFAULT_IP = "";

  public static final String DEFAULT_DNS = "";

  public static final String DEFAULT_GATEWAY = "";

  @WireField(
      tag = 1,
      adapter = "edu.drariza.feedback.NetworkType#ADAPTER"
  )
  public final NetworkType network_type;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String ip;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String dns;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String gateway;

  public NetworkInfo(NetworkType network_type, String ip, String dns, String gateway) {
    // Used when there are no unknown bytes to keep, as when a caller builds the value by hand;
    // fields may be null here, unlike after decoding.
    this(network_type, ip, dns, gateway, ByteString.EMPTY);
  }

  public NetworkInfo(NetworkType network_type, String ip, String dns, String gateway,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.network_type = network_type;
    this.ip = ip;
    this.dns = dns;
    this.gateway = gateway;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.network_type = network_type;
    builder.ip = ip;
    builder.dns = dns;
    builder.gateway = gateway;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof NetworkInfo)) return false;
    NetworkInfo o = (NetworkInfo) other;
    // Retained unknown bytes count toward equality, so two messages with the same four fields but
    // different unknown data are not equal; Internal.equals lets a null field match only another
    // null.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(network_type, o.network_type)
        && Internal.equals(ip, o.ip)
        && Internal.equals(dns, o.dns)
        && Internal.equals(gateway, o.gateway);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field, with 0 meaning not yet computed. If the
    // real hash happens to be 0 it is recomputed on every call, which still gives the right
    // answer.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (network_type != null ? network_type.hashCode() : 0);
      result = result * 37 + (ip != null ? ip.hashCode() : 0);
      result = result * 37 + (dns != null ? dns.hashCode() : 0);
      result = result * 37 + (gateway != null ? gateway.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (network_type != null) builder.append(", network_type=").append(network_type);
    if (ip != null) builder.append(", ip=").append(ip);
    if (dns != null) builder.append(", dns=").append(dns);
    if (gateway != null) builder.append(", gateway=").append(gateway);
    // Each present field was appended with a leading ", ", and the replace swaps the first two
    // characters for the class name. With only network_type set to NetworkTypeWifi, ",
    // network_type=NetworkTypeWifi" becomes "NetworkInfo{network_type=NetworkTypeWifi}". With
    // every field null the builder is empty and the result is "NetworkInfo{}".
    return builder.replace(0, 2, "NetworkInfo{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<NetworkInfo, Builder> {
    public NetworkType network_type;

    public String ip;

    public String dns;

    public String gateway;

    /**
     * Fields start at their defaults rather than null, so a decoded message that lacked a tag
     * still holds NetworkTypeUnknown or "".
     */
    public Builder() {
      network_type = NetworkType.NetworkTypeUnknown;
      ip = "";
      dns = "";
      gateway = "";
    }

    public Builder network_type(NetworkType network_type) {
      this.network_type = network_type;
      return this;
    }

    public Builder ip(String ip) {
      this.ip = ip;
      return this;
    }

    public Builder dns(String dns) {
      this.dns = dns;
      return this;
    }

    public Builder gateway(String gateway) {
      this.gateway = gateway;
      return this;
    }

    @Override
    public NetworkInfo build() {
      // Unknown fields gathered by addUnknownField or addUnknownFields are folded in here; the
      // setters above return this so calls can be chained before build().
      return new NetworkInfo(network_type, ip, dns, gateway, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_NetworkInfo extends ProtoAdapter<NetworkInfo> {
    public ProtoAdapter_NetworkInfo() {
      super(FieldEncoding.LENGTH_DELIMITED, NetworkInfo.class);
    }

    @Override
    public int encodedSize(NetworkInfo value) {
      // Must count exactly the bytes that encode writes: same adapters, same tags, plus the raw
      // unknown bytes. Adding a field to one method without the other makes the two disagree.
      return NetworkType.ADAPTER.encodedSizeWithTag(1, value.network_type)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.ip)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.dns)
          + ProtoAdapter.STRING.encodedSizeWithTag(4, value.gateway)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, NetworkInfo value) throws IOException {
      NetworkType.ADAPTER.encodeWithTag(writer, 1, value.network_type);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.ip);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.dns);
      ProtoAdapter.STRING.encodeWithTag(writer, 4, value.gateway);
      // Unknown bytes are written after the known fields, so data from tags this class does not
      // know survives a decode and encode round trip.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public NetworkInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message's bytes, which ends the loop; tags may come
      // in any order and a repeated tag overwrites the earlier value.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            try {
              builder.network_type(NetworkType.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // When the number on the wire has no NetworkType constant, fromValue gives null and
              // the enum adapter throws this exception. The raw number is kept as a varint unknown
              // field under tag 1, and network_type keeps its default.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 2: builder.ip(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.dns(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.gateway(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Unrecognised tags are read past and recorded by the reader, then collected at
            // endMessageAndGetUnknownFields.
            reader.readUnknownField(tag);
          }
        }
      }
      // Called only after the loop, with the token from beginMessage, so the reader can close this
      // message and hand back its unknown bytes.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public NetworkInfo redact(NetworkInfo value) {
      // No field is marked redacted, so redaction keeps all four values and only drops the unknown
      // bytes.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
