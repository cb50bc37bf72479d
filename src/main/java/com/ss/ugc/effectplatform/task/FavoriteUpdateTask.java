/*
 * Response task whose payload is a list of strings. The bound on ResponseTask requires
 * ModfifyFavoriteResponse to be an ApiResponse2 of that list. The task keeps an effect config, a
 * URL and a favorites list.
 */
package com.ss.ugc.effectplatform.task;

import com.ss.ugc.effectplatform.EffectConfig;
import com.ss.ugc.effectplatform.model.net.ModfifyFavoriteResponse;

import java.util.List;

public final class FavoriteUpdateTask extends ResponseTask<List<? extends String>, ModfifyFavoriteResponse> {

    private EffectConfig config;
    private String url;
    private List<String> favorites;

    protected void execute() {
        throw new AbstractMethodError();
    }

    protected void onFinish() {
        throw new AbstractMethodError();
    }

}
