package com.bytedance.ep.basebusiness.recyclerview.loadmore

/** An adapter that loads more items at its end: BaseViewAdapter gives it a LoadMoreModule. */
interface LoadMoreCapable
