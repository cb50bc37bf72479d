/*
 * Round-trips Wire protocol buffer messages that carry extension fields, and checks both the bytes
 * after decoding and the values that getExtension returns. The request test builds a Request
 * holding a block list body plus a media URL body added by tag and adapter, then decodes it with
 * Request.ADAPTER.
 */
package com.bytedance.im.core.proto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.squareup.wire.ProtoAdapter;

import java.io.IOException;
import java.util.Collections;

import org.junit.Test;

public class RequestBodyExtensionTest {
  /** A request carries a command body and an extension body, both read back after decoding. */
  @Test
  public void requestWithExtensionBodyRoundTrips() throws IOException {
    GetMediaUrlsRequestBody mediaUrls = new GetMediaUrlsRequestBody.Builder().uri("tos-1")
        .media_type(MediaType.IMG.getValue()).read_url_from(ReadURLFrom.URL_IMAGEX)
        .img_options(Collections.singletonList(new ImgOption.Builder().tplv("tplv-obj").format("image").build()))
        .build();
    // The tag and adapter passed to addExtension are what let the body write the media URL fields
    // under that tag.
    RequestBody body = new RequestBody.Builder()
        .get_blocklist_body(new GetBlockListRequestBody.Builder().cursor(0L).limit(50).build())
        .addExtension(GetMediaUrlsRequestBody.RequestBody_EXTENSION_TAG, GetMediaUrlsRequestBody.ADAPTER, mediaUrls)
        .build();
    Request request = new Request.Builder().sequence_id(3L).cmd(IMCMD.GET_MEDIA_URLS.getValue())
        .refer(Refer.ANDROID).headers(Collections.singletonMap("expected_user_id", "42")).body(body).build();

    Request decoded = Request.ADAPTER.decode(request.encode());

    // GetMediaUrlsRequestBody has no equals of its own, so the request is compared by its bytes.
    assertEquals(request.encodeByteString(), decoded.encodeByteString());
    // getExtension returns an Object, so the value is cast back to GetMediaUrlsRequestBody; its
    // fields, the refer value and the block list limit of 50 must all survive decoding.
    GetMediaUrlsRequestBody extension =
        (GetMediaUrlsRequestBody) decoded.body.getExtension(GetMediaUrlsRequestBody.RequestBody_EXTENSION_TAG);
    assertEquals(ReadURLFrom.URL_IMAGEX, extension.read_url_from);
    assertEquals(mediaUrls.img_options, extension.img_options);
    assertEquals(Refer.ANDROID, decoded.refer);
    assertEquals(Integer.valueOf(50), decoded.body.get_blocklist_body.limit);
  }

  /** A tag with no registered adapter is not an extension on decoding: its bytes stay unknown. */
  @Test
  public void unregisteredExtensionStaysUnknown() throws IOException {
    ResponseBody body = new ResponseBody.Builder().addExtension(2999, ProtoAdapter.STRING, "token").build();

    ResponseBody decoded = ResponseBody.ADAPTER.decode(body.encode());

    assertNull(decoded.getExtension(2999));
    // Equal bytes show that the unknown field is still written out when the decoded body is
    // encoded again.
    assertEquals(body.encodeByteString(), decoded.encodeByteString());
  }
}
