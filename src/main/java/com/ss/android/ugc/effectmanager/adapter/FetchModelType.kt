/*
 * Maps each FetchModelType to the KNFetchModelType of the same name; because the when is
 * exhaustive, a new constant will not compile until it is mapped here.
 */
package com.ss.android.ugc.effectmanager.adapter

import com.ss.android.ugc.effectmanager.FetchModelType
import com.ss.ugc.effectplatform.model.algorithm.FetchModelType as KNFetchModelType

// 算法模型类型
fun FetchModelType.toKNFetchModelType(): KNFetchModelType {
    return when (this) {
        FetchModelType.ORIGIN -> KNFetchModelType.ORIGIN
        FetchModelType.ZIP -> KNFetchModelType.ZIP
    }
}
