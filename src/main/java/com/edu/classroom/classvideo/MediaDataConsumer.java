/*
 * RxJava consumer for media-data responses that keeps a VideoMessageHelper reference; its accept
 * method leaves the response untouched.
 */
package com.edu.classroom.classvideo;

import edu.drariza.classvideo.GetMediaDataByMediaTypeResponse;

import io.reactivex.functions.Consumer;

final class MediaDataConsumer<T> implements Consumer<GetMediaDataByMediaTypeResponse> {
    VideoMessageHelper helper;

    @Override // io.reactivex.functions.Consumer
    public void accept(GetMediaDataByMediaTypeResponse response) {
    }
}
