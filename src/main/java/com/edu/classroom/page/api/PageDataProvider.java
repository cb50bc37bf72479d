/*
 * Exposes page data as an RxJava Observable that callers subscribe to.
 */
package com.edu.classroom.page.api;

import edu.drariza.page.PageData;

import io.reactivex.Observable;

import org.jetbrains.annotations.NotNull;

public abstract interface PageDataProvider
{
  @NotNull
  public abstract Observable<PageData> observePageData();
}
