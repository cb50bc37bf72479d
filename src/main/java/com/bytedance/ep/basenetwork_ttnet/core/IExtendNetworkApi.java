package com.bytedance.ep.basenetwork_ttnet.core;

import com.bytedance.retrofit2.b0.h_2;
import com.bytedance.retrofit2.b0.i_2;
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
 * Generic request API, with the URL given on each call. The forUpload flag is passed as the
 * common-param switch for that request.
 */
public interface IExtendNetworkApi {
    //do a get request
    @GET
    com.bytedance.retrofit2.b<String> doGet(@AddCommonParam boolean forUpload,
                    @MaxLength int length,
                    @Url String url,
                    @QueryMap(encode = true) Map<String, String> params,
                    @HeaderList List<com.bytedance.retrofit2.z.b> headers,
                    @ExtraInfo Object extraInfo);

    @HEAD
    @Streaming
    com.bytedance.retrofit2.b<Void> doHead(@AddCommonParam boolean forUpload,
                   @MaxLength int length,
                   @Url String url,
                   @QueryMap(encode = true) Map<String, String> params,
                   @HeaderList List<com.bytedance.retrofit2.z.b> headers,
                   @ExtraInfo Object extraInfo);

    //do a post request
    @FormUrlEncoded
    @POST
    com.bytedance.retrofit2.b<String> doPost(@AddCommonParam boolean forUpload,
                     @MaxLength int length,
                     @Url String url,
                     @QueryMap Map<String, String> queryParams,
                     @FieldMap(encode = true) Map<String, String> params,
                     @HeaderList List<com.bytedance.retrofit2.z.b> headers,
                     @ExtraInfo Object extraInfo);

    //download a file
    @Streaming
    @GET
    com.bytedance.retrofit2.b<h_2> downloadFile(@AddCommonParam boolean forUpload,
                        @MaxLength int length,
                        @Url String url,
                        @QueryMap(encode = true) Map<String, String> params,
                        @HeaderList List<com.bytedance.retrofit2.z.b> headers,
                        @ExtraInfo Object extraInfo);

    /**
     * Overload without headers or extra info.
     */
    @Streaming
    @GET
    com.bytedance.retrofit2.b<h_2> downloadFile(@AddCommonParam boolean forUpload,
                        @MaxLength int length,
                        @Url String url,
                        @QueryMap(encode = true) Map<String, String> params
    );

    @POST
    com.bytedance.retrofit2.b<String> postBody(@AddCommonParam boolean forUpload,
                       @MaxLength int length,
                       @Url String url,
                       @QueryMap(encode = true) Map<String, String> params,
                       @Body i_2 body,
                       @HeaderList List<com.bytedance.retrofit2.z.b> headers);


    /**
     * Each part is sent under its map key.
     */
    @Multipart
    @POST
    com.bytedance.retrofit2.b<String> postMultiPart(@AddCommonParam boolean forUpload,
                            @MaxLength int length,
                            @Url String url,
                            @QueryMap(encode = true) Map<String, String> params,
                            @PartMap Map<String, i_2> parts,
                            @HeaderList List<com.bytedance.retrofit2.z.b> headers);
}
