/*
 * Declares generic request templates for an annotation-driven HTTP client. The URL is supplied per
 * call, and every call also takes the boolean tagged AddCommonParam and the MaxLength int. Query,
 * form, part and header data arrive as maps and lists. Calls typed String return the body as text,
 * the TypedInput ones return a stream for downloads, and doHead returns no body.
 */
package com.bytedance.ep.basenetwork_ttnet.core;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.client.Header;
import com.bytedance.retrofit2.mime.TypedInput;
import com.bytedance.retrofit2.mime.TypedOutput;
import com.bytedance.retrofit2.http.AddCommonParam;
import com.bytedance.retrofit2.http.Body;
import com.bytedance.retrofit2.http.ExtraInfo;
import com.bytedance.retrofit2.http.FieldMap;
import com.bytedance.retrofit2.http.FormUrlEncoded;
import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.HEAD;
import com.bytedance.retrofit2.http.HeaderList;
import com.bytedance.retrofit2.http.MaxLength;
import com.bytedance.retrofit2.http.Multipart;
import com.bytedance.retrofit2.http.POST;
import com.bytedance.retrofit2.http.PartMap;
import com.bytedance.retrofit2.http.QueryMap;
import com.bytedance.retrofit2.http.Streaming;
import com.bytedance.retrofit2.http.Url;

import java.util.List;
import java.util.Map;

/**
 * In doPost only the form fields are marked encode = true; its query map uses the annotation's
 * default, unlike the query maps of doGet and the download methods.
 */
public interface IExtendNetworkApi {
    //do a get request
    @GET
    Call<String> doGet(@AddCommonParam boolean forUpload,
                    @MaxLength int length,
                    @Url String url,
                    @QueryMap(encode = true) Map<String, String> params,
                    @HeaderList List<Header> headers,
                    @ExtraInfo Object extraInfo);

    /**
     * A HEAD response has no body, hence Call<Void>; Streaming keeps the response from being
     * buffered.
     */
    @HEAD
    @Streaming
    Call<Void> doHead(@AddCommonParam boolean forUpload,
                   @MaxLength int length,
                   @Url String url,
                   @QueryMap(encode = true) Map<String, String> params,
                   @HeaderList List<Header> headers,
                   @ExtraInfo Object extraInfo);

    //do a post request
    @FormUrlEncoded
    @POST
    Call<String> doPost(@AddCommonParam boolean forUpload,
                     @MaxLength int length,
                     @Url String url,
                     @QueryMap Map<String, String> queryParams,
                     @FieldMap(encode = true) Map<String, String> params,
                     @HeaderList List<Header> headers,
                     @ExtraInfo Object extraInfo);

    //download a file
    @Streaming
    @GET
    Call<TypedInput> downloadFile(@AddCommonParam boolean forUpload,
                        @MaxLength int length,
                        @Url String url,
                        @QueryMap(encode = true) Map<String, String> params,
                        @HeaderList List<Header> headers,
                        @ExtraInfo Object extraInfo);

    /**
     * Overload without headers or extra info, for callers that need neither.
     */
    @Streaming
    @GET
    Call<TypedInput> downloadFile(@AddCommonParam boolean forUpload,
                        @MaxLength int length,
                        @Url String url,
                        @QueryMap(encode = true) Map<String, String> params
    );

    /**
     * Sends the TypedOutput as the raw request body; unlike doGet and doPost it takes no
     * ExtraInfo.
     */
    @POST
    Call<String> postBody(@AddCommonParam boolean forUpload,
                       @MaxLength int length,
                       @Url String url,
                       @QueryMap(encode = true) Map<String, String> params,
                       @Body TypedOutput body,
                       @HeaderList List<Header> headers);


    /**
     * Each map entry becomes one multipart part named by its key.
     */
    @Multipart
    @POST
    Call<String> postMultiPart(@AddCommonParam boolean forUpload,
                            @MaxLength int length,
                            @Url String url,
                            @QueryMap(encode = true) Map<String, String> params,
                            @PartMap Map<String, TypedOutput> parts,
                            @HeaderList List<Header> headers);
}
